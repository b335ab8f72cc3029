/*
 * Shows a loader row in a collection. LoadingCollectionItem is the placeholder entity put into the
 * list, and Factory makes a holder for it whose bind only disables the row. Both comparison
 * methods return true for any argument, so a diff treats any two loader items as one unchanged
 * item.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemCollectionLoaderBinding;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;

//////////////////////////////////////////////////////////////////////////////////
///
/// Shows that more items of a collection are loading
///
//////////////////////////////////////////////////////////////////////////////////

public class LoadingCollectionViewHolder extends UniversalViewHolder<ViewItemCollectionLoaderBinding> {

	private LoadingCollectionViewHolder(@NonNull ViewGroup parent) {
		super(parent, R.layout.view_item_collection_loader);
	}

	@Override
	public void bind(Entity item, int position) {
		// Disabling the row keeps it from reacting to presses. The item and position arguments are
		// not read.
		itemView.setEnabled(false);
	}

	//////////////////////////////////////////////////////////////////
	//////////////// ENTITY SECTION //////////////////////////////////
	//////////////////////////////////////////////////////////////////

	static public class LoadingCollectionItem implements IDiffUtilsItem, ICollectionElement {
		/**
		 * The argument is never inspected, so this returns true even when compared with an item of
		 * another type or with null.
		 */
		@Override
		public boolean isTheSame(Object item) {
			// all loading collection items are considered the same
			return true;
		}

		/**
		 * Reporting equal contents as well means a matched loader row is never redrawn as changed.
		 */
		@Override
		public boolean isContentsTheSame(Object item) {
			// all loading collection items are considered the same
			return true;
		}
	}

	//////////////////////////////////////////////////////////////////
	//////////////// FACTORY SECTION /////////////////////////////////
	//////////////////////////////////////////////////////////////////

	public static class Factory extends UniversalViewHolderFactory {
		@Override
		public UniversalViewHolder<?> createViewHolder(@NonNull ViewGroup parent, Class itemClass) {
			// itemClass is ignored, and each call returns a new loader holder.
			return new LoadingCollectionViewHolder(parent);
		}
	}
}
