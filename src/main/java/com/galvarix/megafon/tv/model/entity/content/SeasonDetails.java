/*
 * SeasonDetails bundles a season with its episode list, a trailer flag and a last-watched marker,
 * all filled from JSON; allDetailsLoaded is always true.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.VideoStreamInfo;

import java.util.ArrayList;
import java.util.List;

public class SeasonDetails extends ContentDetails<Season> {

    @JsonProperty
    private Season season;
    @JsonProperty
    private List<Episode> episodes;
    /**
     * Boxed, so a missing "last_watched" key stays null and is told apart from false.
     */
    private Boolean lastWatched;
    private VideoStreamInfo trailer;

    @JsonProperty("trailer")
    private boolean isTrailerAvailable = false;

    @Override
    public Season getBaseContent() {
        return season;
    }

    public boolean isTrailerAvailable() {
        return isTrailerAvailable;
    }

    @JsonProperty
    public void setEpisodes(List<Episode> episodes) {
        // A null list from JSON becomes an empty list; if the key is absent the setter is not
        // called and getEpisodes returns null.
        this.episodes = episodes == null ? new ArrayList<>() : episodes;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    @JsonProperty("last_watched")
    public Boolean getLastWatched() {
        return lastWatched;
    }

    @JsonProperty("last_watched")
    public void setLastWatched(Boolean lastWatched) {
        this.lastWatched = lastWatched;
    }

    @Override
    public boolean allDetailsLoaded() {
        return true;
    }
}
