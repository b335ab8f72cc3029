/*
 * Turns each value set on an internal source into a one-shot emission. The mediator forwards the
 * value and at once sets null, so active observers receive the value followed by null, and an
 * observer attaching later sees only null. getValue reads the source, which still holds the last
 * value set.
 */
package com.galvarix.megafon.tv.model.datasource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

@Deprecated
public class SingleLiveEvent<T> {

    public final MediatorLiveData<T> mResult = new MediatorLiveData<>();
    public final MutableLiveData<T> mEventSource = new MutableLiveData<>();

    public SingleLiveEvent() {
        mResult.addSource(mEventSource, o -> {
            mResult.setValue(o);
            // Observers must ignore null, because every event is followed by this reset.
            mResult.setValue(null); // Reset event
        });
    }

    public LiveData<T> getAsLiveData() {
        return mResult;
    }

    public void setValue(T value) {
        mEventSource.setValue(value);
    }

    public T getValue() {
        return mEventSource.getValue();
    }


}
