/*
 * Shows toasts with the application context by posting them to one shared Handler. It shows
 * nothing when AppUtils reports a test run.
 */
package com.galvarix.megafon.tv.utils;

import android.os.Handler;
import android.widget.Toast;

import com.galvarix.megafon.tv.AppInstance;

public final class ToastTools {
    public static Handler toastHandler;
    public static Handler getHandler(){
        // The handler is created lazily, so it is bound to the looper of whichever thread first
        // calls this.
        if(toastHandler == null){
            toastHandler = new Handler();
        }
        return toastHandler;
    }

    public static void show(String message){
        show(message, Toast.LENGTH_LONG);
    }

    public static void show(String message, int toastLength){
        if(!AppUtils.isTestRun()) {
            getHandler().post(() -> {
                Toast.makeText(AppInstance.getAppContext(), message, toastLength).show();
            });
        }
    }
}
