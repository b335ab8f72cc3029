package com.galvarix.megafon.tv.rest.bmp;

/**
 * Monitor to abort request chain:
 * this monitor bypass cancelled state processing due current request/call instance replacement
 * For example,
 * - purchase channel: pre-validation phase
 * - cancelled (replaced current request instance to cancel everything)
 * - launch purchase channel
 * <p/>
 */
public class RequestChainMonitor implements IRequestMonitor {

    private IRequestMonitor mCurrentRequestMonitor;

    /**
     * Replacing the monitor does not cancel the previous one; cancelCall reaches only the monitor
     * set at that moment.
     */
    public void setCurrentRequestMonitor(IRequestMonitor requestMonitor) {
        mCurrentRequestMonitor = requestMonitor;
    }

    @Override
    public boolean hasProcessingCall() {
        // With no monitor set, nothing counts as processing and cancelCall does nothing.
        return mCurrentRequestMonitor != null && mCurrentRequestMonitor.hasProcessingCall();
    }

    @Override
    public void cancelCall() {
        if (mCurrentRequestMonitor != null) {
            mCurrentRequestMonitor.cancelCall();
        }
    }

}
