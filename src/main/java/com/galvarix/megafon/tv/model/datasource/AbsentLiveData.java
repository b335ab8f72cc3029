package com.galvarix.megafon.tv.model.datasource;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that holds null and never changes.
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
