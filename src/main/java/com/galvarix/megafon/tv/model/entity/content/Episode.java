/*
 * Episode of a season, with episode number, sticker, duration, offline flag and bitrates parsed
 * from the "meta" object, and watch position and last-watched flag from their own JSON fields.
 * Getters over meta return 0, false or null when it is absent. It supplies progress data through
 * getWatchedDuration and getWatchedPosition, and builds a summary line from a Season.
 */
package com.galvarix.megafon.tv.model.entity.content;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.IProgressContent;
import com.galvarix.megafon.tv.model.data_manager.MetadataManager;
import com.galvarix.megafon.tv.model.entity.Sticker;

import java.util.ArrayList;
import java.util.List;

public class Episode extends BaseContent implements ISticker, IProgressContent {

    @JsonProperty
    private EpisodeMeta meta;

    private boolean lastWatched;

    private int watchedPosition;

    public Episode() {
    }

    public Episode(String id) {
        super(ContentKind.Episode, id);
    }

    public int getEpisodeNumber() {
        return meta != null ? meta.episodeNumber : 0;
    }

    public Sticker getSticker() {
        return meta != null ? meta.sticker : null;
    }

    public int getDuration() {
        return meta != null ? meta.duration : 0;
    }

    public boolean isOfflineEnabled() {
        return meta != null && meta.offlineEnabled;
    }

    public List<Integer> getBitrates() {
        return meta != null ? meta.bitrates : null;
    }

    public int getWatchedDuration() {
        // Reports the full episode duration as the watched duration.
        return getDuration();
    }

    @JsonProperty(value = "position")
    public int getWatchedPosition() {
        return watchedPosition;
    }

    @JsonProperty(value = "position")
    public void setWatchedPosition(int watchedPosition) {
        this.watchedPosition = watchedPosition;
    }

    public boolean showProgress() {
        // Progress is shown once the position is above 0.
        return getWatchedPosition() > 0;
    }

    @JsonProperty(value = "last_watched")
    public boolean isLastWatched() {
        return lastWatched;
    }

    @JsonProperty(value = "last_watched")
    public void setLastWatched(boolean lastWatched) {
        this.lastWatched = lastWatched;
    }

    @Override
    public boolean isContentsTheSame(Object otherObject) {
        // Adds the last-watched flag to the base comparison; the watched position is not compared.
        return super.isContentsTheSame(otherObject) && (isLastWatched() == ((Episode)otherObject).isLastWatched());
    }

    /**
     * The season must be non-null. E.g. name "Pilot", season "Season 1" and genres "Drama, Comedy"
     * give "Pilot, Season 1, Drama, Comedy"; without genres the line ends after the season name.
     */
    public String getMetaString(Season season) {
        List<String> items = new ArrayList<>();
        items.add(getName());
        items.add(season.getName());
        if (season.getGenreIds() != null && !season.getGenreIds().isEmpty()) {
            items.add(MetadataManager.get().concatGenres(season, ", "));
        }

        return TextUtils.join(", ", items);
    }

    public static class EpisodeMeta {

        @JsonProperty(value = "episode_number")
        private int episodeNumber;

        @JsonProperty
        private Sticker sticker;

        @JsonProperty
        private int duration;

        @JsonProperty(value = "allow_offline")
        private boolean offlineEnabled;

        @JsonProperty
        private List<Integer> bitrates;
    }
}
