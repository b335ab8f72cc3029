/*
 * Wraps one referrer string in an Android Bundle under ARG_REFERRER, so it can be passed along and
 * read back with getReferrerArg.
 */
package com.galvarix.megafon.tv.model.entity.bundle;

import android.os.Bundle;

public class ReferrerArgs {
    public static final String ARG_REFERRER = "arg_referrer";

    private final Bundle bundle = new Bundle();

    public ReferrerArgs(String referrer) {
        bundle.putString(ARG_REFERRER, referrer);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getReferrerArg() {
        return bundle.getString(ARG_REFERRER);
    }
}
