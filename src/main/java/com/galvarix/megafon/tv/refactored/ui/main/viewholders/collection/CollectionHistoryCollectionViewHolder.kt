/*
 * Shows a row of viewing-history items inside a collection and adapts it to the collection's
 * screen id ("main", "tv" or any other). bind and handleItems set padding and background and add
 * or remove a trailing HistoryLink entry. registerViewHolders maps Movie, Series, Program and
 * Channel entities, plus the link, to history tile factories. Each tile click becomes a call on
 * the collection listener, built from currentEntity and currentPosition. Those two values must
 * therefore hold the bound collection before any click arrives.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders.collection

import android.view.ViewGroup
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.databinding.ViewItemCollectionBinding
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.Entity
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.ChannelHistoryMainScreenViewHolder
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.ChannelHistoryTvScreenViewHolder
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.ChannelHistoryViewHolder
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.HistoryLinkViewHolder
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.MovieHistoryMainScreenViewHolder
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.MovieHistoryViewHolder
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.ProgramHistoryMainScreenViewHolder
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.ProgramHistoryViewHolder
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.SeriesHistoryMainScreenViewHolder
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.SeriesHistoryViewHolder
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider
import com.galvarix.megafon.tv.utils.ResHelper

/**
 * Expects currentEntity to be a ContentCollection; every screen-specific branch compares its
 * screen against the literals "main" and "tv".
 */
class CollectionHistoryCollectionViewHolder(
    parent: ViewGroup,
    onCollectionListener: OnCollectionListener?,
    selectionProvider: OfflineSelectionProvider?,
    screenFunnel: ScreenFunnel
) : CollectionViewHolder(parent, onCollectionListener, selectionProvider, screenFunnel) {

    /**
     * Gray is set once, at construction; handleItems later switches main-screen rows to white.
     */
    init {
        setBackground(R.color.history_view_background_gray)
    }

    /**
     * Forwards a content tap with the collection, the tapped element, its index, this row's
     * position and the adapter. The casts throw ClassCastException if currentEntity is not a
     * ContentCollection or the item is not an ICollectionElement.
     */
    private val onCollectionItemClicked = { position: Int, item: Entity ->
        onCollectionListener?.onCollectionItemClicked(
            currentEntity as ContentCollection,
            item as ICollectionElement,
            position,
            currentPosition,
            universalAdapter
        )
    }

    /**
     * Forwards a play tap; the listener takes the row position before the element here, unlike
     * onCollectionItemClicked.
     */
    private val onCollectionItemPlayClicked = { position: Int, item: Entity ->
        onCollectionListener?.onCollectionItemPlayClicked(
            currentEntity as ContentCollection,
            currentPosition,
            item as ICollectionElement,
            position
        )
    }

    /**
     * The base binding runs first, so binding and currentEntity refer to the new item before
     * padding is changed.
     */
    override fun bind(item: Entity, position: Int, payloads: List<Any>) {
        super.bind(item, position, payloads)
        val collectionContentList = (binding as ViewItemCollectionBinding).collectionContentList
        // On the tv screen all four sides get the same 16.toPx inset.
        if ((currentEntity as ContentCollection).screen == "tv") {
            collectionContentList.setPadding(
                16.toPx, 16.toPx,
                16.toPx, 16.toPx
            )
        } else {
            // Elsewhere only the bottom padding is replaced by the history dimension, and the
            // other sides keep their current values.
            collectionContentList.setPadding(
                collectionContentList.paddingLeft,
                collectionContentList.paddingTop,
                collectionContentList.paddingRight,
                ResHelper.getDimension(R.dimen.history_collection_bottom_padding)
            )
        }
    }

    /**
     * Edits the list that will be shown in place, after the base handling.
     */
    override fun handleItems(collection: ContentCollection, items: MutableList<ICollectionElement>) {
        super.handleItems(collection, items)
        // Read on every call, so a rebind after the lock changes adds or drops the link.
        val isUnlocked = !ParentalControlManager.get().isLocked
        val collectionItems = collection.items
        // Looks at the collection's own items, not the list passed in; an empty collection counts
        // as having no link.
        val isLinkAlreadyExists = collectionItems.size > 0 && collectionItems[collectionItems.size - 1] is HistoryLinkViewHolder.HistoryLink
        // More pages are expected only while loading isn't complete, the list is short of
        // totalItemsCount and it holds at least 18 entries. For example, 12 of 40 gives false, so
        // the link is added now; 18 of 40 gives true, and the link waits.
        val canRequestNextPage = !collection.isAllContentLoaded
                && items.size != collection.totalItemsCount
                && items.size >= 18
        // The history link goes after the last page and is hidden while parental control is locked
        if (isUnlocked && !canRequestNextPage && !isLinkAlreadyExists) {
            // The link is appended last, so it follows every tile.
            items.add(HistoryLinkViewHolder.HistoryLink.create())
        } else if (!isUnlocked && isLinkAlreadyExists) {
            // Drops the last entry of items on the assumption that it is the same link found at
            // the end of collection.items.
            items.removeAt(items.size - 1)
        }
        // Main-screen rows switch from the gray set in init to white; other screens are not reset
        // here.
        if (collection.screen == "main") {
            setBackground(R.color.white)
        }
    }

    /**
     * The show-all button is hidden whenever parental control is locked, in the same state that
     * removes the history link.
     */
    override fun isShowAllButtonHidden(collection: ContentCollection): Boolean =
        ParentalControlManager.get().isLocked

    /**
     * The main screen keeps the base count; other screens show 3 tiles on tablets and 1 on phones.
     */
    override fun getVisibleTileCount(collection: ContentCollection): Int {
        return if (collection.screen == "main") {
            super.getVisibleTileCount(collection)
        } else {
            if (Config.isTablet()) 3 else 1
        }
    }

    /**
     * These registrations are added after the base ones. The HistoryLink factory is registered for
     * every screen, using the screen id.
     */
    override fun registerViewHolders(collection: ContentCollection, tileWidth: Int) {
        super.registerViewHolders(collection, tileWidth)
        val screenId = collection.screen
        if (screenId == "main") {
            registerForMainScreen(tileWidth)
        } else {
            registerForOtherScreens(screenId == "tv", tileWidth)
        }
        universalAdapter.registerViewHolder(
            HistoryLinkViewHolder.HistoryLink::class.java,
            HistoryLinkViewHolder.Factory(screenId).apply {
                // On the tv screen the link keeps its own width; on other screens it matches the
                // tile width.
                if (screenId != "tv") setFixedWidth(tileWidth)
            }
        )
    }

    /**
     * On the main screen a tile tap counts as play and a content tap as an item click. Each
     * factory gets the fixed tile width and a FavoriteDecorator, and Series also gets a
     * TileStickerDecorator.
     */
    private fun registerForMainScreen(tileWidth: Int) {
        universalAdapter.registerViewHolder(
            Movie::class.java,
            MovieHistoryMainScreenViewHolder.Factory(object : MovieHistoryMainScreenViewHolder.OnMovieHistoryClickListener {
                override fun onMovieHistoryTileClicked(position: Int, item: Entity) {
                    // Calls the listener directly instead of through onCollectionItemPlayClicked,
                    // with the same argument order.
                    onCollectionListener.onCollectionItemPlayClicked(
                        currentEntity as ContentCollection,
                        currentPosition,
                        item as ICollectionElement,
                        position
                    )
                }
                override fun onMovieHistoryContentClicked(position: Int, item: Entity) {
                    onCollectionItemClicked(position, item)
                }
            }).setFixedWidth(tileWidth).addDecorator(FavoriteDecorator())
        )

        // Series takes the same click mapping as movies, with the extra sticker decorator.
        universalAdapter.registerViewHolder(
            Series::class.java,
            SeriesHistoryMainScreenViewHolder.Factory(object : SeriesHistoryMainScreenViewHolder.OnSeriesHistoryClickListener {
                override fun onSeriesHistoryTileClicked(position: Int, item: Entity) {
                    onCollectionListener.onCollectionItemPlayClicked(
                        currentEntity as ContentCollection,
                        currentPosition,
                        item as ICollectionElement,
                        position
                    )
                }
                override fun onSeriesHistoryContentClicked(position: Int, item: Entity) {
                    onCollectionItemClicked(position, item)
                }
            }).setFixedWidth(tileWidth).addDecorator(FavoriteDecorator()).addDecorator(TileStickerDecorator())
        )

        universalAdapter.registerViewHolder(
            Program::class.java,
            ProgramHistoryMainScreenViewHolder.Factory(object : ProgramHistoryMainScreenViewHolder.OnProgramHistoryClickListener {
                override fun onProgramHistoryTileClicked(position: Int, item: Entity) {
                    onCollectionListener.onCollectionItemPlayClicked(
                        currentEntity as ContentCollection,
                        currentPosition,
                        item as ICollectionElement,
                        position
                    )
                }
                override fun onProgramHistoryContentClicked(position: Int, item: Entity) {
                    onCollectionItemClicked(position, item)
                }
            }).setFixedWidth(tileWidth).addDecorator(FavoriteDecorator())
        )

        // Channels have a single click, and it is always handled as play.
        universalAdapter.registerViewHolder(
            Channel::class.java,
            ChannelHistoryMainScreenViewHolder.Factory(object : ChannelHistoryMainScreenViewHolder.OnChannelClickListener {
                override fun onChannelClicked(position: Int, item: Entity) {
                    onCollectionListener.onCollectionItemPlayClicked(
                        currentEntity as ContentCollection,
                        currentPosition,
                        item as ICollectionElement,
                        position
                    )
                }
            }).setFixedWidth(tileWidth).addDecorator(FavoriteDecorator())
        )
    }

    /**
     * Non-main screens use the plain history holders; isTV changes only how channels are
     * registered.
     */
    private fun registerForOtherScreens(isTV: Boolean, tileWidth: Int) {
        universalAdapter.registerViewHolder(
            Movie::class.java,
            MovieHistoryViewHolder.Factory(object : MovieHistoryViewHolder.OnMovieHistoryClickListener {
                override fun onMovieHistoryTileClicked(position: Int, item: Entity) {
                    onCollectionItemPlayClicked(position, item)
                }
                override fun onMovieHistoryContentClicked(position: Int, item: Entity) {
                    onCollectionItemClicked(position, item)
                }
            }).setFixedWidth(tileWidth).addDecorator(FavoriteDecorator())
        )

        universalAdapter.registerViewHolder(
            Series::class.java,
            SeriesHistoryViewHolder.Factory(object : SeriesHistoryViewHolder.OnSeriesHistoryClickListener {
                override fun onSeriesHistoryTileClicked(position: Int, item: Entity) {
                    onCollectionItemPlayClicked(position, item)
                }

                override fun onSeriesHistoryContentClicked(position: Int, item: Entity) {
                    onCollectionItemClicked(position, item)
                }
            }).setFixedWidth(tileWidth).addDecorator(FavoriteDecorator())
        )

        universalAdapter.registerViewHolder(
            Program::class.java,
            ProgramHistoryViewHolder.Factory(object : ProgramHistoryViewHolder.OnProgramHistoryClickListener {
                override fun onProgramHistoryTileClicked(position: Int, item: Entity) {
                    onCollectionItemPlayClicked(position, item)
                }
                override fun onProgramHistoryContentClicked(position: Int, item: Entity) {
                    onCollectionItemClicked(position, item)
                }
            }).setFixedWidth(tileWidth).addDecorator(FavoriteDecorator())
        )

        // The tv channel factory gets neither a fixed width nor a FavoriteDecorator.
        if (isTV) {
            universalAdapter.registerViewHolder(Channel::class.java,
                ChannelHistoryTvScreenViewHolder.Factory { position, item ->
                    onCollectionItemPlayClicked(position, item)
                })
        } else {
            // Other screens keep the favorite decorator on channels, but still set no fixed width.
            universalAdapter.registerViewHolder(
                Channel::class.java,
                ChannelHistoryViewHolder.Factory { position, entity ->
                    onCollectionItemPlayClicked(position, entity)
                }.addDecorator(FavoriteDecorator())
            )
        }
    }
}
