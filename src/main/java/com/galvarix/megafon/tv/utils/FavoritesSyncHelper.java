/*
 * Keeps an in-memory set of favorite content ids in step with the server, so screens can show
 * favorite flags without a request per item. init registers the shared instance on the event bus
 * once and loads the list. Reloads also run when the user type changes or selected favorites are
 * deleted. addFavorite and removeFavorite change the local set only after the server answers, and
 * then post OnFavoriteStatusUpdatedEvent. updateFavoriteStatus copies the set's state into loaded
 * items. patchLocalFavoriteStatus goes the other way, copying the flags that items carry into the
 * set without posting events. All callers share mFavoriteIds through the instance returned by get.
 */
package com.galvarix.megafon.tv.utils;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.EmptyResponse;
import com.galvarix.megafon.tv.model.entity.FavoritesCollection;
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel;
import com.galvarix.megafon.tv.model.entity.content.IFavorite;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public final class FavoritesSyncHelper {
    public static final String TAG = Log.tag(FavoritesSyncHelper.class);

    /**
     * Holds ids of movies, channels and series alike in one set, so a lookup needs only the id and
     * not the content type.
     */
    public final Set<String> mFavoriteIds = new HashSet<>();
    public boolean mInitialized;
    public static FavoritesSyncHelper sInstance;

    /**
     * Creates the shared instance on the first call; later calls return the same object, so every
     * caller sees one favorites set.
     */
    public static FavoritesSyncHelper get() {
        if (sInstance == null) {
            sInstance = new FavoritesSyncHelper();
        }
        return sInstance;
    }

    /**
     * The mInitialized guard means repeated init calls register on the bus only once, while each
     * non-guest call still reloads. A guest keeps whatever the set already held.
     */
    public void init() {
        if (!mInitialized) {
            EventBusProvider.getInstance().register(this);
            mInitialized = true;
        }
        if (!UserProfileManager.get().isGuestUser()) {
            reloadFavorites();
        }
    }

    /**
     * The current ids are copied before clearing so that a failed request can put them back rather
     * than leave the app with no favorites. For a guest the set is cleared and no request is made,
     * so every isFavoriteContent call returns false.
     */
    public final void reloadFavorites() {
        final Set<String> previousIds = new HashSet<>(mFavoriteIds);
        mFavoriteIds.clear();
        if (!UserProfileManager.get().isGuestUser()) {
            BmpRestClient.getApi().getFavorites(100, 0, null).enqueue(new BaseResultHandler<FavoritesCollection>() {
                @Override
                public void onSuccess(Call<FavoritesCollection> call, Response<FavoritesCollection> response) {
                    // Adds into the set that was cleared before the request, so the result holds
                    // only the server's ids.
                    updateFavorites(response.body());
                }

                @Override
                public void onError(Call<FavoritesCollection> call, BmpApiError apiError) {
                    super.onError(call, apiError);
                    new StringBuilder().append("Не удалось загрузить избранное:\n").append(apiError.getMessage());
                    synchronized (mFavoriteIds) {
                        mFavoriteIds.addAll(previousIds);
                    }
                }

                @Override
                public void onException(Call<FavoritesCollection> call, Throwable t) {
                    super.onException(call, t);
                    synchronized (mFavoriteIds) {
                        mFavoriteIds.addAll(previousIds);
                    }
                }
            });
        }
    }

    /**
     * Only adds ids and never removes them, so on its own it merges the collection into whatever
     * the set holds. Each of the three sections is read only when its has* check passes.
     */
    public void updateFavorites(FavoritesCollection favoritesCollection) {
        synchronized (mFavoriteIds) {
            if (favoritesCollection.hasMovies()) {
                for (ContentViewModel m : favoritesCollection.getMovies().getItems()) {
                    mFavoriteIds.add(m.getContent().getId());
                }
            }
            if (favoritesCollection.hasChannels()) {
                for (ContentViewModel m : favoritesCollection.getChannels().getItems()) {
                    mFavoriteIds.add(m.getContent().getId());
                }
            }
            if (favoritesCollection.hasSeries()) {
                for (ContentViewModel m : favoritesCollection.getSeries().getItems()) {
                    mFavoriteIds.add(m.getContent().getId());
                }
            }
        }
    }

    @Subscribe
    public void onUserTypeChanged(UserTypeChangedEvent event) {
        reloadFavorites();
    }

    @Subscribe
    public void onFavoritesDeleted(FavoritesManagementHelper.SelectedFavoritesDeletedEvent event) {
        reloadFavorites();
    }

    /**
     * Only the set change is under the lock. notifyEnabled lets bulk patches of loaded lists
     * update the set quietly, while single user actions post one event for the id.
     */
    public void syncFavorite(String contentId, boolean isFavorite, boolean notifyEnabled) {
        synchronized (mFavoriteIds) {
            if (isFavorite) {
                mFavoriteIds.add(contentId);
            } else {
                mFavoriteIds.remove(contentId);
            }
        }
        if (Config.DEBUG_MODE) {
            new StringBuilder().append("[syncFavorite] ").append(JsonUtils.toJson(mFavoriteIds));
        }
        if (notifyEnabled) {
            EventBusProvider.getInstance().post(new OnFavoriteStatusUpdatedEvent(contentId));
        }
    }

    /**
     * The choice rests on the local set, which changes only after the server replies. Two quick
     * taps can therefore both send the same request.
     */
    public void toggleFavorite(final String contentId) {
        if (isFavoriteContent(contentId)) {
            removeFavorite(contentId);
        } else {
            addFavorite(contentId);
        }
    }

    /**
     * On success the id is marked as a favorite. On an API error it is marked as not a favorite,
     * which is the state before the add. onException is not overridden here, so a transport
     * failure makes no local change and posts no event.
     */
    public void addFavorite(final String contentId) {
        if (contentId == null) return;
        BmpRestClient.getApi().addToFavorites(contentId).enqueue(new BaseResultHandler<EmptyResponse>() {
            @Override
            public void onSuccess(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                syncFavorite(contentId, true, true);
            }

            @Override
            public void onError(Call<EmptyResponse> call, BmpApiError apiError) {
                super.onError(call, apiError);
                syncFavorite(contentId, false, true);
            }
        });
    }

    /**
     * The mirror of addFavorite: success clears the id, and an API error puts it back as a
     * favorite.
     */
    public void removeFavorite(final String contentId) {
        if (contentId == null) return;
        BmpRestClient.getApi().removeFromFavorites(contentId).enqueue(new BaseResultHandler<EmptyResponse>() {
            @Override
            public void onSuccess(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                syncFavorite(contentId, false, true);
            }

            @Override
            public void onError(Call<EmptyResponse> call, BmpApiError apiError) {
                super.onError(call, apiError);
                syncFavorite(contentId, true, true);
            }
        });
    }

    /**
     * For a ContentViewModel the flag goes onto its channel when one is set, otherwise onto its
     * content. The IFavorite check is a separate if, so an object of both types is handled both
     * ways.
     */
    public void updateFavoriteStatus(Object remoteDataItem) {
        if (remoteDataItem instanceof ContentViewModel) {
            ContentViewModel cp = (ContentViewModel) remoteDataItem;
            if (cp.getChannel() != null) {
                updateFavoriteStatus(cp.getChannel());
            } else {
                updateFavoriteStatus(cp.getContent());
            }
        }
        if (remoteDataItem instanceof IFavorite) {
            IFavorite ffi = (IFavorite) remoteDataItem;
            ffi.setFavorite(isFavoriteContent(ffi.getId()));
        }
    }

    /**
     * Trusts the flag the item carries: an IFavorite with isFavorite() false removes its id from
     * the set. A ChannelScheduleViewModel is reduced to its channel. Events are not posted.
     */
    public void patchLocalFavoriteStatus(Object remoteDataItem) {
        if (remoteDataItem instanceof ContentViewModel) {
            ContentViewModel cp = (ContentViewModel) remoteDataItem;
            if (cp.getChannel() != null) {
                patchLocalFavoriteStatus(cp.getChannel());
            } else {
                patchLocalFavoriteStatus(cp.getContent());
            }
        }
        if (remoteDataItem instanceof ChannelScheduleViewModel) {
            ChannelScheduleViewModel schedule = (ChannelScheduleViewModel) remoteDataItem;
            patchLocalFavoriteStatus(schedule.getChannel());
        }
        if (remoteDataItem instanceof IFavorite) {
            IFavorite ffi = (IFavorite) remoteDataItem;
            syncFavorite(ffi.getId(), ffi.isFavorite(), false);
        }
    }

    public void patchLocalFavorites(List<?> items) {
        for (Object fc : items) {
            patchLocalFavoriteStatus(fc);
        }
    }

    /**
     * A null id gives false rather than searching the set for null.
     */
    public boolean isFavoriteContent(String contentId) {
        return contentId != null && mFavoriteIds.contains(contentId);
    }

    /**
     * Отправляется после изменения статуса избранного.
     */
    public static class OnFavoriteStatusUpdatedEvent {
        public final String mContentId;

        public OnFavoriteStatusUpdatedEvent(String contentId) {
            mContentId = contentId;
        }

        public String getContentId() {
            return mContentId;
        }

        /**
         * Reads the shared set when called, not when the event was posted, so it reflects any
         * change made since then.
         */
        public boolean isFavorite() {
            return FavoritesSyncHelper.get().isFavoriteContent(mContentId);
        }
    }
}
