/*
 * Converts content collections and sport event lists into UI collection items with their tile
 * lists. ContentCollection entities become content, group or link tiles, and history collections
 * can get a trailing link tile. Sport events become content tiles under an id, name and alias
 * taken from the first event's sport or competition.
 */
package com.galvarix.megafon.tv.extensions

import com.galvarix.megafon.tv.misc.deep_links.DeepLinkParser
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.entity.CollectionGroup
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.Link
import com.galvarix.megafon.tv.model.entity.LinkStyle
import com.galvarix.megafon.tv.model.entity.SportEvents
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalCollectionGroupTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalLinkTileItem
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewFragment

/**
 * Builds the item from the collection's fields, defaulting style to common; entities of any other
 * type are dropped by mapNotNull, so there can be fewer tiles than items.
 */
fun ContentCollection.toCollectionItem(scrollPosition: Int? = null): BaseCollectionItem.ContentCollectionItem {
    return BaseCollectionItem.ContentCollectionItem(
        id,
        alias,
        screen,
        name,
        scrollLimit,
        style ?: CollectionStyle.common,
        link,
        this,
        scrollPosition
    ).also { item ->
        item.add(items.mapNotNull { entity ->
            when (entity) {
                is ContentViewModel<*> -> VerticalContentTileItem.fromContentViewModel(entity, item.id, item.style)
                is CollectionGroup -> VerticalCollectionGroupTileItem(entity.name, entity.imageUrl, entity.linkData)
                is Link -> VerticalLinkTileItem(entity.linkText, name, entity.linkData, entity.style)
                else -> null
            }
        })
        // The extra link is added only when a history collection is fully loaded and parental
        // control is unlocked, and only if the last tile isn't already a link, so a list that ends
        // in a link gets no second one.
        if (item.style == CollectionStyle.history_collection && item.allItemsLoaded && !ParentalControlManager.get().isLocked) {
            val lastItem = item.items().lastOrNull()
            if (lastItem != null && lastItem !is VerticalLinkTileItem) {
                // The link title below is a fixed string literal; the target is the deep link
                // built from HistoryPreviewFragment.meta.
                val showAllLink = DeepLinkParser.deeplinkToUri(HistoryPreviewFragment.meta).toString()
                item.add(
                    listOf(
                        VerticalLinkTileItem(
                            title = "\u0421\u043c\u043e\u0442\u0440\u0435\u0442\u044c \u0432\u0441\u0435",
                            deepLink = showAllLink,
                            style = LinkStyle.history
                        )
                    )
                )
            }
        }
        // Runs after the link check above, which still reads the original allItemsLoaded value.
        if (screen == "history") {
            item.allItemsLoaded = false
        }
    }
}

fun SportEvents.toCollectionItem(alias: String? = null): BaseCollectionItem.ContentCollectionItem {

    // Uses the first event's sport id when sportId is set, else competitionId, else 0; e.g.
    // sportId 5 with a first event whose sport id is 7 gives 7, and a null first sport falls
    // through to competitionId.
    val prefix = sportId?.let { items.firstOrNull()?.sport?.id } ?: competitionId
    ?: 0 // по идее либо одно чтото - либо другое, поэтому просто проверить
    // This local list shadows the items property, so the raw events are reached through this.items
    // below.
    val items = items.map {
        VerticalContentTileItem.fromEvent(it, prefix, CollectionStyle.common)
    }
    // The name follows the same sport-or-competition choice and is empty when there are no events.
    val name = this.items.firstOrNull() ?. let {
        it.sport?.takeIf { sportId != null }?.name ?: it.competition?.name ?: ""
    } ?: ""
    val id = this.items.firstOrNull()?.sport?.takeIf { sportId != null }?.id ?: 0
    // The collection carries no entities, only the event count as its last argument.
    val collection = ContentCollection(
        id,
        name,
        emptyList(),
        this.items.size
    )
    // The alias argument wins; otherwise the first event's sport alias is used, which may be null.
    val _alias = alias ?: this.items.firstOrNull()?.sport ?.alias

    return BaseCollectionItem.ContentCollectionItem(prefix, _alias, header = name, data = collection).also { item ->
        item.add(items)
    }
}
