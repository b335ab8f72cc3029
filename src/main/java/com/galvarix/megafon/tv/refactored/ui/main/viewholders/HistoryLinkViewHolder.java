/*
 * Builds the tile that opens the watch history. Three holder subclasses differ only in their
 * layout and binding type, and Factory picks one of them from the screen string it was given.
 * HistoryLink.create makes the entity these tiles show: a Link in history style whose text is the
 * deep link URI for the history preview. A click casts the bound entity back to HistoryLink and
 * passes its link text to DeepLinkHelper, which opens it asynchronously.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemTileHistoryLinkBinding;
import com.galvarix.megafon.tv.databinding.ViewItemTileHistoryLinkMainBinding;
import com.galvarix.megafon.tv.databinding.ViewItemTileHistoryLinkTvBinding;
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper;
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkParser;
import com.galvarix.megafon.tv.model.entity.Link;
import com.galvarix.megafon.tv.model.entity.LinkStyle;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewFragment;

//////////////////////////////////////////////////////////////////////////////////
///
/// Tile that opens the watch history
///
//////////////////////////////////////////////////////////////////////////////////

public abstract class HistoryLinkViewHolder<T extends ViewDataBinding>
		extends UniversalViewHolder<T> {
	
	/**
	 * Passes the layout resource to the base class, which binds it through the binding type T.
	 */
	public HistoryLinkViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResourceId) {
		super(parent, layoutResourceId);
	}
	
	public static class HistoryLinkViewHolderMain
			extends HistoryLinkViewHolder<ViewItemTileHistoryLinkMainBinding> {
		private HistoryLinkViewHolderMain(@NonNull ViewGroup parent) {
			// The main screen variant uses its own layout and binding.
			super(parent, R.layout.view_item_tile_history_link_main);
		}
	}

	public static class HistoryLinkViewHolderOther
			extends HistoryLinkViewHolder<ViewItemTileHistoryLinkBinding> {
		private HistoryLinkViewHolderOther(@NonNull ViewGroup parent) {
			super(parent, R.layout.view_item_tile_history_link);
		}
	}
	
	public static class HistoryLinkViewHolderTv
			extends HistoryLinkViewHolder<ViewItemTileHistoryLinkTvBinding> {
		private HistoryLinkViewHolderTv(@NonNull ViewGroup parent) {
			super(parent, R.layout.view_item_tile_history_link_tv);
		}
	}
	
	//////////////////////////////////////////////////////////////////
	//////////////// FACTORY SECTION /////////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	public static class HistoryLink extends Link {
		/**
		 * The link text is the URI string converted from HistoryPreviewFragment.meta, so the click
		 * handler can open that target using only the entity's text.
		 */
		public static HistoryLink create() {
			HistoryLink link = new HistoryLink();
			link.setStyle(LinkStyle.history);
			link.setLinkText(DeepLinkParser.deeplinkToUri(HistoryPreviewFragment.meta).toString());
			return link;
		}
	}
	
	public static class Factory extends UniversalViewHolderFactory {
		public String screen;
	
		public Factory(String screen) {
			this.screen = screen;
		}
	
		@Override
		public UniversalViewHolder<?> createViewHolder(@NonNull ViewGroup parent, Class itemClass) {
			HistoryLinkViewHolder<?> holder;
			
			// A null screen throws NullPointerException, because switching on a String calls its
			// hashCode. Any value other than "tv" or "main" falls through to the default layout.
			switch (screen) {
				case "tv":
					holder = new HistoryLinkViewHolderTv(parent);
					break;
				case "main":
					holder = new HistoryLinkViewHolderMain(parent);
					break;
				default:
					holder = new HistoryLinkViewHolderOther(parent);
					break;
			}

			// The entity is fetched at click time and must be a HistoryLink, or the cast throws
			// ClassCastException. The listener is attached here, in the factory, so all three
			// variants share it.
			holder.itemView.setOnClickListener(view -> {
				DeepLinkHelper.convertAndOpenDeepLinkAsync(((HistoryLink) holder.getCurrentEntity()).getLinkText());
			});

			return holder;
		}
	}
}
