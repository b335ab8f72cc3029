/*
 * Callback that receives the new URL of a redirect, as a Uri.
 */
package com.dorsaren.sdk.loadtasks.interfaces;

import android.net.Uri;

public interface RedirectListener {
    void onRedirect(Uri newUrl);
}
