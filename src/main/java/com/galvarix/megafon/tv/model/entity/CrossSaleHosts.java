/*
 * Keeps lists of host content ids per content kind, filled from the JSON keys "Channels" and
 * "Films", and answers whether a given content item is one of those hosts.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CrossSaleHosts {
    private Map<ContentKind, List<String>> mHostIdsByKind;

    public CrossSaleHosts() {
        mHostIdsByKind = new EnumMap<>(ContentKind.class);
    }

    @JsonProperty("Channels")
    private void setChannelHostIds(List<String> channelIds) {
        mHostIdsByKind.put(ContentKind.Channel, channelIds);
    }

    @JsonProperty("Films")
    private void setMovieHostIds(List<String> movieIds) {
        mHostIdsByKind.put(ContentKind.Film, movieIds);
    }

    /**
     * Returns false for any kind without a list, including every kind other than Channel and Film,
     * and for ids not in the list. The content must be non-null.
     */
    public boolean isHostContent(BaseContent content) {
        List<String> hostIds = mHostIdsByKind.get(content.getKind());
        return hostIds != null && hostIds.contains(content.getId());
    }
}
