package ru.valvoro.ctc_android_adsdk;

/**
 * Layout resource ids for the ad SDK's VAST, MRAID and player views.
 */
public final class R$layout {
    public static final int vast_overlay_v = 2131558887;

    public static final int view_mraid_v = 2131558995;

    public static final int view_player_layer_v = 2131559012;

    public static final int view_vast_v = 2131559049;
}
