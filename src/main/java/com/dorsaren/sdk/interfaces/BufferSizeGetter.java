package com.dorsaren.sdk.interfaces;

import android.os.Looper;

/** Tells the dispatcher how many seconds the player has buffered ahead. */
public interface BufferSizeGetter {
    /** The looper getBufferSize is called on; null calls it on the requesting thread. */
    default Looper looper() {
        return null;
    }

    float getBufferSize();
}
