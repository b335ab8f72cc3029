/*
 * Shows a collection-group tile with its name and image, and opens the group's link data as a deep
 * link when tapped. The constructor is private, so Factory creates each holder and attaches the
 * click handler.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemTileCollectionGroupBinding;
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper;
import com.galvarix.megafon.tv.model.entity.CollectionGroup;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.squareup.picasso.Picasso;

public class CollectionGroupViewHolder extends UniversalViewHolder<ViewItemTileCollectionGroupBinding> {

    private CollectionGroupViewHolder(ViewGroup itemsContainer) {
        super(itemsContainer, R.layout.view_item_tile_collection_group);
    }

    @Override
    public void bind(Entity entity, int position) {
        CollectionGroup collectionGroup = (CollectionGroup) entity;
        binding.title.setText(collectionGroup.getName());

        // The placeholder shows until the group image loads.
        Picasso.with(itemView.getContext())
                .load(collectionGroup.getImageUrl())
                .placeholder(R.drawable.tile_placeholder)
                .into(binding.image);
    }


    public static class Factory extends UniversalViewHolderFactory {

        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup itemsContainer, Class itemsClass) {
            CollectionGroupViewHolder holder = new CollectionGroupViewHolder(itemsContainer);

            holder.itemView.setOnClickListener(v -> {
                // The current entity is read at tap time and must be a CollectionGroup, so the
                // deep link follows whatever the holder is bound to then.
                CollectionGroup link = (CollectionGroup) holder.getCurrentEntity();
                DeepLinkHelper.convertAndOpenDeepLinkAsync(link.getLinkData());
            });

            return holder;
        }
    }
}
