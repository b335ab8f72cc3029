/*
 * TV channel content: genre-bearing content plus a favorite flag and a nested ChannelMetaData
 * parsed from the "meta" JSON object. The channel's color, number, recording, interactive-live and
 * sticker getters read through the metadata and return 0, false or null when it is absent. Tile
 * and poster images come from the logo images rather than the base ones. Diffing extends the genre
 * comparison with the favorite flag and the metadata, and the two meta-string methods turn genre
 * ids into text through the MetadataManager singleton.
 */
package com.galvarix.megafon.tv.model.entity.content;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galvarix.megafon.tv.misc.json_deserializers.ColorDeserializer;
import com.galvarix.megafon.tv.misc.json_deserializers.ColorSerializer;
import com.galvarix.megafon.tv.model.data_manager.MetadataManager;
import com.galvarix.megafon.tv.model.entity.Sticker;
import com.galvarix.megafon.tv.model.entity.meta.Genre;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Channel extends ContentWithGenre implements IFavorite, ISticker {

    @JsonProperty(value = "meta")
    private ChannelMetaData mMetaData;

    @JsonProperty(value = "favorite")
    private boolean isFavorite;

    public Channel() {
    }

    public Channel(String channelId) {
        super(ContentKind.Channel, channelId);
    }

    public int getColor() {
        return mMetaData != null ? mMetaData.getColor() : 0;
    }

    public int getNumber() {
        return mMetaData != null ? mMetaData.getChannelNumber() : 0;
    }

    public boolean isRecorded() {
        return mMetaData != null && mMetaData.mIsRecorded;
    }

    public boolean isInteractiveLive() {
        return mMetaData != null && mMetaData.isInteractiveLive;
    }

    public ChannelMetaData getMetaData() {
        return mMetaData;
    }

    @Override
    public String getTileImage() {
        // Uses the logo tile instead of the base vertical tile.
        return getImages().getLogoTile();
    }

    @Override
    public String getPosterImage() {
        // Because BaseContent.getPosterVertical falls back to getPosterImage, a channel without a
        // 2020 poster gets the logo poster there.
        return getImages().getLogoPoster();
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    @Override
    public Sticker getSticker() {
        return mMetaData != null ? mMetaData.sticker : null;
    }

    @Override
    public boolean isContentsTheSame(Object otherObject) {
        Channel otherChannel = (Channel)otherObject;
        // The super call runs first and casts the argument to ContentWithGenre; the metadata is
        // then compared through the IDiffUtilsItem helper.
        return super.isContentsTheSame(otherObject) && (isFavorite == otherChannel.isFavorite)
               && (IDiffUtilsItem.isContentsTheSame(mMetaData, otherChannel.mMetaData));
    }

    /**
     * The list holds at most one entry, so the result is either an empty string or the genre names
     * already joined by MetadataManager.
     */
    public String getContentMetaString() {
        List<String> items = new ArrayList<>();
        if (getGenreIds() != null && !getGenreIds().isEmpty()) {
            items.add(MetadataManager.get().concatGenres(this, ", "));
        }
        return TextUtils.join(", ", items);
    }

    public String getFilteredMetaString() {
        List<Genre.Style> styles = new ArrayList<>();
        // Recorded channels pass the Pvr style to getFilteredGenres; for all other channels the
        // style list is empty.
        if (mMetaData != null && mMetaData.mIsRecorded) {
            styles.add(Genre.Style.Pvr);
        }
        return TextUtils.join(", ", MetadataManager.get().getFilteredGenres(this, styles));
    }

    /**
     * Channel settings from the "meta" object; diffing treats the channel number as identity and
     * the other fields as content.
     */
    public static class ChannelMetaData implements IDiffUtilsItem, Serializable {
        /**
         * Converted between its JSON form and this int by ColorDeserializer and ColorSerializer.
         */
        @JsonProperty(value = "color")
        @JsonDeserialize(using = ColorDeserializer.class)
        @JsonSerialize(using = ColorSerializer.class)
        private int mColor;

        @JsonProperty(value = "channel_number")
        private int mChannelNumber;

        @JsonProperty(value = "recorded")
        private boolean mIsRecorded;

        @JsonProperty
        private Sticker sticker;

        @JsonProperty(value = "interactive_live")
        private boolean isInteractiveLive;

        public int getColor() {
            return mColor;
        }

        public int getChannelNumber() {
            return mChannelNumber;
        }

        public Sticker getSticker() {
            return sticker;
        }

        @Override
        public boolean isTheSame(Object otherObject) {
            ChannelMetaData other = (ChannelMetaData)otherObject;
            // Two metadata objects count as the same item when their channel numbers match.
            return mChannelNumber == other.mChannelNumber;
        }

        /**
         * Compares color, the recorded flag, the interactive-live flag and the sticker. Channel
         * number is checked by isTheSame.
         */
        @Override
        public boolean isContentsTheSame(Object otherObject) {
            ChannelMetaData other = (ChannelMetaData)otherObject;
            return mColor == other.mColor && mIsRecorded == other.mIsRecorded && isInteractiveLive == other.isInteractiveLive
                   && IDiffUtilsItem.isContentsTheSame(sticker, other.sticker);
        }
    }
}
