/*
 * Holds the app-wide metadata snapshot in one LiveData, loads it from the server one request at a
 * time, and falls back to a copy saved in Settings when loading fails. Each value posted to
 * metaInfoLive feeds the derived LiveData views and the Rx update signal; fresh server data also
 * feeds the unread-offers stream and the user profile. A permanent observer writes content
 * metadata and menu items back to Settings, so the cache follows each posted snapshot that has
 * content metadata. Lookup helpers for genres, countries and filter years read the current
 * snapshot through hasMetadata, which starts a cache load and a network request when nothing has
 * been loaded.
 */
package com.galvarix.megafon.tv.model.data_manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.content.ContentWithGenre;
import com.galvarix.megafon.tv.model.entity.meta.BigTvCounterParams;
import com.galvarix.megafon.tv.model.entity.meta.ContentMetaInfo;
import com.galvarix.megafon.tv.model.entity.meta.Country;
import com.galvarix.megafon.tv.model.entity.meta.Genre;
import com.galvarix.megafon.tv.model.entity.meta.MenuItem;
import com.galvarix.megafon.tv.model.entity.meta.MetaInfo;
import com.galvarix.megafon.tv.model.entity.meta.MetaInfoItem;
import com.galvarix.megafon.tv.model.entity.meta.SocketServerInfo;
import com.galvarix.megafon.tv.model.entity.meta.ValvoroTvCountersParams;
import com.galvarix.megafon.tv.model.entity.user.Promotion;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.Log;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Response;

public final class MetadataManager {

    public static final String TAG = Log.tag(MetadataManager.class);
    /**
     * Emits Unit after each server update and after each cache load that had content metadata; as
     * a BehaviorSubject it replays the latest signal to new subscribers.
     */
    public final BehaviorSubject<Unit> metadataUpdateSubject;
    /**
     * Lets only one metadata request run at a time; loadMetadata and hasMetadata check it before
     * starting another.
     */
    public final RequestCoordinator loadMetadataRequest;
    public final MutableLiveData<MetaInfo> metaInfoLive;

    /**
     * Unread personal offer count from fresh server metadata; a PublishSubject, so subscribers
     * only see counts emitted after they subscribe.
     */
    public final Subject<Integer> unreadPersonalOffersObservable;

    /**
     * Created on the first get() call, under the class lock.
     */
    public static MetadataManager sInstance;

    public final LiveData<SocketServerInfo> socketServerInfoLive;
    public final LiveData<List<Promotion>> globalPromotionsLive;
    public final LiveData<ContentMetaInfo> contentMetaLive;
    public final LiveData<List<MenuItem>> menuLive;

    public MetadataManager() {
        metadataUpdateSubject = BehaviorSubject.create();
        loadMetadataRequest = new RequestCoordinator();
        metaInfoLive = new MutableLiveData<>();
        unreadPersonalOffersObservable = PublishSubject.create();

        // Each derived LiveData recomputes from metaInfoLive, and Transformations.map only follows
        // the source while the derived LiveData has active observers.
        socketServerInfoLive = Transformations.map(metaInfoLive, MetaInfo::getSocketServerInfo);
        globalPromotionsLive = Transformations.map(metaInfoLive, MetaInfo::getPromotions);
        contentMetaLive = Transformations.map(metaInfoLive, MetaInfo::getContentMeta);
        menuLive = Transformations.map(metaInfoLive, MetaInfo::getMenuItems);
        // This observer is never removed, so it lives as long as the instance. It saves content
        // metadata and menu items each time a snapshot with content metadata is posted, including
        // a snapshot rebuilt from the cache.
        metaInfoLive.observeForever(metaInfo -> {
            if (metaInfo != null && metaInfo.getContentMeta() != null) {
                cacheContentMetaInfo(metaInfo.getContentMeta());
                cacheMenuItems(metaInfo.getMenuItems());
            }
        });

    }

    public static synchronized MetadataManager get() {
        if (sInstance == null) {
            sInstance = new MetadataManager();
        }
        return sInstance;
    }

    /**
     * Stores the content metadata as JSON under "mdm_metadata", the key that
     * getCachedContentMetaInfo, and so loadFromCache, reads back.
     */
    public final void cacheContentMetaInfo(ContentMetaInfo contentMetaInfo) {
        Settings.get().setPreference("mdm_metadata", JsonUtils.toJson(contentMetaInfo)).commit(true);
    }

    public final ContentMetaInfo getCachedContentMetaInfo() {
        return JsonUtils.fromJson(
                Settings.get().getPreference("mdm_metadata"),
                ContentMetaInfo.class
        );
    }

    /**
     * Menu items are cached under their own key; loadFromCache does not use them, and only
     * getCachedMenuItems reads them back.
     */
    public final void cacheMenuItems(List<MenuItem> menuItems) {
        Settings.get().setPreference("mdm_menu_items", JsonUtils.toJson(menuItems)).commit(true);
    }

    /**
     * Returns null when the stored JSON yields no array; Arrays.asList gives a fixed-size list
     * backed by the parsed array, so callers cannot add or remove items.
     */
    @Nullable
    public List<MenuItem> getCachedMenuItems() {
        MenuItem[] menuItems = JsonUtils.fromJson(
                Settings.get().getPreference("mdm_menu_items"),
                MenuItem[].class
        );

        return menuItems != null ? Arrays.asList(menuItems) : null;
    }

    public LiveData<SocketServerInfo> getSocketServerInfoLive() {
        return socketServerInfoLive;
    }

    public LiveData<List<Promotion>> getGlobalPromotionsLive() {
        return globalPromotionsLive;
    }

    public LiveData<List<MenuItem>> getMenuLive() {
        return menuLive;
    }

    /**
     * Reads the current snapshot directly without starting a load, unlike getContentMeta; returns
     * null when nothing has been posted yet.
     */
    public List<BigTvCounterParams> getBigTvCountersParams() {
        return metaInfoLive.getValue() != null ? metaInfoLive.getValue().getBigTvCountersParams() : null;
    }

    public List<ValvoroTvCountersParams> getValvoroCountersParams() {
        return metaInfoLive.getValue() != null ? metaInfoLive.getValue().getValvoroCountersParams() : null;
    }

    /**
     * Goes through hasMetadata, so calling this with no snapshot also starts a cache load and a
     * network request.
     */
    public final ContentMetaInfo getContentMeta() {
        return hasMetadata() ? metaInfoLive.getValue().getContentMeta() : null;
    }

    @NonNull
    public Subject<Integer> getUnreadPersonalOffersObservable() {
        return unreadPersonalOffersObservable;
    }

    /**
     * Returns true only when the current snapshot has content metadata. postValue applies its
     * value later on the main thread, so the cache load started here usually does not show in the
     * value this same call returns.
     */
    public final boolean hasMetadata() {
        // Nothing loaded yet: fall back to the cache and request fresh metadata
        if (metaInfoLive.getValue() == null
                && !loadMetadataRequest.hasProcessingCall()) {
            loadFromCache();
            loadMetadata();
        }

        return metaInfoLive.getValue() != null
                && metaInfoLive.getValue().getContentMeta() != null;
    }

    public void update() {
        loadMetadata();
    }

    /**
     * Unlike hasMetadata, this does not read the cache: it only requests fresh metadata when the
     * snapshot or its content metadata is missing, and loadMetadata drops the call if a request is
     * already running.
     */
    public void ensureMetaInfo() {
        if (metaInfoLive.getValue() == null
                || metaInfoLive.getValue().getContentMeta() == null) {
            update();
        }
    }

    /**
     * Returns at once if a request is already in flight, so repeated callers share one request. A
     * successful body goes to onDataUpdated; an empty body is ignored and the current snapshot
     * stays as it is.
     */
    public final void loadMetadata() {
        if (loadMetadataRequest.hasProcessingCall()) {
            return;
        }

        Call<MetaInfo> call = BmpRestClient.getApi().getMetaInfo();
        loadMetadataRequest.launchCall(call, new BaseResultHandler<MetaInfo>() {
            @Override
            public void onSuccess(Call<MetaInfo> call, Response<MetaInfo> response) {
                MetaInfo metaInfo = response.body();
                if (metaInfo != null) {
                    onDataUpdated(metaInfo);
                }
            }

            @Override
            public void onError(Call<MetaInfo> call, BmpApiError error) {
                super.onError(call, error);
                // The reason is "update" when usable metadata already exists and "primary" when
                // the first load failed.
                String errorReason = hasMetadata() ? "update" : "primary";
                String errorMessage = GAHelper.ErrorCodes.MetadataLoadError.getFormattedDescription(errorReason);
                GAHelper.get().reportApiRequestError(call, errorMessage, error);
                // Falls back to the cached content metadata, so observers still get a snapshot
                // after a failed request.
                onDataUpdateFailed();
            }

            @Override
            public void onException(Call<MetaInfo> call, Throwable t) {
                // Same cache fallback as onError, but no analytics report is sent.
                super.onException(call, t);
                String errorReason = hasMetadata() ? "update" : "primary";
                String errorMessage = GAHelper.ErrorCodes.MetadataLoadError.getFormattedDescription(errorReason);
                onDataUpdateFailed();
            }
        });
    }


    /**
     * Posts the snapshot before signalling, but postValue applies it later on the main thread, so
     * subscribers to metadataUpdateSubject may still read the previous value. The unread count is
     * emitted only when the server sent one, and the profile is passed to UserProfileManager on
     * every update.
     */
    public final void onDataUpdated(MetaInfo metaInfo) {
        metaInfoLive.postValue(metaInfo);
        metadataUpdateSubject.onNext(Unit.INSTANCE);
        if (metaInfo.getUnreadOffers()!=null)
            unreadPersonalOffersObservable.onNext(metaInfo.getUnreadOffers());
        UserProfileManager.get().updateProfile(metaInfo.getProfile());
    }

    public final void onDataUpdateFailed() {
        loadFromCache();
    }

    /**
     * MetaInfo.fromCache builds a snapshot from the cached content metadata. The update signal
     * fires only when that cache held content metadata, so an empty cache posts a snapshot without
     * signalling.
     */
    public final void loadFromCache() {
        MetaInfo metaInfo = MetaInfo.fromCache(getCachedContentMetaInfo());
        metaInfoLive.postValue(metaInfo);
        if (metaInfo.getContentMeta() != null) {
            metadataUpdateSubject.onNext(Unit.INSTANCE);
        }
    }

    public String concatGenres(final ContentWithGenre content, CharSequence separator) {
        return concatGenres(content.getKind(), content.getGenreIds(), separator);
    }

    /**
     * Unknown ids resolve to an empty name and are skipped, and a null id list gives an empty
     * string. Example: with genres 3 Drama and 5 Comedy, ids [3, 7, 5] and separator ", " give
     * "Drama, Comedy".
     */
    public String concatGenres(ContentKind contentKind, List<Integer> genreIds, CharSequence separator) {
        final List<String> contentGenres = new ArrayList<>();
        if (genreIds != null) {
            for (int genreId : genreIds) {
                final String genreName = getGenreName(contentKind, genreId);
                if (!TextUtils.isEmpty(genreName)) {
                    contentGenres.add(genreName);
                }
            }
        }

        return TextUtils.join(separator, contentGenres);
    }

    /**
     * Returns "" when the genre list for that kind has no such id, which includes the case where
     * no metadata is loaded.
     */
    public String getGenreName(final ContentKind kind, final int genreId) {
        return getMetaItemName(getGenres(kind), genreId);
    }

    /**
     * The result follows ascending genre id, not the order of the content's ids: ids [5, 3] with
     * genres 3 Drama and 5 Comedy give [Drama, Comedy]. Genres whose style is in styleFilters are
     * dropped, and styleFilters must not be null. The sort only changes the copy returned by
     * getGenres.
     */
    public List<String> getFilteredGenres(final ContentWithGenre content, final List<Genre.Style> styleFilters) {
        final List<Integer> contentGenreIds = content.getGenreIds();
        final List<Genre> movieGenres = getGenres(content.getKind());
        Collections.sort(movieGenres, (genre1, genre2) -> Integer.compare(genre1.getId(), genre2.getId()));
        final List<String> result = new ArrayList<>();
        if (contentGenreIds != null && !contentGenreIds.isEmpty()) {
            for (Genre genre : movieGenres) {
                if (contentGenreIds.contains(genre.getId()) && !styleFilters.contains(genre.getStyle())) {
                    result.add(genre.getName());
                }
            }
        }
        return result;
    }

    /**
     * Removes null entries and genres not marked as shown in filters from the copy returned by
     * getGenres, so the metadata's own list is left intact.
     */
    @NonNull
    public List<Genre> getGenresForFilter(final ContentKind kind) {
        final List<Genre> genres = getGenres(kind);
        for (Iterator<Genre> iterator = genres.iterator(); iterator.hasNext(); ) {
            final Genre genre = iterator.next();
            if (genre == null || !genre.isShownInFilters()) {
                iterator.remove();
            }
        }
        return genres;
    }

    /**
     * Returns a new mutable list on each call, or an empty one when metadata or its genres are
     * missing, so callers may sort the result or remove items from it.
     */
    @NonNull
    public List<Genre> getGenres(final ContentKind kind) {
        final List<Genre> genres = hasMetadata() && getContentMeta().getGenres() != null
                ? getContentMeta().getGenres().getGenresForKind(kind)
                : Collections.emptyList();
        return new ArrayList<>(genres);
    }

    /**
     * Same copy rule as getGenres: a new list on each call, empty when metadata or its countries
     * are missing.
     */
    @NonNull
    public final List<Country> getCountries() {
        final List<Country> countries = hasMetadata() && getContentMeta().getCountries() != null
                ? getContentMeta().getCountries()
                : Collections.emptyList();
        return new ArrayList<>(countries);
    }

    public List<Country> getCountriesForFilter() {
        final List<Country> countries = getCountries();
        for (Iterator<Country> iterator = countries.iterator(); iterator.hasNext(); ) {
            final Country country = iterator.next();
            if (country == null || !country.isShownInFilters()) {
                iterator.remove();
            }
        }
        return countries;
    }

    /**
     * countryIds must be non-null because it is iterated directly. Names come from the singleton's
     * country list, and ids without a name are skipped.
     */
    public String concatCountries(final List<Integer> countryIds, CharSequence separator) {
        final List<String> contentCountries = new ArrayList<>();
        for (int countryId : countryIds) {
            final String countryName = MetadataManager.get().getCountryName(countryId);
            if (!TextUtils.isEmpty(countryName)) {
                contentCountries.add(countryName);
            }
        }

        return TextUtils.join(separator, contentCountries);
    }

    public String getCountryName(final int countryId) {
        return getMetaItemName(getCountries(), countryId);
    }

    /**
     * A linear scan that returns the name of the first item with a matching id, or "" when the
     * list is null or has no match.
     */
    public final String getMetaItemName(List<? extends MetaInfoItem> metaItems, int itemId) {
        String itemName = "";
        if (metaItems != null) {
            for (MetaInfoItem metaItem : metaItems) {
                int metaItemId = metaItem.getId();
                if (metaItemId == itemId) {
                    itemName = metaItem.getName();
                    break;
                }
            }
        }
        return itemName;
    }

    /**
     * Returns 0 when no metadata is loaded; like the other helpers, the hasMetadata check may
     * start a load.
     */
    public int getMoviesFilterMinYear() {
        return hasMetadata() ? getContentMeta().getMoviesFilterMinYear() : 0;
    }

    public int getSeriesFilterMinYear() {
        return hasMetadata() ? getContentMeta().getSeriesFilterMinYear() : 0;
    }
}
