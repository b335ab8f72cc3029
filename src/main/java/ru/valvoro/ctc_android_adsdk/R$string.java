package ru.valvoro.ctc_android_adsdk;

/**
 * String resource ids for the ad dialog buttons, titles and app name.
 */
public final class R$string {
    public static final int ad_dialog_negative = 2131820574;

    public static final int ad_dialog_positive = 2131820575;

    public static final int app_name = 2131820613;

    public static final int default_ad_title = 2131820929;

    public static final int go_to_ad_site = 2131821123;
}
