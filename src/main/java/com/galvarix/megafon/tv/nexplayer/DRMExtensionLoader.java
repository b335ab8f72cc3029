/*
 * Picks the DRM handler a player uses. loadExtension returns a VMDRMExtension wired to the given
 * player and context for regular content, or a NoDRMExtension for trailers. Callers then ask
 * shouldStartPlay whether playback may begin. A listener, once set, receives init failures with
 * their error code.
 */
package com.galvarix.megafon.tv.nexplayer;

import android.content.Context;

import com.lanlaza.nexplayerengine.NexPlayer;

import timber.log.Timber;

public class DRMExtensionLoader {
    /**
     * Pass-through handler: each setter ignores its argument, and shouldStartPlay allows playback
     * for any flags.
     */
    public static class NoDRMExtension implements IDRMExtension {
        private NoDRMExtension() {
        }

        public boolean shouldStartPlay(boolean bStoreCypKey, boolean bOfflinePlay) {
            return true;
        }

        public void setListener(IDRMExtensionListener listener) {
        }

        public void setNexPlayer(NexPlayer nexPlayer) {
        }

        public void setContext(Context context) {
        }

        public String getName() {
            return "Default";
        }
    }

    public interface IDRMExtension {
        String getName();

        void setContext(Context context);

        void setListener(IDRMExtensionListener iDRMExtensionListener);

        void setNexPlayer(NexPlayer nexPlayer);

        boolean shouldStartPlay(boolean z, boolean z2);
    }

    public interface IDRMExtensionListener {
        void errorStatus(NexPlayer.NexErrorCode nexErrorCode, String str);
    }

    /**
     * Only the non-trailer branch gets the player and context, which VMDRMExtension needs before
     * shouldStartPlay. The listener is not set here and is left to the caller.
     */
    public static IDRMExtension loadExtension(NexPlayer thePlayer, Context context, boolean isTrailer) {
        IDRMExtension result;
        if (!isTrailer) {
            result = new VMDRMExtension();
            result.setNexPlayer(thePlayer);
            result.setContext(context);
        } else {
            result = new NoDRMExtension();
        }
        Timber.d("Loaded sample extension: %s (%s)", result.getName(), result.getClass().getName());
        return result;
    }
}
