package ru.welsavia.channelone.tv1player;

/**
 * String IDs resolved through the app's resources. Each value must match the packaged resource
 * table. A mismatch shows another string, or throws Resources.NotFoundException when no such
 * string exists.
 */
public final class R$string {
    public static final int app_name             = 0x7f110045;
    public static final int loading_timeout_message = 0x7f110274;
    public static final int proxy_type_block_message = 0x7f110401;
    public static final int proxy_type_dialog_title = 0x7f110402;
    public static final int quality_auto         = 0x7f11040c;
    public static final int quality_brackets     = 0x7f11040d;
    public static final int quality_cancel       = 0x7f11040e;
    public static final int quality_high         = 0x7f11040f;
    public static final int quality_low          = 0x7f110410;
    public static final int quality_medium       = 0x7f110411;
    public static final int quality_ok           = 0x7f110413;
    public static final int quality_title        = 0x7f110414;
    public static final int video_exit_button    = 0x7f1104a8;
    public static final int video_live_stream_error_text = 0x7f1104a9;
    public static final int video_live_stream_error_title = 0x7f1104aa;
    public static final int video_retry_button   = 0x7f1104af;
}
