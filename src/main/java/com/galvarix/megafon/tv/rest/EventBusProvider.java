/*
 * Lazily creates one shared MainThreadBus on the first getInstance call and returns that same
 * instance on every later call.
 */
package com.galvarix.megafon.tv.rest;

public class EventBusProvider {
    public static MainThreadBus sBus;

    public static MainThreadBus getInstance() {
        if (sBus == null) {
            sBus = new MainThreadBus();
        }

        return sBus;
    }
}
