/*
 * Builds list delegate adapters for vertical tiles from a sealed set of per-tile-type
 * configurations. A caller picks a `TileDelegateConfig` variant holding click callbacks and
 * display flags, then passes it to `createAdapter` with suppliers for the enclosing collection and
 * its position. `createAdapter` maps each variant to its tile delegate adapter. For most variants
 * it also wraps the caller's four-argument callbacks into the two-argument form the adapter calls,
 * adding the collection context only when a click happens.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections

import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem.ContentCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalCollectionGroupTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalLinkTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalChannelTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalCollectionGroupTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalEpisodeTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalEventSportTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalLinkTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalLoadingTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalOfflineVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPackageTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalProgramTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

/**
 * Each subclass pairs with exactly one delegate adapter in `createAdapter`. Because the `when`
 * there is used as an expression over this sealed type, adding a subclass without a matching
 * branch fails to compile.
 */
sealed class TileDelegateConfig {
    /**
     * The callback receives the tapped item and its index in the row, plus the collection that
     * owns the row and that collection's position. The last two are filled in by `createAdapter`,
     * not by the tile adapter.
     */
    data class CollectionGroup(
        val onClick: (VerticalCollectionGroupTileItem, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit
    ): TileDelegateConfig()

    /**
     * Has the same callback shape as `CollectionGroup`, typed to package tiles.
     */
    data class Package(
        val onClick: (VerticalContentTileItem.VerticalPackageTile, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit
    ): TileDelegateConfig()
    /**
     * `ownershipUnknown` is passed unchanged to the program tile adapter. `onTileImageClick`
     * defaults to null, and `createAdapter` keeps it null rather than wrapping it, so no
     * image-specific handler is supplied.
     */
    data class Program(
        val ownershipUnknown: Boolean,
        val onTileClick: (VerticalContentTileItem.VerticalProgramTile, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit,
        val onTileImageClick: ((VerticalContentTileItem.VerticalProgramTile, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit)? = null
    ): TileDelegateConfig()
    /**
     * Like `Program`, but `isShowFavorite` is also forwarded to the adapter and defaults to true.
     */
    data class Channel(
        val ownershipUnknown: Boolean,
        val onTileClick: (VerticalContentTileItem.VerticalChannelTile, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit,
        val onTileImageClick: ((VerticalContentTileItem.VerticalChannelTile, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit)? = null,
        val isShowFavorite: Boolean = true,
    ): TileDelegateConfig()
    /**
     * The two display flags default to true, so a caller only names the ones it wants to turn off.
     */
    data class Vod(
        val onTileClick: (VerticalContentTileItem.VerticalVodTile, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit,
        val onTileImageClick: ((VerticalContentTileItem.VerticalVodTile, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit)? = null,
        val isShowFavorite: Boolean = true,
        val isShowPlay: Boolean = true,
    ): TileDelegateConfig()

    /**
     * Has a separate image-click callback and a play flag but no favorite flag, unlike `Vod`.
     */
    data class Episode(
        val onTileClick: (VerticalContentTileItem.VerticalEpisodeTile, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit,
        val onTileImageClick: ((VerticalContentTileItem.VerticalEpisodeTile, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit)? = null,
        val isShowPlay: Boolean = true,
    ): TileDelegateConfig()

    /**
     * Offers only a single tile click. In `createAdapter` it is routed to the event-sport
     * adapter's `onClick` parameter.
     */
    data class Event(
        val onTileClick: (VerticalContentTileItem.VerticalEventTile, itemPosition: Int, collection: ContentCollectionItem, collectionPosition: Int) -> Unit,
    ): TileDelegateConfig()
    /**
     * The callback gets only the link item, with no item index or collection context. It is handed
     * to the adapter as is, without wrapping.
     */
    data class Link(val onClick: (VerticalLinkTileItem) -> Unit): TileDelegateConfig()
    /**
     * The callback takes the tile and one position, and it is passed to the adapter unwrapped. The
     * collection and `collectionPosition` suppliers are therefore never read for this variant.
     */
    data class OfflineTile(
        val onTileClick: (VerticalContentTileItem.VerticalOfflineTile, position: Int) -> Unit,
    ): TileDelegateConfig()
    /**
     * A singleton with no callbacks, because the loading tile adapter is built with no arguments.
     */
    object Loading: TileDelegateConfig()

    companion object {
        // `collection` and `collectionPosition` are functions, not values. They are called each
        // time a click fires, not when the adapter is built. If the row that owns this adapter is
        // later rebound to another collection, or moved from position 2 to 5, a click reports the
        // current collection and 5. The `Link`, `OfflineTile` and `Loading` branches never call
        // them.
        fun createAdapter(config: TileDelegateConfig, collection: () -> ContentCollectionItem, collectionPosition: () -> Int): BaseDelegateAdapter {
            // Each branch builds a new adapter instance, so calling this twice with the same
            // config gives two separate adapters that share the same callback objects.
            return when(config) {
                is CollectionGroup -> {
                    // The adapter calls back with the item and its index. The lambda appends the
                    // collection context read at that moment.
                    VerticalCollectionGroupTileDelegateAdapter(
                        onClick = { item, itemPosition ->
                            config.onClick(item, itemPosition, collection(), collectionPosition())
                        }
                    )
                }
                is Package -> {
                    VerticalPackageTileDelegateAdapter(
                        onClick = { item, itemPosition ->
                            config.onClick(item, itemPosition, collection(), collectionPosition())
                        }
                    )
                }
                is Program -> {
                    // `?.let` wraps the image callback only when one is set. A null config value
                    // reaches the adapter as null, not as a lambda that does nothing.
                    VerticalProgramTileDelegateAdapter(
                        ownershipUnknown = config.ownershipUnknown,
                        onTileClick = { item, itemPosition ->
                            config.onTileClick(item, itemPosition, collection(), collectionPosition())
                        },
                        onTileImageClick = config.onTileImageClick?.let { onImageClick ->
                            { item, itemPosition ->
                                onImageClick(item, itemPosition, collection(), collectionPosition())
                            }
                        }
                    )
                }
                is Channel -> {
                    // `isShowFavorite` is the one extra argument compared with the `Program`
                    // branch. Its image-callback handling is the same.
                    VerticalChannelTileDelegateAdapter(
                        ownershipUnknown = config.ownershipUnknown,
                        onTileClick = { item, itemPosition ->
                            config.onTileClick(item, itemPosition, collection(), collectionPosition())
                        },
                        onTileImageClick = config.onTileImageClick?.let { onImageClick ->
                            { item, itemPosition ->
                                onImageClick(item, itemPosition, collection(), collectionPosition())
                            }
                        },
                        isShowFavorite = config.isShowFavorite
                    )
                }
                is Vod -> {
                    // Forwards both flags and uses the same null-preserving wrapping of the image
                    // callback as the `Program` and `Channel` branches.
                    VerticalVodTileDelegateAdapter(
                        onTileClick = { item, itemPosition ->
                            config.onTileClick(item, itemPosition, collection(), collectionPosition())
                        },
                        onTileImageClick = config.onTileImageClick?.let { onImageClick ->
                            { item, itemPosition -> onImageClick(item, itemPosition, collection(), collectionPosition()) }
                        },
                        isShowFavorite = config.isShowFavorite,
                        isShowPlay = config.isShowPlay
                    )
                }
                is Episode -> VerticalEpisodeTileDelegateAdapter(
                    onTileClick = { item, itemPosition -> config.onTileClick(item, itemPosition, collection(), collectionPosition()) },
                    onTileImageClick = config.onTileImageClick?.let { onImageClick ->
                        { item, itemPosition -> onImageClick(item, itemPosition, collection(), collectionPosition()) }
                    },
                    isShowPlay = config.isShowPlay
                )
                is Event -> VerticalEventSportTileDelegateAdapter(
                    onClick = { item, itemPosition -> config.onTileClick(item, itemPosition, collection(), collectionPosition()) }
                )
                is Link -> VerticalLinkTileDelegateAdapter(onClick = config.onClick)
                is OfflineTile -> VerticalOfflineVodTileDelegateAdapter(config.onTileClick)
                is Loading -> VerticalLoadingTileDelegateAdapter()
            }
        }
    }
}
