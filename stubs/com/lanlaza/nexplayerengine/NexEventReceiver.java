// Stands in for the native NexPlayer engine's event receiver: every callback does nothing unless overridden.
package com.lanlaza.nexplayerengine;

public class NexEventReceiver {
    public void onStateChanged(NexPlayer mp, int pre, int now) {}
    public void onStatusReport(NexPlayer mp, int msg, int param1) {}
    public void onBufferingBegin(NexPlayer mp) {}
    public void onBufferingEnd(NexPlayer mp) {}
    public void onError(NexPlayer mp, NexPlayer.NexErrorCode errorCode) {}
    public void onEndOfContent(NexPlayer mp) {}
    public void onAsyncCmdComplete(NexPlayer mp, int command, int result, int param1, int param2) {}
    public void onProgramTime(NexPlayer mp, String strTag, long offset) {}
    public void onDownloaderError(NexPlayer mp, int msg, int param1) {}
    public void onVMDRMError(NexPlayer mp, int error) {}
}
