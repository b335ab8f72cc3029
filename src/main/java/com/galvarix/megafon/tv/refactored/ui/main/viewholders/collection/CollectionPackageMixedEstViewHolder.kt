/*
 * Binds a collection row whose items are content packages. Each package is shown as a fixed-width
 * tile marked as a mixed EST package, with a discount sticker aligned to the right. A tap on a
 * tile is passed to the collection listener along with the collection, the tile's position and the
 * row's own position.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders.collection

import android.view.ViewGroup
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.DiscountStickerDecorator
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.AbsPackageViewHolder
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider

class CollectionPackageMixedEstViewHolder(
    parent: ViewGroup,
    onCollectionListener: CollectionViewHolder.OnCollectionListener,
    selectionProvider: OfflineSelectionProvider?,
    screenFunnel: ScreenFunnel,
) : CollectionViewHolder(parent, onCollectionListener, selectionProvider, screenFunnel) {


    /**
     * Only ContentPackage items get a factory here, so other element types in the collection are
     * not bound by this registration. tileWidth fixes every tile to the same width.
     */
    override fun registerViewHolders(collection: ContentCollection, tileWidth: Int) {
        universalAdapter.registerViewHolder(
            ContentPackage::class.java,
            AbsPackageViewHolder.Factory(
                false,
                { position, packageEntity ->
                    onCollectionListener.onCollectionItemClicked(
                        currentEntity as ContentCollection,
                        packageEntity as ICollectionElement,
                        position,
                        currentPosition,
                        universalAdapter
                    )
                }
            ).setMixedEstPackage(true).setFixedWidth(tileWidth).addDecorator(DiscountStickerDecorator.createDefault().setRightAlign())
        )
    }
}
