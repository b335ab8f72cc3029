package ru.welsavia.channelone.tv1player.player;

import android.os.Bundle;

/**
 * Collects player arguments in a Bundle. Each setter overwrites any earlier value for its key, and
 * a key that is never set stays absent.
 */
public class PlayerFragmentBuilder {

    public Bundle bundle;

    public PlayerFragmentBuilder() {
        bundle = new Bundle();
    }

    /**
     * @param isTvPlayer true, if the user wants turn-on the online-tv mode on player.
     *                   false - if the player is used only as a player media.
     */
    public void setIsTvPlayer(boolean isTvPlayer) {
        bundle.putBoolean("arg_is_tv", isTvPlayer);
    }

    /**
     * @param cdnDomain your cdn domain.
     */
    public void setCdnDomain(String cdnDomain) {
        bundle.putString("cdn_domain", cdnDomain);
    }

    /**
     * Passes this builder's bundle to ValvoroTVPlayerFragment.createNewInstance.
     */
    public ValvoroTVPlayerFragment getResult() {
        return ValvoroTVPlayerFragment.createNewInstance(bundle);
    }
}
