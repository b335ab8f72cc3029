package ru.valvoro.ctc_android_adsdk;

/**
 * View ids used by the ad SDK layouts. Names must match the ids declared in the layout XML.
 */
public final class R$id {
    public static final int adTitleV = 2131361861;

    public static final int closeAdV = 2131362146;

    public static final int countdownTextV = 2131362192;

    public static final int openAdV = 2131362810;

    public static final int playButtonV = 2131362855;

    public static final int playerViewV = 2131362861;

    public static final int player_layer = 2131362862;

    public static final int progressBarV = 2131362878;

    public static final int skipAdV = 2131363018;

    public static final int touchArea = 2131363290;
}
