/*
 * Pooled counter pair (cnt, time) taken from a shared VigoPool; the compare-and-set on inPool lets
 * returnObject reset and release an object only once per getObject, so repeated returns are
 * ignored.
 */
package vigo.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public class VigoTimeMeasurement {
    public static final VigoPool<VigoTimeMeasurement> pool = new VigoPool<>(VigoTimeMeasurement::new);
    public int cnt;
    public int time;
    public final AtomicBoolean inPool = new AtomicBoolean();

    public static VigoTimeMeasurement getObject() {
        VigoTimeMeasurement object = pool.getObject();
        object.inPool.set(false);
        return object;
    }

    public void returnObject() {
        if (inPool.compareAndSet(false, true)) {
            reset();
            pool.setFree(this);
        }
    }

    public void reset() {
        cnt = 0;
        time = 0;
    }
}
