package ru.welsavia.channelone.tv1player.player;

public interface StatisticMethods {

    /**
     * The bitrate of the playing video format in bits per second, or -1 without a player.
     */
    int getBitrate();
}
