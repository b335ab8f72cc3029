/*
 * PackageDetails holds a content package and its counts by kind, taken from JSON. The package can
 * arrive under "mixed", "seasons_group" or "channels_group". All three setters write the same
 * packageContent field, so the key read last wins. An additional channel group nests as another
 * PackageDetails. The counts drive the has* checks.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.List;

public class PackageDetails extends ContentDetails<ContentPackage> {

    @JsonProperty("additional_channels_group")
    private PackageDetails additionalChannelPackage;

    private ContentPackage packageContent;

    @JsonProperty("films_count")
    private int displayMovieCount;

    @JsonProperty("series_count")
    private int displaySeriesCount;

    @JsonProperty("channels_count")
    private int displayChannelsCount;

    @JsonProperty("content_sorting")
    private List<ContentKind> contentSorting;

    public PackageDetails() {
    }

    public PackageDetails(ContentPackage packageInfo) {
        this.packageContent = packageInfo;
    }

    public PackageDetails(boolean hasAdditionalPackage) {
        // Passing true creates one nested level whose own group is null, so the chain stops at
        // depth one.
        this.additionalChannelPackage = hasAdditionalPackage ? new PackageDetails(false) : null;
    }

    @Override
    public ContentPackage getBaseContent() {
        return packageContent;
    }

    public String getPackageName() {
        // Gives an empty string rather than null when no package has been set.
        return getBaseContent() != null ? getBaseContent().getName() : "";
    }

    public int getDisplayMoviesCount() {
        return displayMovieCount;
    }

    public int getDisplaySeriesCount() {
        return displaySeriesCount;
    }

    public int getDisplayChannelsCount() {
        return displayChannelsCount;
    }


    public PackageDetails getAdditionalChannelPackage() {
        return additionalChannelPackage;
    }

    @JsonProperty("additional_channels_group")
    public void setAdditionalChannelPackage(PackageDetails additionalChannelPackage) {
        this.additionalChannelPackage = additionalChannelPackage;
    }

    @JsonProperty("mixed")
    public void setContentPackageMixed(ContentPackage packageContent) {
        this.packageContent = packageContent;
    }

    @JsonProperty("seasons_group")
    public void setContentPackageSeries(ContentPackage packageContent) {
        this.packageContent = packageContent;
    }

    @JsonProperty("channels_group")
    public void setContentPackageChannels(ContentPackage packageContent) {
        this.packageContent = packageContent;
    }

    public List<ContentKind> getContentSorting() {
        // A missing or empty "content_sorting" gives channels, then series, then films; a
        // non-empty list from the server is returned as it is.
        return contentSorting == null || contentSorting.isEmpty() ?
                Arrays.asList(ContentKind.Channel, ContentKind.Series, ContentKind.Film) :
                contentSorting;
    }

    public ContentKind getPackageKind() {
        // Needs a package set first, either by a constructor or by one of the three setters.
        return packageContent.getKind();
    }

    public boolean hasChannels() {
        // Counts come from the *_count keys; 0 or a missing key means that kind counts as absent.
        return displayChannelsCount > 0;
    }

    public boolean hasSeries() {
        return displaySeriesCount > 0;
    }

    public boolean hasMovies() {
        return displayMovieCount > 0;
    }

    @Override
    public boolean allDetailsLoaded() {
        return true;
    }
}
