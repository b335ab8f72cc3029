/*
 * A Jackson-mapped view model that wraps one content item together with related program, channel,
 * season, episode and series objects, ownership, prices, discount, payment label and package
 * counts. It answers ownership, discount, progress, favorite, sticker and list-diff queries on
 * that data. Several JSON keys (package, programme, channels_group, seasons_group, mixed_group)
 * all feed the same content field. The nested Deserializer first runs Jackson's default bean
 * deserialization. It then returns the parsed Link when there is no content, wraps the model in
 * RecentWatchedContentViewModel when the type is recent, and otherwise returns the model as is.
 */
package com.galvarix.megafon.tv.model.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.galvarix.megafon.tv.IProgressContent;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.model.entity.content.Episode;
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement;
import com.galvarix.megafon.tv.model.entity.content.IDiscount;
import com.galvarix.megafon.tv.model.entity.content.IFavorite;
import com.galvarix.megafon.tv.model.entity.content.IOwnership;
import com.galvarix.megafon.tv.model.entity.content.ISticker;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.model.entity.content.Season;
import com.galvarix.megafon.tv.model.entity.content.Series;
import com.galvarix.megafon.tv.model.entity.purchases.Ownership;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType;
import com.galvarix.megafon.tv.model.entity.purchases.Price;
import com.galvarix.megafon.tv.refactored.data.bmp.rest.SeriesListResponse;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;

import java.io.IOException;
import java.util.List;

public class ContentViewModel<T extends BaseContent> implements IContentContainer<T>, IOwnership, IDiscount,
        IProgressContent, ICollectionElement, IFavorite, ISticker, IDiffUtilsItem {

    /**
     * Defaults to unknown so that a missing or unrecognised "type" key sends the Deserializer down
     * its default branch, returning this model unwrapped.
     */
    @JsonProperty("type")
    private ContentViewModel.Type type = ContentViewModel.Type.unknown;

    @JsonProperty("rating")
    private Integer rating;

    @JsonProperty("discount")
    private Discount discount;

    /**
     * Besides "package", this field is also filled through the programme, channels_group,
     * seasons_group and mixed_group setters below.
     */
    @JsonProperty("package")
    private T content;

    @JsonProperty("linkitem")
    private Link link;

    @JsonProperty("programme")
    private Program program;

    @JsonProperty("toggle_switched_on")
    private Boolean toggleSwitchedOn;

    @JsonProperty("channel")
    private Channel channel;

    @JsonProperty("season")
    private Season season;

    @JsonProperty("episode")
    private Episode episode;

    @JsonProperty("series")
    private Series series;

    @JsonProperty("ownership")
    private Ownership ownership;

    @JsonProperty("payment_text")
    private String paymentText;

    @JsonProperty("payment_label")
    private String paymentLabel;

    /**
     * When true and an episode is present, getSticker returns the episode's sticker ahead of every
     * other source.
     */
    @JsonProperty("new_episode")
    private boolean newEpisode = false;

    @JsonProperty("trailer")
    private StoriesTrailerData trailer;

    @JsonProperty("bottom_text")
    private String bottomText;

    /**
     * With no name given, Jackson uses the field name "prices". The list is scanned by
     * getPriceForOwnershipType and compared element by element in isContentsTheSame.
     */
    @JsonProperty
    private List<Price> prices;

    /**
     * Number of seasons in a series package.
     */
    @JsonProperty("seasons_count")
    private int seasonsCount;

    /**
     * Number of channels in a channel package.
     */
    @JsonProperty("channels_count")
    private int channelsCount;

    /**
     * Number of series count in a series package.
     */
    @JsonProperty("series_count")
    private int seriesCount;

    /**
     * Number of movies in a package.
     */
    @JsonProperty("films_count")
    private int moviesCount;

    /**
     * Fallback for getWatchedPosition when the content has no non-negative position of its own.
     */
    @JsonProperty("position")
    private int position;

    /**
     * Not mapped from JSON. getSticker builds and stores it the first time a payment sticker is
     * needed, and it is never cleared afterwards.
     */
    private Sticker stickerPayment;

    public ContentViewModel() {
    }

    /**
     * Copies field references, so content, program, ownership and the prices list are shared with
     * the source. Discount, link, toggle, season, episode, series, newEpisode, bottomText and the
     * cached sticker are not copied. A model wrapped by the Deserializer for the recent type
     * therefore loses those fields.
     */
    public ContentViewModel(ContentViewModel<T> other) {
        setContent(other.getContent());
        setChannel(other.getChannel());
        setProgram(other.getProgram());
        setOwnership(other.getOwnership());
        setSeasonsCount(other.getSeasonsCount());
        setChannelsCount(other.getChannelsCount());
        setSeriesCount(other.getSeriesCount());
        setMoviesCount(other.getMoviesCount());
        setPrices(other.getPrices());
        setType(other.getType());
        setPaymentLabel(other.getPaymentLabel());
        setPaymentText(other.getPaymentText());
        position = other.getPosition();
        trailer = other.getTrailer();
        rating = other.getRating();
    }

    public ContentViewModel(T content) {
        this.content = content;
    }


    /**
     * Uses the raw type and leaves type at unknown. Only the series, seasons count and payment
     * label and text are taken from the list item.
     */
    public static ContentViewModel fromSeriesListResponseItem(SeriesListResponse.Item seriesGroupListResponseSeries) {
        ContentViewModel contentViewModel = new ContentViewModel();
        contentViewModel.setContent(seriesGroupListResponseSeries.getSeries());
        contentViewModel.setSeasonsCount(seriesGroupListResponseSeries.getSeasonsCount());
        contentViewModel.setPaymentLabel(seriesGroupListResponseSeries.getPaymentLabel());
        contentViewModel.setPaymentText(seriesGroupListResponseSeries.getPaymentText());
        return contentViewModel;
    }

    /**
     * The result depends on JSON key order. If "package" was read first, a Program from
     * "programme" goes to the program field. If "programme" comes first, it becomes the content,
     * and a later "package" overwrites it.
     */
    @JsonProperty("programme")
    private void setProgramContent(T content) {
        if (getContent() != null && content instanceof Program) {
            setProgram((Program) content);
        } else {
            setContent(content);
        }
    }

    @JsonProperty("channels_group")
    private void setChannelPackageContent(T content) {
        setContent(content);
    }

    @JsonProperty("seasons_group")
    private void setSeriesPackageContent(T content) {
        setContent(content);
    }

    @JsonProperty("mixed_group")
    private void setMixedPackageContent(T content) {
        setContent(content);
    }

    @JsonProperty("package")
    @Override
    public T getContent() {
        return content;
    }

    /**
     * Falls back in a fixed order: content, episode, program, season, channel, series, and null
     * when all are unset.
     */
    @Deprecated
    public BaseContent getMainContent() {
        if (content != null) {
            return content;
        } else if (episode != null) {
            return episode;
        } else if (program != null) {
            return program;
        } else if (season != null) {
            return season;
        } else if (channel != null) {
            return channel;
        } else if (series != null) {
            return series;
        } else {
            return null;
        }
    }

    public void setLink(Link link) {
        this.link = link;
    }

    @JsonProperty("package")
    public void setContent(T content) {
        this.content = content;
    }

    /**
     * JSON setter for "type". A null or unrecognised string becomes unknown through
     * getByStringValue.
     */
    @JsonProperty("type")
    public void setType(String type) {
        setType(ContentViewModel.Type.getByStringValue(type));
    }

    private ContentViewModel.Type getType() {
        return type;
    }

    private void setType(ContentViewModel.Type type) {
        this.type = type;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public Boolean getToggleSwitchedOn() {
        return toggleSwitchedOn;
    }

    public void setToggleSwitchedOn(Boolean toggleSwitchedOn) {
        this.toggleSwitchedOn = toggleSwitchedOn;

    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Season getSeason() {
        return season;
    }

    public void setSeason(Season season) {
        this.season = season;
    }

    public Episode getEpisode() {
        return episode;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    @Override
    public Ownership getOwnership() {
        return ownership;
    }

    public void setOwnership(Ownership ownership) {
        this.ownership = ownership;
    }

    public String getPaymentText() {
        return paymentText;
    }

    public void setPaymentText(String paymentText) {
        this.paymentText = paymentText;
    }

    public String getPaymentLabel() {
        return paymentLabel;
    }

    public void setPaymentLabel(String paymentLabel) {
        this.paymentLabel = paymentLabel;
    }

    /**
     * True only when exactly one side is null. Two non-null ownerships always count as unchanged,
     * whatever their contents, and so do two nulls.
     */
    public boolean isOwnershipChanged(Ownership other) {
        return (ownership == null && other != null) ||
                (ownership != null && other == null);
    }

    public boolean isAvailable() {
        return hasOwnership();
    }

    public int getSeasonsCount() {
        return seasonsCount;
    }

    private void setSeasonsCount(int seasonsCount) {
        this.seasonsCount = seasonsCount;
    }

    public int getChannelsCount() {
        return channelsCount;
    }

    private void setChannelsCount(int channelsCount) {
        this.channelsCount = channelsCount;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    private void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public int getMoviesCount() {
        return moviesCount;
    }

    public void setMoviesCount(int moviesCount) {
        this.moviesCount = moviesCount;
    }

    public int getPosition() {
        return position;
    }

    public StoriesTrailerData getTrailer() {
        return trailer;
    }

    public Integer getRating() {
        return rating;
    }

    @Override
    public String getDiscountStickerText() {
        return discount != null ? discount.getStickerText() : null;
    }

    @Override
    public boolean isDiscountVisible() {
        return !hasOwnership() && !TextUtils.isEmpty(getDiscountStickerText());
    }

    public List<Price> getPrices() {
        return prices;
    }

    private void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    /**
     * Linear scan that returns the first price whose ownership type matches, so with duplicates
     * the earlier entry wins. Returns null for a null list or no match.
     */
    public Price getPriceForOwnershipType(OwnershipType type) {
        if (prices == null) return null;
        for (Price price : prices) {
            if (price.getOwnershipType() == type) {
                return price;
            }
        }
        return null;
    }

    /**
     * Checks the offered prices, whereas isPromoSubscription below checks the ownership already
     * held.
     */
    public boolean isPromoSubscriptionAvailable() {
        return getPriceForOwnershipType(OwnershipType.PROMO_SUBSCRIPTION) != null;
    }

    public boolean isPromoSubscription() {
        return ownership != null
                && ownership.getOwnershipType() == OwnershipType.PROMO_SUBSCRIPTION;
    }

    public boolean isExternalSubscription() {
        return ownership != null
                && ownership.getOwnershipType() == OwnershipType.SUBSCRIPTION_EXTERNAL;
    }

    public boolean isNewEpisode() {
        return newEpisode;
    }

    /**
     * Returns -1 when content is null or does not track progress.
     */
    @Override
    public int getWatchedDuration() {
        if (getContent() instanceof IProgressContent) {
            return ((IProgressContent)getContent()).getWatchedDuration();
        }
        return -1;
    }

    @Override
    public int getWatchedPosition() {
        // Example: if the content reports -1 and position is 120, the method returns 120. A
        // content value of 0 is kept, because only negative values fall back.
        if (getContent() instanceof IProgressContent && ((IProgressContent)getContent()).getWatchedPosition() >= 0) {
            return ((IProgressContent)getContent()).getWatchedPosition();
        }
        return getPosition();
    }

    @Override
    public boolean showProgress() {
        // instanceof is false for null content, so this is false then.
        return getContent() instanceof IProgressContent && ((IProgressContent)getContent()).showProgress();
    }

    /**
     * Matches on content id only. Requires both models to have non-null content and this one a
     * non-null id, and item must be a ContentViewModel.
     */
    @Override
    public boolean isTheSame(Object item) {
        return content.getId().equals(((ContentViewModel)item).content.getId());
    }

    @Override
    public boolean isContentsTheSame(Object item) {
        ContentViewModel cvm = (ContentViewModel)item;
        // Prices match when both are null, or when both are non-null with the same size and
        // pairwise equal contents in list order. So [A, B] against [B, A] differs unless A and B
        // are content-equal.
        boolean isSame = (prices == null && cvm.prices == null) || (cvm.prices != null && prices != null && prices.size() == cvm.prices.size());
        if (isSame && prices != null) {
            for (int i = 0, size = prices.size(); isSame && i < size; i++) {
                isSame = prices.get(i).isContentsTheSame(cvm.prices.get(i));
            }
        }
        // Rating, toggle, series, payment texts, newEpisode, trailer and bottomText are not
        // compared, so a change only in those leaves the item counted as unchanged.
        return isSame
                && IDiffUtilsItem.isContentsTheSame(content, cvm.content)
                && IDiffUtilsItem.isContentsTheSame(link, cvm.link)
                && type == cvm.type
                && seasonsCount == cvm.seasonsCount
                && channelsCount == cvm.channelsCount
                && seriesCount == cvm.seriesCount
                && moviesCount == cvm.moviesCount
                && position == cvm.position
                && isFavorite() == cvm.isFavorite()
                && IDiffUtilsItem.isContentsTheSame(program, cvm.program)
                && IDiffUtilsItem.isContentsTheSame(season, cvm.season)
                && IDiffUtilsItem.isContentsTheSame(episode, cvm.episode)
                && IDiffUtilsItem.isContentsTheSame(discount, cvm.discount)
                && IDiffUtilsItem.isContentsTheSame(channel, cvm.channel)
                && IDiffUtilsItem.isContentsTheSame(ownership, cvm.ownership);
    }

    @Override
    public String getId() {
        return content.getId();
    }

    @Override
    public boolean isFavorite() {
        // Reads the favorite flag from the channel first, then the series, then the content. It is
        // false when the chosen object is not IFavorite.
        BaseContent favorite = getChannel() != null ? getChannel() :
                getSeries() != null ? getSeries() :
                        getContent();
        return favorite instanceof IFavorite && ((IFavorite) favorite).isFavorite();
    }

    /**
     * Writes to the content when it supports favorites. Otherwise, for a Program with a known
     * channel, it marks the channel instead. In every other case nothing changes.
     */
    @Override
    public void setFavorite(boolean favorite) {
        if (content instanceof IFavorite) {
            ((IFavorite)content).setFavorite(favorite);
        } else if (content instanceof Program && getChannel() != null) {
            getChannel().setFavorite(favorite);
        }
    }

    @Override
    public String getFavoriteId() {
        // A program that has a channel is favorited under the channel's id. Everything else uses
        // the content id.
        if (content instanceof Program && channel != null) {
            return channel.getId();
        } else {
            return getId();
        }
    }

    /**
     * Priority order: the episode sticker for a new episode, then the cached payment sticker, then
     * a freshly built and cached payment sticker, then the content's own sticker, else null. In
     * the first case the episode's sticker is returned even when it is null.
     */
    @Override
    public Sticker getSticker() {
        if (isNewEpisode() && getEpisode() != null) {
            return getEpisode().getSticker();
        } else {
            if (stickerPayment != null) {
                return stickerPayment;
            } else if (isPaymentStickerAvailable()) {
                return stickerPayment = Sticker.makePaymentLabelSticker(paymentText, paymentLabel);
            } else if (getContent() instanceof ISticker) {
                return ((ISticker)getContent()).getSticker();
            }
        }
        return null;
    }

    /**
     * An empty but non-null label is accepted, while the text must be non-empty.
     */
    public boolean isPaymentStickerAvailable() {
        return paymentLabel != null && !TextUtils.isEmpty(paymentText);
    }

    public enum Type {
        recent, unknown;

        /**
         * valueOf matches exact constant names, so "recent" maps but "Recent" does not. Any
         * mismatch, or a null argument, throws, is caught and yields unknown.
         */
        public static Type getByStringValue(String stringValue) {
            try {
                return Type.valueOf(stringValue);
            } catch (Exception e) {
                // returns unknown
            }
            return Type.unknown;
        }
    }

    /** Custom Deserialization */
    public static class Deserializer extends StdDeserializer<Object> implements ResolvableDeserializer {

        /**
         * The bean deserializer Jackson would otherwise use for ContentViewModel. All field
         * binding is delegated to it.
         */
        private JsonDeserializer<?> mDefaultDeserializer;

        public Deserializer(JsonDeserializer<?> defaultDeserializer) {
            super(ContentViewModel.class);
            mDefaultDeserializer = defaultDeserializer;
        }

        /**
         * Declared over Object because the result may be a Link rather than a ContentViewModel.
         */
        @Override
        public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            ContentViewModel contentModel = (ContentViewModel)mDefaultDeserializer.deserialize(p, ctxt);
            // A model without content but with a link is replaced by that Link object.
            if (contentModel.getContent() == null && contentModel.link != null) {
                return contentModel.link;
            }
            switch (contentModel.type) {
                case recent:
                    return new RecentWatchedContentViewModel<>(contentModel);

                default:
                    return contentModel;
            }
        }

        /**
         * Forwarded so the wrapped bean deserializer resolves its property deserializers. The cast
         * requires the default deserializer to implement ResolvableDeserializer.
         */
        @Override
        public void resolve(DeserializationContext ctxt) throws JsonMappingException {
            ((ResolvableDeserializer)mDefaultDeserializer).resolve(ctxt);
        }
    }

}
