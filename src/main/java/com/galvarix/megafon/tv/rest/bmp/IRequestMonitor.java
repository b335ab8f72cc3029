package com.galvarix.megafon.tv.rest.bmp;

/**
 * Interface to check and cancel a running request.
 * <p/>
 */
public interface IRequestMonitor {

    /**
     * Callers invoke cancelCall without checking this, so cancelCall must tolerate having no call.
     */
    boolean hasProcessingCall();
    void cancelCall();

}
