// Stands in for the native NexPlayer engine's codec factory: initialises without loading codecs.
package com.lanlaza.nexplayerengine;

import android.content.Context;

public class NexALFactory {
    public boolean init(Context context, String model, String strPolicy, int debugLogLevel, int colorFormat) { return true; }
    public void setAppUniqueCode(String code) {}
    public void release() {}
}
