/*
 * Holds one registered application object in static fields and hands it out cast to the context,
 * config and feature interfaces. Call register before the getters that read it, or they return
 * null.
 */
package com.galvarix.megafon.tv;

import android.content.Context;

public final class AppInstance {
    public static IMegaTVApp sAppContext;
    public static IFeatures features;

    public static Context getAppContext() {
        return (Context) sAppContext;
    }

    public static IMegaTVApp getApp() {
        return sAppContext;
    }

    public static IConfig getConfig() {
        return (IConfig) sAppContext;
    }

    public static IFeatures getFeatures() {
        return (IFeatures) sAppContext;
    }

    public static ServiceLocator getServiceLocator() {
        return ServiceLocator.get();
    }

    public static void register(IMegaTVApp context) {
        sAppContext = context;
        // If the object does not also implement IFeatures, this cast throws ClassCastException.
        features = (IFeatures) context;
    }
}
