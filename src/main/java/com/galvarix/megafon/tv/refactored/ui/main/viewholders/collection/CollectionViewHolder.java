/*
 * Shows one content collection as a titled row holding a horizontal, paged list of tiles, with a
 * "show all" button and an optional offline-selection checkbox. The nested UniversalAdapter is
 * given a tile factory for each element class on every bind. Scrolling to the end appends a
 * loading placeholder and asks the listener for the next page. The page comes back through bind
 * with a payload, where the placeholder is swapped for the new items. The nested Factory picks the
 * holder class and wraps an optional outside listener in one that sends analytics and handles
 * navigation.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders.collection;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.ActionContext;
import com.galvarix.megafon.tv.analytics.EcommerceProduct;
import com.galvarix.megafon.tv.analytics.EntryPoint;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore;
import com.galvarix.megafon.tv.analytics.ItemPosition;
import com.galvarix.megafon.tv.analytics.ScreenFunnel;
import com.galvarix.megafon.tv.app.INavigationController;
import com.galvarix.megafon.tv.databinding.ViewItemCollectionBinding;
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper;
import com.galvarix.megafon.tv.model.entity.CollectionGroup;
import com.galvarix.megafon.tv.model.entity.CollectionStyle;
import com.galvarix.megafon.tv.model.entity.ContentCollection;
import com.galvarix.megafon.tv.model.entity.ContentCollectionHistory;
import com.galvarix.megafon.tv.model.entity.ContentCollectionHistoryCollection;
import com.galvarix.megafon.tv.model.entity.ContentCollectionMixedEst;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.Link;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.model.entity.content.ContentPackage;
import com.galvarix.megafon.tv.model.entity.content.Episode;
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement;
import com.galvarix.megafon.tv.model.entity.content.Movie;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.model.entity.content.Season;
import com.galvarix.megafon.tv.model.entity.content.Series;
import com.galvarix.megafon.tv.model.entity.purchases.Ownership;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalAdapter;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.DiscountStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSelectionData;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.AbsPackageViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.AutoFilteredCollectionLinkViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.ChannelViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.CollectionGroupViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.EpisodeViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.LoadingCollectionViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.MovieViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.ProgramViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.SeriesViewHolder;
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.OnEndReachedScrollListener;
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper;
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.decoration.CollectionItemOffsetDecoration;
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper;
import com.galvarix.megafon.tv.utils.MobileUIHelper;
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.galvarix.megafon.tv.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Item holder for a ContentCollection entity; every callback casts getCurrentEntity() at call
 * time, so it always acts on the collection this recycled holder is bound to right now.
 */
public class CollectionViewHolder extends UniversalViewHolder<ViewItemCollectionBinding> {

    /**
     * Inner adapter for the horizontal tile list, created once per holder and reused across binds;
     * its data is reset on each bind.
     */
    public final UniversalAdapter universalAdapter;
    /**
     * Receives header, "show all", item-click and page-load requests; the Factory always passes
     * its own wrapping listener here.
     */
    public OnCollectionListener onCollectionListener;
    /**
     * May be null, in which case the selection checkbox stays hidden.
     */
    public OfflineSelectionProvider selectionProvider;
    /**
     * Scroll listener for the currently bound collection, kept so bind can remove it before
     * attaching a new one.
     */
    @Nullable
    public CollectionScrollListener onScrollListener;
    /**
     * Screen context passed to the collection analytics and to each per-bind scroll listener.
     */
    public final ScreenFunnel screenFunnel;
    /**
     * Resolved lazily from Koin on first getValue(), so the analytics core is only looked up when
     * an event is first sent.
     */
    public final Lazy<GoogleAnalyticsCore> googleAnalytics = KoinJavaComponent.inject(GoogleAnalyticsCore.class);

    /**
     * Builds the view once and wires listeners that stay attached for the holder's whole life,
     * whatever collection it is later bound to.
     */
    public CollectionViewHolder(ViewGroup parent, OnCollectionListener onCollectionListener, OfflineSelectionProvider selectionProvider, ScreenFunnel screenFunnel) {
        super(parent, R.layout.view_item_collection);

        this.onCollectionListener = onCollectionListener;
        this.selectionProvider = selectionProvider;
        this.screenFunnel = screenFunnel;

        universalAdapter = new UniversalAdapter();

        // Reports the click with the holder's current adapter position, so the listener can tell
        // which row it came from.
        binding.btnShowAll.setOnClickListener(v -> onCollectionListener.onCollectionAllClicked((ContentCollection) getCurrentEntity(), getCurrentPosition()));
        binding.imageSelector.setOnClickListener(v ->
                onCollectionListener.onCollectionHeaderClicked((ContentCollection) getCurrentEntity(), getCurrentPosition(), universalAdapter));

        LinearLayoutManager llm = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Lays out four tiles ahead while the outer list scrolls, so the row is ready when it
        // comes into view.
        llm.setInitialPrefetchItemCount(4);

        binding.collectionContentList.setAdapter(universalAdapter);
        binding.collectionContentList.setLayoutManager(llm);
        binding.collectionContentList.setHasFixedSize(true);
        // Turned off so this horizontal list does not take part in nested scrolling with the
        // vertical list around it.
        binding.collectionContentList.setNestedScrollingEnabled(false);
        // Adds only an 8dp offset on one side of each tile; the other three offsets are zero.
        binding.collectionContentList.addItemDecoration(new CollectionItemOffsetDecoration(0, 0,
                UIUtils.dipToPixels(parent.getContext(), 8), 0));

        // Paging trigger: fires when the horizontal list nears its end and loads the next page
        // only if no load is pending and more items exist on the server.
        binding.collectionContentList.addOnScrollListener(new OnEndReachedScrollListener(() -> {
            ContentCollection contentCollection = (ContentCollection) getCurrentEntity();

            // The first check stops a second request while the placeholder is still the last item;
            // the count check stops loading once the list is as long as the total.
            if (!isCollectionInLoading(contentCollection)
                    && !contentCollection.isAllContentLoaded()
                    && contentCollection.getItems().size() < contentCollection.getTotalItemsCount()) {

                // The placeholder is added to the collection's own list, so isCollectionInLoading
                // sees it on later scrolls and in bind.
                contentCollection.getItems().add(new LoadingCollectionViewHolder.LoadingCollectionItem());
                universalAdapter.setData(contentCollection.getItems());
                int itemsCount = contentCollection.getItems().size();
                // The placeholder was just added, so this takes the first branch and the offset
                // equals the number of real items: with 20 real items out of 50, the list grows to
                // 21 and 20 is requested.
                int offset = isCollectionInLoading(contentCollection)
                        ? itemsCount - 1 : itemsCount;

                onCollectionListener.onNeedLoad(contentCollection, offset);
            }
        }));

        // Keeps the "show all" button in step with scrolling for collections that allow it.
        binding.collectionContentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                ContentCollection contentCollection = (ContentCollection) getCurrentEntity();
                if(isShowAllButtonHidden(contentCollection)) {
                    return;
                }

                // While more pages remain, the button is always shown; only once everything is
                // loaded does its visibility depend on how far the row is scrolled.
                if(!contentCollection.isAllContentLoaded()
                        && contentCollection.getItems().size() < contentCollection.getTotalItemsCount()) {
                    binding.btnShowAll.setVisibility(View.VISIBLE);
                } else {
                    // Here the last index comes from the loaded items, while bind passes the total
                    // count minus one.
                    int lastItemPosition = contentCollection.getItems().size() - 1;
                    checkBtnShowAll(lastItemPosition, rv.getLayoutManager(), contentCollection.getStyle());
                }
            }
        });
        new StartSnapHelper().attachToRecyclerView(binding.collectionContentList);
    }

    /**
     * Shows the button while the item at lastItemPosition is still off screen. Once it is visible,
     * the button stays only for the watching style. Example: if the last visible index is 9 and
     * lastItemPosition is 9, a watching row keeps the button and any other style hides it. A
     * layout manager that is not linear always shows it.
     */
    public final void checkBtnShowAll(int lastItemPosition, RecyclerView.LayoutManager layoutManager, CollectionStyle contentCollection) {
        if(layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= lastItemPosition) {
            binding.btnShowAll.setVisibility(contentCollection == CollectionStyle.watching
                    ? View.VISIBLE : View.GONE);
        } else {
            binding.btnShowAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(Entity item, int position, List<Object> payload) {
        super.bind(item, position, payload);


        ContentCollection contentCollection = (ContentCollection) getCurrentEntity();
        CollectionStyle collectionStyle = contentCollection.getStyle();

        Context context = itemView.getContext();

        // The empty view shows the collection's description text, not a fixed message.
        if (contentCollection.isEmpty()) {
            binding.collectionEmptyView.setVisibility(View.VISIBLE);
            binding.textEmptyView.setText(contentCollection.getDescription());
        } else {
            binding.collectionEmptyView.setVisibility(View.GONE);
        }

        // A payload with no placeholder present falls to the else branch and is treated as a full
        // rebind.
        if (!payload.isEmpty() && isCollectionInLoading(contentCollection)) {
            // Replace the trailing loading placeholder with the newly loaded page
            List<ICollectionElement> newItems;
            // The first payload element must be a ContentCollection holding only the new page; its
            // items are appended.
            ContentCollection newContentCollection = (ContentCollection) payload.get(0);
            newItems = newContentCollection.getItems();

            // Drops the trailing placeholder before appending. An empty page still removes it,
            // which ends the loading state.
            contentCollection.getItems().remove(contentCollection.getItems().size() - 1);
            List<ICollectionElement> collectionItems = contentCollection.getItems();

            if (!newItems.isEmpty()) {
                collectionItems.addAll(newItems);
            }

            handleItems(contentCollection, collectionItems);

            // Stores a new list copy built from the merged items on the collection.
            contentCollection.setItems(new ArrayList<>(collectionItems));

        } else {
            handleItems(contentCollection, contentCollection.getItems());
        }

        binding.textCollectionName.setText(contentCollection.getName());

        // In selection mode the whole collection can be ticked; its state comes from the
        // provider's selection data, and null data counts as not selected.
        if (selectionProvider != null && selectionProvider.isSelectionModeEnabled()) {
            binding.imageSelector.setVisibility(View.VISIBLE);

            OfflineSelectionData offlineSelectionData = selectionProvider.getSelectionData();
            boolean isCollectionSelect = offlineSelectionData != null
                    && offlineSelectionData.isSelectedItem(contentCollection);
            binding.imageSelector.setSelected(isCollectionSelect);

            // Only tablets tint the checkbox: green when selected, black otherwise.
            if (Config.isTablet()) {
                int tintColor = isCollectionSelect ? ContextCompat.getColor(context, R.color.green)
                        : ContextCompat.getColor(context, R.color.black);
                ImageViewCompat.setImageTintList(binding.imageSelector,
                        ColorStateList.valueOf(tintColor));
            }

        } else {
            binding.imageSelector.setVisibility(View.GONE);
        }

        // Passing 0 clears any icon left over from an earlier bind of this recycled holder.
        int drawableId = collectionStyle == CollectionStyle.kids_main ? R.drawable.ico_kids : 0;
        binding.textCollectionName.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        // Header visibility, background and vertical padding are reset on every bind because a
        // recycled holder may carry settings from a previous collection.
        binding.layoutHeader.setVisibility(View.VISIBLE);
        binding.collectionContentList.setBackgroundColor(ResHelper.getColor(R.color.transparent));
        binding.collectionContentList.setPadding(binding.collectionContentList.getPaddingLeft(), 0,
                binding.collectionContentList.getPaddingRight(), 0);

        // Because && binds tighter than ||, this reads as collection_group, or history_collection
        // on the "tv" screen; history_collection on any other screen keeps its header.
        if (collectionStyle == CollectionStyle.collection_group
                || collectionStyle == CollectionStyle.history_collection
                    && contentCollection.getScreen().equals("tv")) {
            binding.layoutHeader.setVisibility(View.GONE);
        }

        int visibleTileCount = getVisibleTileCount(contentCollection);

        // Uses the total item count, not the loaded count, so a partly loaded row whose end is not
        // yet visible shows the button.
        if (isShowAllButtonHidden(contentCollection)) {
            binding.btnShowAll.setVisibility(View.GONE);
        } else {
            int lastItemPosition = contentCollection.getTotalItemsCount() - 1;
            checkBtnShowAll(lastItemPosition, binding.collectionContentList.getLayoutManager(), collectionStyle);
        }

        // Tile width is worked out from the list and the number of tiles that should fit across
        // it, so each factory below gets one fixed width.
        int width = MobileUIHelper.calculateCollectionTileWidth(binding.collectionContentList, visibleTileCount);

        // Without this removal every rebind would stack another listener, and analytics would
        // report old collection names and positions.
        if (onScrollListener != null) {
            binding.collectionContentList.removeOnScrollListener(onScrollListener);
        }

        onScrollListener = new CollectionScrollListener(contentCollection.getName(), position, screenFunnel);
        binding.collectionContentList.addOnScrollListener(onScrollListener);

        // Factories are registered again on each bind because tile width and package style depend
        // on the collection now bound.
        registerViewHolders(contentCollection, width);
        universalAdapter.setData(contentCollection.getItems());
        universalAdapter.notifyDataSetChanged();

        // Sends a collection view event on every bind, including page merges and rebinds after
        // recycling.
        reportViewPersonalCollection(contentCollection);
    }

    /**
     * Reports the collection name under this holder's screen funnel.
     */
    public final void reportViewPersonalCollection(ContentCollection contentCollection) {
        googleAnalytics.getValue().sendCollectionView(contentCollection.getName(), screenFunnel);
    }

    /**
     * Hook called in bind on the item list before it reaches the adapter, on both the page-merge
     * path and the full-bind path; here it leaves the list unchanged.
     */
    public void handleItems(ContentCollection contentCollection, List<ICollectionElement> collectionItems) {

    }

    /**
     * Gives the number of tiles meant to fit across the row: 4 on tablet and 2 on phone, or 2 and
     * 1 for est_discount rows, which get wider tiles.
     */
    public int getVisibleTileCount(ContentCollection contentCollection) {
        int visibleTilesCount = Config.isTablet() ? 4 : 2;
        return contentCollection.getStyle() == CollectionStyle.est_discount
                ? Config.isTablet() ? 2 : 1 : visibleTilesCount;
    }

    /**
     * Colours the whole collection layout, not just the tile list, which bind keeps transparent.
     */
    public void setBackground(@ColorRes int colorId) {
        binding.layoutCollection.setBackgroundColor(ResHelper.getColor(colorId));
    }

    /**
     * Hides the button for packages and collection_group rows, for collections with no items on
     * the server, and for empty watching rows; the last pair is grouped by && before ||.
     */
    public boolean isShowAllButtonHidden(ContentCollection contentCollection) {
        CollectionStyle collectionStyle = contentCollection.getStyle();
        return collectionStyle == CollectionStyle.packages
                || collectionStyle == CollectionStyle.collection_group
                || contentCollection.getTotalItemsCount() == 0
                || collectionStyle == CollectionStyle.watching && contentCollection.isEmpty();
    }

    /**
     * Tells the inner adapter which tile holder, width and decorators to use for each element
     * class. Clicks on playable and package tiles go through onCollectionListener with the
     * collection current at click time.
     */
    public void registerViewHolders(final ContentCollection contentCollection, int tileWidth) {
        CollectionStyle collectionStyle = contentCollection.getStyle();
        // Package-style rows are flagged to the program, channel and package tile factories, which
        // get the flag as a constructor argument.
        boolean isPackageStyle = collectionStyle == CollectionStyle.packages
                || collectionStyle == CollectionStyle.package_details
                || collectionStyle == CollectionStyle.est_discount;

        // Movie and series tiles get favorite, discount and tile-sticker decorators, added in that
        // order.
        universalAdapter.registerViewHolder(Movie.class,
                (new MovieViewHolder.Factory((pos, item) ->
                        onCollectionListener.onCollectionItemClicked((ContentCollection) getCurrentEntity(), (ICollectionElement) item,
                                pos, getCurrentPosition(), universalAdapter)))
                        .setFixedWidth(tileWidth)
                        .addDecorator(new FavoriteDecorator())
                        .addDecorator(DiscountStickerDecorator.createDefault())
                        .addDecorator(new TileStickerDecorator()));

        universalAdapter.registerViewHolder(Series.class,
                (new SeriesViewHolder.Factory((pos, item) ->
                        onCollectionListener.onCollectionItemClicked((ContentCollection) getCurrentEntity(), (ICollectionElement) item,
                                pos, getCurrentPosition(), universalAdapter)))
                        .setFixedWidth(tileWidth)
                        .addDecorator(new FavoriteDecorator())
                        .addDecorator(DiscountStickerDecorator.createDefault())
                        .addDecorator(new TileStickerDecorator()));

        // Episode tiles get no discount sticker.
        universalAdapter.registerViewHolder(Episode.class,
                (new EpisodeViewHolder.Factory((pos, item) ->
                        onCollectionListener.onCollectionItemClicked((ContentCollection) getCurrentEntity(), (ICollectionElement) item,
                                pos, getCurrentPosition(), universalAdapter)))
                        .setFixedWidth(tileWidth)
                        .addDecorator(new FavoriteDecorator())
                        .addDecorator(new TileStickerDecorator()));


        universalAdapter.registerViewHolder(Program.class,
                (new ProgramViewHolder.Factory((pos, item) ->
                        onCollectionListener.onCollectionItemClicked((ContentCollection) getCurrentEntity(), (ICollectionElement) item,
                                pos, getCurrentPosition(), universalAdapter), isPackageStyle))
                        .setFixedWidth(tileWidth)
                        .addDecorator(new FavoriteDecorator())
                        .addDecorator(new TileStickerDecorator()));

        universalAdapter.registerViewHolder(Channel.class,
                (new ChannelViewHolder.Factory((pos, item) ->
                        onCollectionListener.onCollectionItemClicked((ContentCollection) getCurrentEntity(), (ICollectionElement) item,
                                pos, getCurrentPosition(), universalAdapter), isPackageStyle))
                        .setFixedWidth(tileWidth)
                        .addDecorator(new FavoriteDecorator())
                        .addDecorator(new TileStickerDecorator()));

        // Group tiles are registered with no click handler and no fixed width.
        universalAdapter.registerViewHolder(CollectionGroup.class, (new CollectionGroupViewHolder.Factory()));

        // The loading placeholder takes one tile width, so it lines up with the real tiles it
        // stands in for.
        universalAdapter.registerViewHolder(LoadingCollectionViewHolder.LoadingCollectionItem.class,
                (new LoadingCollectionViewHolder.Factory())
                        .setFixedWidth(tileWidth));

        // Link tiles take the collection name as a constructor argument and have no click handler
        // here.
        universalAdapter.registerViewHolder(Link.class,
                (new AutoFilteredCollectionLinkViewHolder.Factory(contentCollection.getName()))
                        .setFixedWidth(tileWidth));

        // Package tiles get only the discount sticker, with no favorite marker.
        universalAdapter.registerViewHolder(ContentPackage.class,
                (new AbsPackageViewHolder.Factory(isPackageStyle, (pos, item) ->
                        onCollectionListener.onCollectionItemClicked((ContentCollection) getCurrentEntity(), (ICollectionElement) item,
                                pos, getCurrentPosition(), universalAdapter)))
                        .setFixedWidth(tileWidth)
                        .addDecorator(DiscountStickerDecorator.createDefault()));
    }

    /**
     * A collection is loading exactly when its last item is the placeholder; an empty list is
     * never loading.
     */
    public final boolean isCollectionInLoading(ContentCollection contentCollection) {
        return !contentCollection.getItems().isEmpty()
                && contentCollection.getItems().get(contentCollection.getItems().size() - 1)
                instanceof LoadingCollectionViewHolder.LoadingCollectionItem;
    }
    /**
     * Callbacks from a collection row; only getEntryPoint has a body, which returns Other unless
     * overridden.
     */
    public static abstract class OnCollectionListener {

        public abstract boolean onCollectionAllClicked(ContentCollection contentCollection, int collectionPosition);

        public abstract void onCollectionItemClicked(ContentCollection contentCollection, ICollectionElement item, int pos, int collectionPosition, RecyclerView.Adapter<?> adapter);

        public abstract void onCollectionItemPlayClicked(ContentCollection contentCollection, int collectionPosition, ICollectionElement item, int pos);

        public abstract void onNeedLoad(ContentCollection contentCollection, int offset);

        public abstract void onCollectionHeaderClicked(ContentCollection contentCollection, int position, RecyclerView.Adapter<?> adapter);

        public EntryPoint getEntryPoint(ContentCollection contentCollection) {
            return EntryPoint.Other.INSTANCE;
        }
    }

    /**
     * Builds collection holders for the outer adapter, all sharing one listener that sends
     * analytics and navigates, and hands events on to an optional outside listener.
     */
    public static class Factory extends UniversalViewHolderFactory {

        public final Lazy<GoogleAnalyticsCore> googleAnalytics =
                KoinJavaComponent.inject(GoogleAnalyticsCore.class);

        public final INavigationController navigationController;
        /**
         * This anonymous listener reads the Factory's fields when its methods run, not when it is
         * created, so it sees the outside listener and provider set by the constructor.
         */
        public final OnCollectionListener localCollectionClickListener = new OnCollectionListener() {

            @Override
            public boolean onCollectionAllClicked(ContentCollection contentCollection, int collectionPosition) {
                ActionContext clickContext =
                        new ActionContext(
                                new ScreenFunnel.SectionCollection(screenFunnel, contentCollection.getName()),
                                new ItemPosition(collectionPosition),
                                null
                        );
                Timber.d("[AnalyticsV2] [onCollectionAllClicked] clickContext: %s", clickContext);
                googleAnalytics.getValue().sendCollectionAllClick(contentCollection.getName(), clickContext);
                if (onCollectionListener == null
                        || !onCollectionListener.onCollectionAllClicked(contentCollection, collectionPosition)) {
                    if (contentCollection.getLink() != null) {
                        DeepLinkHelper.convertAndOpenDeepLinkAsync(contentCollection.getLink());
                        return true;
                    }
                    navigationController.openCollection(contentCollection.getAlias(),
                            screenFunnel.getValue(), clickContext, null, null);
                }
                return true;
            }

            @Override
            public void onCollectionItemClicked(ContentCollection contentCollection, ICollectionElement item, int pos, int collectionPosition, RecyclerView.Adapter<?> adapter) {
                if (onCollectionListener != null) {
                    onCollectionListener.onCollectionItemClicked(contentCollection, item, pos, collectionPosition, adapter);
                }

                if (selectionProvider != null && selectionProvider.isSelectionModeEnabled()) {
                    return;
                }

                if (item instanceof Link) {
                    return;
                }

                // Unlike "show all", the position here holds both row and tile index, and the
                // entry point comes from the outside listener when there is one.
                ActionContext clickContext =
                        new ActionContext(
                                new ScreenFunnel.SectionCollection(screenFunnel, contentCollection.getName()),
                                new ItemPosition(collectionPosition, pos),
                                (onCollectionListener != null) ? onCollectionListener.getEntryPoint(contentCollection) : null
                        );
                Timber.d("[AnalyticsV2] [onCollectionItemClicked] clickContext: %s", clickContext);
                // Product click analytics are only sent for view-model tiles, since only these
                // carry content and ecommerce data.
                if (item instanceof ContentViewModel) {
                    googleAnalytics.getValue().sendProductClick(((ContentViewModel) item).getContent().getName(),
                            EcommerceProduct.from((ContentViewModel) item), clickContext);
                }
                sendTapTileEvent(contentCollection, item, pos, clickContext.getFunnel().getValue());
                openContentDetails(item, clickContext);
            }

            @Override
            public void onCollectionItemPlayClicked(ContentCollection contentCollection, int collectionPosition, ICollectionElement item, int pos) {
                ActionContext clickContext =
                        new ActionContext(
                                new ScreenFunnel.SectionCollection(screenFunnel, contentCollection.getName()),
                                new ItemPosition(collectionPosition, pos),
                                (onCollectionListener != null) ? onCollectionListener.getEntryPoint(contentCollection) : null
                        );
                Timber.d("[AnalyticsV2] [onCollectionItemPlayClicked] clickContext: %s", clickContext);
                boolean isContentViewModel = item instanceof ContentViewModel;
                if (isContentViewModel) {
                    googleAnalytics.getValue().sendProductClick(((ContentViewModel) item).getContent().getName(),
                            EcommerceProduct.from((ContentViewModel) item), clickContext);
                }
                sendTapTileEvent(contentCollection, item, pos, clickContext.getFunnel().getValue());
                if (isContentViewModel) {
                    ContentViewModel contentViewModel = (ContentViewModel) item;
                    BaseContent content = contentViewModel.getContent();
                    Ownership o = contentViewModel.getOwnership();
                    if (o != null) {
                        if (content instanceof Movie) {
                            navigationController.startMoviePlayback((Movie) content, true);
                        } else if (content instanceof Series) {
                            navigationController.startSeriesPlayback((Series) content, contentViewModel.getSeason(), contentViewModel.getEpisode(), true);
                        } else if (content instanceof Program) {
                            // Programs are played through the channel held on the view model, not
                            // the program object itself.
                            navigationController.startProgramPlayback(contentViewModel.getChannel(), null, o, true);
                        } else if (content instanceof Channel) {
                            navigationController.startProgramPlayback((Channel) content, null, o, true);
                        }
                    } else {
                        openContentDetails(item, clickContext);
                    }
                }
            }

            @Override
            public void onNeedLoad(ContentCollection contentCollection, int offset) {
                if (onCollectionListener != null) {
                    onCollectionListener.onNeedLoad(contentCollection, offset);
                }
            }

            // Finds the content behind a tile. An episode inside a view model opens series
            // autoplay, but only when both its series and season are known; otherwise nothing
            // opens. Other content opens details by id and kind, and an item that is neither a
            // view model nor content is ignored.
            public final void openContentDetails(ICollectionElement item,
                                            ActionContext clickContext) {
                BaseContent content;
                boolean isContentViewModel = item instanceof ContentViewModel;
                if (isContentViewModel) {
                    content = ((ContentViewModel) item).getContent();
                } else if (item instanceof BaseContent) {
                    content = (BaseContent) item;
                } else {
                    content = null;
                }
                if (isContentViewModel && content instanceof Episode) {
                    ContentViewModel contentViewModel = (ContentViewModel) item;
                    Series series = contentViewModel.getSeries();
                    Season season = contentViewModel.getSeason();
                    if (series != null && season != null) {
                        navigationController.openSeriesAutoPlay(series, season, (Episode) content, clickContext);
                    }
                } else if (content != null) {
                    navigationController.openContentDetails(content.getId(), content.getKind(), clickContext);
                }
            }

            // Refreshes the tile's favorite state, then sends both the generic tile tap and the
            // collection tile tap with the funnel value as product list.
            public final void sendTapTileEvent(ContentCollection contentCollection, Object tileContent, int position, String productList) {
                FavoritesSyncHelper.get().updateFavoriteStatus(tileContent);
                FusedAnalyticsHelper.sendTapTileEvent(tileContent, position, productList);
                FusedAnalyticsHelper.sendTapCollectionTileEvent(contentCollection.getName(), tileContent, position, productList);
            }

            // Header clicks are only passed on; with no outside listener they do nothing.
            @Override
            public void onCollectionHeaderClicked(ContentCollection contentCollection, int position, RecyclerView.Adapter<?> adapter) {
                if (onCollectionListener != null) {
                    onCollectionListener.onCollectionHeaderClicked(contentCollection, position, adapter);
                }
            }
        };
        public final OnCollectionListener onCollectionListener;
        public final ScreenFunnel screenFunnel;
        public OfflineSelectionProvider selectionProvider;

        /**
         * Convenience form with no outside listener and no selection provider, so selection mode
         * is off and only the built-in handling runs.
         */
        public Factory(final ScreenFunnel screenFunnel, final INavigationController navigationController) {
            this(screenFunnel, navigationController, null, null);
        }

        public Factory(final ScreenFunnel screenFunnel,
                       final INavigationController navigationController,
                       OnCollectionListener onCollectionListener,
                       OfflineSelectionProvider selectionProvider) {
            this.screenFunnel = screenFunnel;
            this.navigationController = navigationController;
            this.onCollectionListener = onCollectionListener;
            this.selectionProvider = selectionProvider;
        }

        @Override
        public CollectionViewHolder createViewHolder(ViewGroup parent, Class<?> clazz) {
            if (clazz == ContentCollectionHistoryCollection.class) {
                return new CollectionHistoryCollectionViewHolder(parent, localCollectionClickListener, selectionProvider, screenFunnel);
            } else if (clazz == ContentCollectionHistory.class) {
                return new CollectionHistoryViewHolder(parent, localCollectionClickListener, selectionProvider, screenFunnel);
            } else if (clazz == ContentCollectionMixedEst.class) {
                return new CollectionPackageMixedEstViewHolder(parent, localCollectionClickListener, selectionProvider, screenFunnel);
            } else {
                return new CollectionViewHolder(parent, localCollectionClickListener, selectionProvider, screenFunnel);
            }
        }
    }
}
