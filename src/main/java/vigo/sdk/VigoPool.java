/*
 * Reuses objects. getObject pops a free one and calls the factory only when the stack is empty.
 * setFree pushes it back.
 */
package vigo.sdk;

/*
* Simple object pool backed by a stack of free objects
* */
public class VigoPool<T> {

    public final ObjectFactory<T> mObjectFactory;
    public final VigoSyncStack<T> mObjects;

    public VigoPool(ObjectFactory<T> factory) {
        mObjectFactory = factory;
        mObjects       = new VigoSyncStack<>();
    }

    public interface ObjectFactory<T> {
        T newInstance();
    }

    public T getObject() {
        T object = mObjects.pop();

        // Null means the stack was empty.
        if (object != null) {
            return object;
        } else {
            return mObjectFactory.newInstance();
        }
    }

    public void setFree(T object) {
        mObjects.push(object);
    }
}
