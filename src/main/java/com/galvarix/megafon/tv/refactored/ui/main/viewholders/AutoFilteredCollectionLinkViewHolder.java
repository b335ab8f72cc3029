/*
 * Shows a link tile whose title is the link text and whose subtitle is the collection name held by
 * its factory; tapping it opens the link's data as a deep link. The constructor is private, so the
 * nested Factory creates every instance, installs the click handler, and fills in the subtitle in
 * its own bind after the superclass bind.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemTileLinkAutoFilteredCollectionBinding;
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.Link;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;

public class AutoFilteredCollectionLinkViewHolder extends UniversalViewHolder<ViewItemTileLinkAutoFilteredCollectionBinding> {

    private AutoFilteredCollectionLinkViewHolder(ViewGroup itemsContainer) {
        super(itemsContainer, R.layout.view_item_tile_link_auto_filtered_collection);
    }

    @Override
    public void bind(Entity entity, int position) {
        Link link = (Link) entity;
        binding.textTitle.setText(link.getLinkText());
    }

    public final void bindCollectionName(String collectionName) {
        binding.textSubtitle.setText(collectionName);
    }


    public static class Factory extends UniversalViewHolderFactory {
        public final String collectionName;

        public Factory(String collectionName) {
            this.collectionName = collectionName;
        }

        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup itemsContainer, Class itemsClass) {
            AutoFilteredCollectionLinkViewHolder holder = new AutoFilteredCollectionLinkViewHolder(itemsContainer);

            holder.itemView.setOnClickListener(v -> {
                // The entity is read at click time, so the handler follows rebinding. It must be a
                // Link.
                Link link = (Link) holder.getCurrentEntity();
                DeepLinkHelper.convertAndOpenDeepLinkAsync(link.getLinkData());
            });

            return holder;
        }

        @Override
        public void bind(UniversalViewHolder<?> holder) {
            // Every holder bound by one factory gets the same collection name. The cast assumes
            // the holder came from this factory's createViewHolder.
            super.bind(holder);
            AutoFilteredCollectionLinkViewHolder autoFilteredCollectionLinkViewHolder = (AutoFilteredCollectionLinkViewHolder) holder;
            autoFilteredCollectionLinkViewHolder.bindCollectionName(collectionName);
        }
    }
}
