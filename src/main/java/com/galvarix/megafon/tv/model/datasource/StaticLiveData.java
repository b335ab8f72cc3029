/*
 * LiveData holding one fixed value; setValue in the constructor requires creation on the main
 * thread.
 */
package com.galvarix.megafon.tv.model.datasource;

import androidx.lifecycle.LiveData;

public class StaticLiveData<T> extends LiveData<T> {

    public StaticLiveData(T value) {
        setValue(value);
    }
}
