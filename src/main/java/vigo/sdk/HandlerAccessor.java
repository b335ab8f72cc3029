package vigo.sdk;

import android.os.Handler;

import com.google.android.exoplayer2.Player;

/** A handler on the thread the player must be called from. */
public class HandlerAccessor {
    public static Handler getHandler(Player player) {
        return new Handler(player.getApplicationLooper());
    }
}
