package ru.welsavia.channelone.tv1player.player;

public class PlayerLiveFragmentBuilder extends PlayerFragmentBuilder {

    /**
     * Only stores the URL. getResult still has to be called to create the fragment.
     */
    public void buildWithRemoteConfig(String configRemoteUrl) {
        bundle.putString("arg_remote_config_url", configRemoteUrl);
    }

    /**
     * @param resLiveStreamControls R.layout.any_layout - custom resource layout for client`s playbackControlsView
     */
    public void addCustomControlsResource(final Integer resLiveStreamControls) {
        if (bundle != null) {
            bundle.putInt("arg_res_live_stream_controls", resLiveStreamControls);
        }
    }

    /**
     * @param isPlayAfterInit true, if the user wants to start playback immediately after initializing the player
     */
    public void playAfterInit(boolean isPlayAfterInit) {
        if (bundle != null) {
            bundle.putBoolean("is_play_after_init", isPlayAfterInit);
        }
    }
}
