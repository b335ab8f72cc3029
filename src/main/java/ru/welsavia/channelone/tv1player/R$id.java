package ru.welsavia.channelone.tv1player;

/**
 * View IDs looked up in inflated layouts. Each value must match the packaged resource table and
 * stay unique among IDs. A changed value makes lookups return another view or null.
 */
public final class R$id {
    public static final int ad_container         = 0x7f0a0047;
    public static final int blackout_default_message = 0x7f0a0081;
    public static final int button               = 0x7f0a00c2;
    public static final int cast_layout          = 0x7f0a0112;
    public static final int large_progress_bar   = 0x7f0a02e8;
    public static final int live_stream_controls = 0x7f0a0333;
    public static final int logo_valvoro         = 0x7f0a033b;
    public static final int pause_button         = 0x7f0a0418;
    public static final int play_button          = 0x7f0a042a;
    public static final int player_view          = 0x7f0a042f;
    public static final int progress_bar         = 0x7f0a0444;
    public static final int qualityButton        = 0x7f0a0449;
    public static final int seek_bar_panel       = 0x7f0a04ad;
    public static final int subtitlesButton      = 0x7f0a0506;
    public static final int text                 = 0x7f0a052b;
}
