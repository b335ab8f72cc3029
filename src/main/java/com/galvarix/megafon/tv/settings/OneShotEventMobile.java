/*
 * A second set of persistent one-time flags, kept apart from OneShotEvent but stored through the
 * same Settings calls and reset the same way. None of the first five constants is cleared on
 * logout.
 */
package com.galvarix.megafon.tv.settings;

import com.galvarix.megafon.tv.Settings;

/**
 * Хранилище для событий, которые произошли ровно один раз
 * но для мобильных приложений и только внутре Mobile версии
 */

public enum OneShotEventMobile {

    // For testing/developers
    PlaybackDebugInfoEnabled(false),
    WebViewDebugEnabled(false),
    UseDemoCardPurchases(false),
    LogDumpEnabled(false),
    PlayerDumpEnabled(false),

    /**
     * Only this flag and TariffOnboardingShown are cleared by resetEventsOnLogout.
     */
    SkipRegistrationEmailInput(true),
    ChannelSwipeHintShown(false),
    SeriesSwipeHintShown(false),
    VerticalSwipeHintShown(false),
    BottomNavSearchKeyboardHintShown(false),
    PackageFilterHint(false),
    TvPlayHintShown(false),
    TariffOnboardingShown(true),
    StoriesLikeHintShown(false),
    StoriesDislikeHintShown(false),
    StoriesCloseHintShown(false);

    public boolean resetOnLogout;

    OneShotEventMobile(boolean resetOnLogout) {
        this.resetOnLogout = resetOnLogout;
    }

    public static void resetEventsOnLogout() {
        for (OneShotEventMobile event : values()) {
            if (event.shouldResetOnLogout())
                event.resetOccurrence();
        }
    }

    /**
     * Clears every flag, including the five at the top that logout keeps.
     */
    public static void resetAllEvents() {
        for (OneShotEventMobile event : values()) {
            event.resetOccurrence();
        }
    }

    public final boolean shouldResetOnLogout() {
        return resetOnLogout;
    }

    public boolean isOccurred() {
        return Settings.get().isEventOccurred(this);
    }

    public void setOccurred() {
        Settings.get().setEventOccurred(this);
    }

    public void resetOccurrence() {
        Settings.get().resetEventOccurrence(this);
    }

}
