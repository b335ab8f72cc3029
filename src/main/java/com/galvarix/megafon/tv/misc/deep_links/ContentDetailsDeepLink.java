/*
 * Deep link to one content item's details screen. It wraps the content whose kind and id drive its
 * behaviour, plus optional season, episode and channel ids set after construction.
 * makeValidationCall builds a backend details request that matches the content kind, so a checker
 * can confirm the item exists before the link is opened.
 */
package com.galvarix.megafon.tv.misc.deep_links;

import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;

public class ContentDetailsDeepLink extends DeepLink {
    public final BaseContent mContent;

    public String mSeasonId;
    public String mEpisodeId;
    public String mChannelId;

    public ContentDetailsDeepLink(BaseContent content) {
        mContent = content;
    }

    @Override
    public DeepLinkScreenType getType() {
        return DeepLinkScreenType.ContentDetails;
    }

    public BaseContent getContent() {
        return mContent;
    }

    public String getSeasonId() {
        return mSeasonId;
    }

    public void setSeasonId(String seasonId) {
        this.mSeasonId = seasonId;
    }

    public String getEpisodeId() {
        return mEpisodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.mEpisodeId = episodeId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    /**
     * True only when both kind and id match; a different kind short-circuits before the id
     * comparison, and the content's id must be non-null here or equals throws.
     */
    public boolean isForContent(String id, ContentKind kind) {
        return mContent.getKind() == kind && mContent.getId().equals(id);
    }

    /**
     * Picks the details endpoint by content kind; Mixed and MixedEst share the mixed-package
     * request, and any other kind returns null, which leaves the link with no backend check.
     */
    @Override
    public Call makeValidationCall() {
        switch (mContent.getKind()) {
            case Film:
                return BmpRestClient.getApi().getMovieDetails(mContent.getId());
            case Series:
                return BmpRestClient.getApi().getSeriesDetails(mContent.getId());
            case Programme:
                return BmpRestClient.getApi().getProgramDetails(mContent.getId());
            case Mixed:
            case MixedEst:
                return BmpRestClient.getApi().getMixedPackageDetails(mContent.getId());
            case Channel:
                // Channel details take a time range, and both ends are the current moment in UTC,
                // taken by two separate now() calls.
                return BmpRestClient.getApi().getChannelDetails(mContent.getId(), DateTime.now().withZone(DateTimeZone.UTC), DateTime.now().withZone(DateTimeZone.UTC));
            case ChannelsGroup:
                return BmpRestClient.getApi().getChannelPackageDetails(mContent.getId());
            case SeasonsGroup:
                return BmpRestClient.getApi().getSeriesPackageDetails(mContent.getId());
            default:
                return null;
        }
    }
}
