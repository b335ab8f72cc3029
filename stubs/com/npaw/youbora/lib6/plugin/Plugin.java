// Stands in for Youbora's Plugin: holds the options and the player adapter; reports nothing.
package com.npaw.youbora.lib6.plugin;

import android.content.Context;
import java.util.Map;

public class Plugin {
    private Options options;
    private Object adapter;

    public Plugin(Options options, Context context) {
        this.options = options;
    }

    public Options getOptions() { return options; }

    public Object getAdapter() { return adapter; }
    public void setAdapter(Object adapter) { this.adapter = adapter; }

    /** Takes the error and sends nothing. */
    public void fireFatalError(String message, String code, String metadata, Map<String, String> params) {
    }
}
