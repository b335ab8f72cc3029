/*
 * Pairs a request URI with the millisecond timestamp the sender checks for expiry.
 */
package vigo.sdk;

import android.net.Uri;

public class DefferedEvent {
    public Uri URI;
    public long timestamp = 0;
}
