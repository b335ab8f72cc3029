package ru.welsavia.channelone.tv1player;

/**
 * Must match the packaged resource table, or lookups hit another resource.
 */
public final class R$bool {
    public static final int is_tablet            = 0x7f05000c;
}
