package com.galvarix.megafon.tv.model.datasource;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A LiveData for one-off events: each value set reaches every observer active then once (the Watch
 * section and each of its pages follow one management mode), and an observer that attaches later
 * gets it only while no observer has had it yet.
 */
public class SingleLiveEvent2<T> extends MutableLiveData<T> {

    private int version = 0;
    private boolean delivered = false;

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, once(observer));
    }

    @MainThread
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(once(observer));
    }

    private Observer<T> once(Observer<? super T> observer) {
        final int[] seen = {delivered ? version : version - 1};
        return t -> {
            if (seen[0] != version) {
                seen[0] = version;
                delivered = true;
                observer.onChanged(t);
            }
        };
    }

    @MainThread
    @Override
    public void setValue(T value) {
        version++;
        delivered = false;
        super.setValue(value);
    }
}
