/*
 * Shows a paged grid of live TV channel tiles for one genre, for all genres or for favorites, with
 * an optional watch-history row kept at index 0. onCreate reads the arguments, installs the inner
 * ChannelsContentLoader as the data source and registers one tile presenter per item class. The
 * loader fetches pages from the REST API, wraps raw entries into schedule models, indexes each
 * program id to its schedule and then calls checkHistoryCollection, which the history view model's
 * live data also triggers. Event-bus handlers, registered in onStart and unregistered in onStop,
 * react to favorite and user-type changes, and onActivityResult reloads when the returned
 * ownership differs from the loaded one.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.ActionContext;
import com.galvarix.megafon.tv.analytics.EcommerceProduct;
import com.galvarix.megafon.tv.analytics.EntryPoint;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore;
import com.galvarix.megafon.tv.analytics.ItemPosition;
import com.galvarix.megafon.tv.analytics.SectionFunnel;
import com.galvarix.megafon.tv.app.main.ChannelScheduleActivity;
import com.galvarix.megafon.tv.app.main.fragment.tv_history.TVHistoryViewModel;
import com.galvarix.megafon.tv.databinding.FragmentIndexTvChannelsBinding;
import com.galvarix.megafon.tv.model.data_manager.PagingContentLoader;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent;
import com.galvarix.megafon.tv.model.entity.ContentCollection;
import com.galvarix.megafon.tv.model.entity.ContentCollectionHistoryCollection;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.FullWidthGridItem;
import com.galvarix.megafon.tv.model.entity.RecentWatchedContentViewModel;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel;
import com.galvarix.megafon.tv.model.entity.content.LiveScheduleViewModel;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.model.entity.purchases.Ownership;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Either;
import com.galvarix.megafon.tv.refactored.extension.AndroidKt;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.ui.GridContentFragment;
import com.galvarix.megafon.tv.ui.LegacyItemOffsetDecoration;
import com.galvarix.megafon.tv.ui.presenter.HistoryContentCollectionWrapperPresenter;
import com.galvarix.megafon.tv.ui.presenter.LiveChannelTilePresenter;
import com.galvarix.megafon.tv.ui.presenter.Presenter;
import com.galvarix.megafon.tv.ui.presenter.RecentWatchedContentTilePresenter;
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.Optional;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import retrofit2.Call;

import timber.log.Timber;

public class TVChannelsListFragment extends GridContentFragment<FragmentIndexTvChannelsBinding> {

    public static final String PARAM_KEY_GENRE_ID = "genre_id";
    public static final String PARAM_KEY_FILTER = "filter";
    public static final String PARAM_KEY_SCREEN_FUNNEL_SUFFIX = "screen_funnel_suffix";

    /**
     * Resolved lazily on the first getVM call, so the history live data is only touched once the
     * view exists.
     */
    public Lazy<TVHistoryViewModel> viewModel = ViewModelCompat.viewModel(this, TVHistoryViewModel.class);
    public final TVHistoryViewModel getVM() {
        return viewModel.getValue();
    }

    /**
     * Null means no genre filter, both for the all-genres value -1 and for favorites mode; it is
     * passed unchanged to the channels request.
     */
    public Integer mGenreId;
    public boolean mFavorites;
    public boolean mShowAll;
    /**
     * Passed with each details screen launch and compared in onActivityResult to pick out results
     * meant for this fragment.
     */
    public int mRequestCode;

    public ChannelsContentLoader mLoader;

    public final Lazy<GoogleAnalyticsCore> googleAnalytics = KoinJavaComponent.inject(GoogleAnalyticsCore.class);

    /**
     * A genreId of -1 means all genres and -2 means favorites; filter true means all channels are
     * shown, not just available ones.
     */
    public static TVChannelsListFragment newInstance(int genreId, boolean filter, String screenFunnelSuffix) {
        TVChannelsListFragment fragment = new TVChannelsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_KEY_GENRE_ID, genreId);
        bundle.putBoolean(PARAM_KEY_FILTER, filter);
        bundle.putString(PARAM_KEY_SCREEN_FUNNEL_SUFFIX, screenFunnelSuffix);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Random.nextInt(Short.MAX_VALUE) gives a value from 0 to 32766.
        mRequestCode = new Random().nextInt(Short.MAX_VALUE);

        Bundle args = getArguments();
        if (args != null) {
            int genreId = args.getInt(PARAM_KEY_GENRE_ID);

            // Examples: -2 sets favorites with a null genre, -1 gives a null genre without
            // favorites, and 5 keeps genre 5.
            mFavorites = genreId == -2;
            mGenreId = genreId == -1 || mFavorites ? null : genreId;

            mShowAll = args.getBoolean(PARAM_KEY_FILTER);
        }

        // Without arguments mShowAll stays false, so the loader requests only available channels.
        mLoader = new ChannelsContentLoader();
        mLoader.setOnlyAvailable(!mShowAll);
        setDataSource(mLoader);

        // Presenters are picked by item class, so RecentWatchedWrapper gets its own tile even
        // though it extends LiveScheduleViewModel.
        addContentPresenter(ContentCollectionHistoryCollection.class, new HistoryContentCollectionWrapperPresenter(getNavigationController()));
        addContentPresenter(LiveScheduleViewModel.class, new LiveChannelTilePresenter((m) -> openFullSchedule(m)));
        addContentPresenter(RecentWatchedWrapper.class, new RecentWatchedContentTilePresenter());

        int columnCnt = 1;
        if (Config.isTablet()) {
            columnCnt = 3;
        }
        setColumnCnt(columnCnt);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The emitted value is ignored; checkHistoryCollection reads the current value back from
        // the same live data.
        getVM()
            .getHistoryItemsLive()
            .observe(
                getViewLifecycleOwner(),
                either -> checkHistoryCollection()
            );
    }

    @Override
    public void initEmptyView(View v) {
        if (mFavorites) {
            setEmptyView(getBinding().emptyFavoritesLayout.container);
        } else {
            setEmptyView(getBinding().emptyTextContainer);
        }
    }

    @Override
    public void initFilteredEmptyView(View v) {
        if (mFavorites) {
            setEmptyViewFiltered(getBinding().emptyFavoritesFilteredLayout.container);
        } else {
            setEmptyViewFiltered(getBinding().emptyLayout.container);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_tv_channels;
    }

    /**
     * Returns Unit so it can serve as the Kotlin callback passed to LiveChannelTilePresenter;
     * sends both analytics events before opening the channel schedule.
     */
    public final Unit openFullSchedule(LiveScheduleViewModel model) {
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapShowFullSchedule)
            .setLabel(model.getChannel().getName())
            .send();

        FusedAnalyticsHelper.sendTVContentClicked();

        startActivity(ChannelScheduleActivity.buildIntent(getContext(), model.getChannel(), model.getOwnership()));
        return Unit.INSTANCE;
    }

    /**
     * Acts only on a successful result with a present collection; if slot 0 already holds a
     * ContentCollection it is replaced in place, otherwise the row is inserted at 0 and the grid
     * scrolls to the top so it is visible.
     */
    public final void checkHistoryCollection() {
        Either<Optional<ContentCollection>> historyItems = getVM().getHistoryItemsLive().getValue();
        if (historyItems != null && historyItems.isSuccess() && historyItems.getResult().isPresent()) {
            ContentCollection historyCollection = historyItems.getResult().get();

            if (
                mLoader.getItem(0) instanceof ContentCollection
                ) {
                mLoader.setItem(0, historyCollection);
            } else {
                mLoader.addItem(0, historyCollection);
                mContentGrid.scrollToPosition(0);
            }
        }
    }

    @Subscribe
    public void onFavoriteStatusUpdated(FavoritesSyncHelper.OnFavoriteStatusUpdatedEvent event) {
        // History is refreshed before the loader check, so it runs even when no loader exists yet.
        getVM().loadHistory();

        if (mLoader == null) return;

        // In favorites mode a newly added favorite has no known position, so the list is reloaded;
        // a removed one is dropped locally. Other modes just rebind the tile, and an index of -1
        // means the channel is not in the loaded pages.
        if (mFavorites) {

            Timber.d("Favorite channel " + event.getContentId() + ": " + event.isFavorite());
            if (FavoritesSyncHelper.get().isFavoriteContent(event.getContentId())) {
                reloadContent();
            } else {
                mLoader.removeChannel(event.getContentId());
            }
        } else {
            int channelIdx = mLoader.getChannelIdx(event.getContentId());
            Timber.d("Genre " + mGenreId + " channel " + channelIdx + " favorite: " + event.isFavorite());
            if (channelIdx != -1) {
                getAdapter().notifyItemChanged(channelIdx);
            }
        }
    }

    @Override
    public void setupItemsOffsetDecoration(Context appContext) {
        // Tablets only; items implementing FullWidthGridItem skip the 4 dp offset applied to the
        // other tiles.
        if (Config.isTablet()) {
            addDecoration(new LegacyItemOffsetDecoration(AndroidKt.asDpToPx(4)) {
                @Override
                public boolean isDecorated(View view, RecyclerView parent) {
                    Object item = getAdapterItem(view, parent);
                    if (item instanceof FullWidthGridItem) {
                        return false;
                    }

                    return super.isDecorated(view, parent);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Guests get no reload here; for signed-in users only the all-genres and favorites lists
        // are refreshed on every start.
        if (!UserProfileManager.get().isGuestUser()) {
            if (mGenreId == null || mFavorites) {
                reloadContent();
            }
        }

        EventBusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onUserTypeChanged(UserTypeChangedEvent event) {
        reloadContent();
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, int position) {
        // History rows are skipped here; every other item is treated as a LiveScheduleViewModel.
        if (item instanceof ContentCollectionHistoryCollection) return;
        FavoritesSyncHelper.get().updateFavoriteStatus(item);
        FusedAnalyticsHelper.sendTVContentClicked();
        ChannelScheduleViewModel cm = (LiveScheduleViewModel) item;
        BaseContent program = cm.getFirstProgram();
        BaseContent channel = cm.getChannel();

        // With no first program nothing is opened, though the favorite update and the click event
        // above are still sent.
        if (program != null) {

            // The funnel suffix comes from the fragment arguments, so this needs arguments set as
            // in newInstance.
            final ActionContext actionContext = new ActionContext(
                new SectionFunnel.TV(requireArgumentsNonNull().getString(PARAM_KEY_SCREEN_FUNNEL_SUFFIX)),
                new ItemPosition(null, position),
                EntryPoint.TvSection.INSTANCE
            );


            FusedAnalyticsHelper.sendTapTileEvent(item, position, actionContext.getFunnel().getValue());
            googleAnalytics.getValue().sendProductClick(
                program.getName(),
                EcommerceProduct.from(channel.getId(), channel.getName(), program.getName()),
                actionContext
            );

            // mRequestCode ties the details result back to onActivityResult.
            getNavigationController().openContentDetails(program.getId(), program.getKind(), actionContext, mRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The content id is looked up in mapProgrammToModel, which is keyed by program ids, so
        // only programs from loaded pages match.
        if (requestCode == mRequestCode
            && resultCode == Activity.RESULT_OK
            && data != null && mLoader != null && data.getStringExtra("content_id") != null) {


            LiveScheduleViewModel channel = mLoader.getItemWithContentId(data.getStringExtra("content_id"));
            // Reloads only when ownership changed: null on one side and present on the other, or
            // both present with different statuses. Example: a loaded channel with no ownership
            // and a returned ownership string triggers a reload.
            if (channel != null && (channel.getOwnership() == null && data.getStringExtra("ownership") != null
                || (channel.getOwnership() != null && data.getStringExtra("ownership") == null)
                || (channel.getOwnership() != null && data.getStringExtra("ownership") != null && channel.getOwnership().getStatus() !=
                    JsonUtils.fromJson(data.getStringExtra("ownership"), Ownership.class).getStatus()))) {
                reloadContent();
            }
        }
    }

    /**
     * The private constructor leaves only this file able to create the footer, which the loader
     * appends on phones in favorites mode.
     */
    public static class FavoritesHintFooterItem implements FullWidthGridItem {
        private FavoritesHintFooterItem() {
        }
    }

    /**
     * Inner class so requests and paging read the fragment's genre, favorites and show-all fields
     * directly.
     */
    public class ChannelsContentLoader extends PagingContentLoader {
        /**
         * Program id to the schedule that contains it, filled on each page load and cleared on
         * reset.
         */
        public HashMap<String, LiveScheduleViewModel> mapProgrammToModel = new HashMap<>();
        public boolean mOnlyAvailable;
        /**
         * Channels removed locally since the last reset, used to shift the next page offset.
         */
        public int mLocalRemovalCnt; /// removal from favorites

        @Override
        public void reset() {
            super.reset();
            mLocalRemovalCnt = 0;
            mapProgrammToModel.clear();
        }

        @Override
        public Call buildContentFetchRequest(int pageSize, int pageOffset) {
            // Removed items shrink the local list while the server still counts them. Example:
            // offset 20 after 2 local removals requests offset 18, so two channels are not
            // skipped; the max keeps it at 0 or above.
            pageOffset = Math.max(0, pageOffset - mLocalRemovalCnt);
            return BmpRestClient.getApi().getChannelsLive(pageSize, pageOffset, mGenreId, mOnlyAvailable, mFavorites, null);
        }

        @Override
        public void onDataLoaded(List<?> data) {
            // Local favorite state is patched into the raw page before wrapping, so tiles show
            // pending favorite changes.
            FavoritesSyncHelper.get().patchLocalFavorites(data);

            List<LiveScheduleViewModel> result = makeData(data);

            super.onDataLoaded(result);

            // On phones in favorites mode a page shorter than the page size marks the end, so the
            // hint footer is added if the list holds a channel and is not just the history row.
            // Example: page size 20 and 3 favorites returned adds the footer.
            if (!Config.isTablet() && mFavorites && data.size() < getPageSize() && getItemCount() > 0 &&
                (getItemCount() > 1 || getItem(0) instanceof LiveScheduleViewModel)) {
                addItem(new FavoritesHintFooterItem());
            }

            for (LiveScheduleViewModel schedule : result) {
                if (schedule.getPrograms() != null && schedule.getChannel() != null) {
                    for (Program program : schedule.getPrograms()) {
                        mapProgrammToModel.put(program.getId(), schedule);
                    }
                }
            }

            // Runs after every page so the history row is put or kept at index 0 whatever the
            // loaded data holds.
            TVChannelsListFragment.this.checkHistoryCollection();
        }

        /**
         * Content view models whose content is a Program become recent-watched wrappers or plain
         * schedule models; existing schedule models pass through and any other entry is dropped.
         */
        public final List<LiveScheduleViewModel> makeData(List<?> data) {
            List<LiveScheduleViewModel> result = new ArrayList<>();

            for (Object entry : data) {
                if (entry instanceof ContentViewModel && ((ContentViewModel) entry).getContent() instanceof Program) {
                    if (entry instanceof RecentWatchedContentViewModel) {
                        result.add(new RecentWatchedWrapper((RecentWatchedContentViewModel) entry));
                    } else {
                        result.add(new LiveScheduleViewModel(((ContentViewModel) entry)));
                    }
                } else if (entry instanceof LiveScheduleViewModel) {
                    result.add((LiveScheduleViewModel) entry);
                }
            }

            return result;
        }

        /**
         * Linear scan returning the first schedule whose channel id matches, or null when none
         * does.
         */
        public final Object getItemWithChannel(String channelId) {
            for (Object item : getItems()) {
                if (item instanceof LiveScheduleViewModel) {
                    LiveScheduleViewModel schedule = (LiveScheduleViewModel) item;
                    if (schedule.getChannel() != null && schedule.getChannel().getId().equals(channelId)) {
                        return schedule;
                    }
                }
            }

            return null;
        }

        public int getChannelIdx(String channelId) {
            return getItemPosition(getItemWithChannel(channelId));
        }

        public LiveScheduleViewModel getItemWithContentId(String id) {
            return mapProgrammToModel.get(id);
        }

        /**
         * Counts the removal for the paging offset; if only the footer or only the history row
         * remains, or nothing, the list is reloaded so the empty state or the next favorites show.
         */
        public void removeChannel(String channelId) {
            Object schedule = getItemWithChannel(channelId);

            if (schedule != null) {
                removeItem(schedule);
                mLocalRemovalCnt++;

                if (getItemCount() == 0 || getItem(0) instanceof FavoritesHintFooterItem || (getItemCount() == 1 && getItem(0) instanceof ContentCollection)
                ) {
                    reloadContent();
                }
            }
        }

        @Override
        public boolean isDataFiltered() {
            // Same condition that sets onlyAvailable in onCreate: filtered unless all channels are
            // shown.
            return !mShowAll;
        }

        public void setOnlyAvailable(boolean onlyAvailable) {
            mOnlyAvailable = onlyAvailable;
        }
    }

    /**
     * A distinct subclass only so the presenter lookup by class selects the recent-watched tile.
     */
    public static class RecentWatchedWrapper extends LiveScheduleViewModel {
        public RecentWatchedWrapper(RecentWatchedContentViewModel content) {
            super(content);
        }
    }
}
