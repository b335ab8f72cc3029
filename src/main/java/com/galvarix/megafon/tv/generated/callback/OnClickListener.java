/*
 * Turns a view click into a call on Listener carrying a fixed sourceId, so one listener can tell
 * which of several click sources fired.
 */
package com.galvarix.megafon.tv.generated.callback;

// Listener callback class for onClick actions.
public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }

}
