package ru.valvoro.ctc_android_adsdk;

/**
 * Animation resource ids for the ad SDK, fixed when resources are packaged.
 */
public final class R$anim {
    public static final int scale_in = 2130772009;

    public static final int scale_out = 2130772010;
}
