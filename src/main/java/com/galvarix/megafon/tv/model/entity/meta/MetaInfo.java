/*
 * Top-level metadata response that Jackson fills with content metadata, promotions, the user
 * profile, socket server info, the unread offer count, menu items and two lists of channel counter
 * parameters. Apart from the deserializer, fromCache is the only way to create one.
 */
package com.galvarix.megafon.tv.model.entity.meta;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.user.Promotion;
import com.galvarix.megafon.tv.model.entity.user.UserProfile;

import java.util.List;

public class MetaInfo {

    @JsonProperty("content_meta")
    private ContentMetaInfo contentMeta;

    @JsonProperty("global_promotions")
    private List<Promotion> promotions;

    @JsonProperty("profile")
    private UserProfile profile;

    @JsonProperty("socket_server")
    private SocketServerInfo socketServerInfo;

    /**
     * Boxed, so null means the key was missing, which is distinct from zero unread offers.
     */
    @JsonProperty("personal_offers_unread")
    private Integer unreadOffers;

    @JsonProperty("menu")
    private List<MenuItem> menuItems;

    @JsonProperty("channels_counters")
    private List<BigTvCounterParams> bigTvCountersParams;

    @JsonProperty("channels_counters_valvoro_tv")
    private List<ValvoroTvCountersParams> valvoroCountersParams;

    // For deserializer
    private MetaInfo() {
    }

    /**
     * Sets only the content metadata; promotions, profile and every other field stay null, so
     * callers of those getters must allow for null.
     */
    public static MetaInfo fromCache(ContentMetaInfo contentMetaInfo) {
        MetaInfo metaInfo = new MetaInfo();
        metaInfo.contentMeta = contentMetaInfo;
        return metaInfo;
    }

    public ContentMetaInfo getContentMeta() {
        return contentMeta;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public SocketServerInfo getSocketServerInfo() {
        return socketServerInfo;
    }

    public List<BigTvCounterParams> getBigTvCountersParams() {
        return bigTvCountersParams;
    }

    public List<ValvoroTvCountersParams> getValvoroCountersParams() {
        return valvoroCountersParams;
    }

    public Integer getUnreadOffers() {
        return unreadOffers;
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }
}
