package ru.welsavia.channelone.tv1player;

/**
 * Layout IDs; each must match the packaged resource table for the right layout to inflate.
 */
public final class R$layout {
    public static final int fragment_valvoro_player = 0x7f0d0110;
    public static final int layout_live_stream_controls = 0x7f0d0141;
    public static final int snakebar_view        = 0x7f0d01bb;
}
