/*
 * Persistent one-time flags, such as first launch or hints already shown, each stored through
 * Settings under its enum constant. Each constant carries whether logout clears it.
 * resetEventsOnLogout clears only those, while resetAllEvents clears every flag. BatteryChecker,
 * for one, reads GoogleServicesDisabled to skip scheduling.
 */
package com.galvarix.megafon.tv.settings;

import com.galvarix.megafon.tv.Settings;

/**
 * Хранилище для событий, которые произошли ровно один раз
 *
 */
public enum OneShotEvent {

    // общие события
    FirstLaunch(false),
    OnboardingIntroDismissed(false),
    RatePopupShown(true),
    RateWatchedBundleVod(true),
    RateWatchedBundleTV(true),
    RateWatchedPaidVod(true),
    RateWatchedPaidTV(true),
    ChromecastTutorialShown(false),
    GoogleServicesDisabled(false),
    MobileNetworkDownloadAlertShown(true),
    FavoritePopoverShown(false),
    FavoriteHintSeriesShown(false), // подсказка при первом нажатии кнопки "в избранное" для сериалов
    FavoriteHintProgramShown(false), // подсказка для первого нажатия в избранное для передач
    FavoriteHintMovieShown(false), // подсказка для первого нажатия в избранное для фильма
    DownloadNotWatched(true),
    KidsPopoverShown(false),
    BundleFilterPopoverShown(false),
    RecomPopoverShown(false),
    RateApplicationPopupShown(false),
    NotAutoStartTrailers(true),
    BottomNavWatchShown(false),
    PlayerSeekHintShown(false),
    PlayerChannelSwitchHintShown(false);

    /**
     * When true, resetEventsOnLogout clears this flag. False flags survive logout, and only
     * resetAllEvents clears them.
     */
    public boolean resetOnLogout;

    OneShotEvent(boolean resetOnLogout) {
        this.resetOnLogout = resetOnLogout;
    }

    public static void resetEventsOnLogout() {
        for (OneShotEvent event : values()) {
            if (event.shouldResetOnLogout())
                event.resetOccurrence();
        }
    }

    public static void resetAllEvents() {
        for (OneShotEvent event : values()) {
            event.resetOccurrence();
        }
    }

    public final boolean shouldResetOnLogout() {
        return resetOnLogout;
    }

    public boolean isOccurred() {
        // Reads the stored state from Settings on every call, so no value is cached in the enum.
        return Settings.get().isEventOccurred(this);
    }

    public void setOccurred() {
        Settings.get().setEventOccurred(this);
    }

    public void resetOccurrence() {
        Settings.get().resetEventOccurrence(this);
    }

}
