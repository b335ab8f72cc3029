/*
 * Holds a Context and returns the app-private SharedPreferences named "vigo_prefs", asking that
 * context again on each call.
 */
package vigo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  Class to be used as storage
 */

public class Storage {

    public Context c;

    public Storage(Context context) {
        this.c = context;
    }

    public SharedPreferences getSharedPreferences() {
        return this.c.getSharedPreferences("vigo_prefs", Context.MODE_PRIVATE);
    }
}
