package ru.welsavia.channelone.tv1player.player.model;

/**
 * Error ids reported to the host and the tracker: stream API unavailable (API1UN), no stream list
 * answer (API1NW), empty stream list (API1EM), live stream unplayable (LS), proxy type blocked
 * (PTB), secondary API request error (API2RE) and parse error (API2PE).
 */
public enum ErrorId {
    API1UN, API1NW, API1EM, LS, PTB, API2RE, API2PE;

    public String getErrorId() {
        return name();
    }
}
