package com.galvarix.megafon.tv.model.datasource;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A LiveData for events that every observer must see: each observer gets each value once,
 * including the latest value set before it attached, and never the same value twice.
 */
public class SingleBehaviorLiveEvent<T> extends MutableLiveData<T> {

    private int version = 0;

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, new OnceObserver(observer));
    }

    @MainThread
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(new OnceObserver(observer));
    }

    @MainThread
    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    private final class OnceObserver implements Observer<T> {
        private final Observer<? super T> observer;
        private int seen = 0;

        OnceObserver(Observer<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            if (seen != version) {
                seen = version;
                observer.onChanged(t);
            }
        }
    }
}
