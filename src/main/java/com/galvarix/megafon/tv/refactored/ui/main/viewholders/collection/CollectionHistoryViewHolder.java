/*
 * Registers the tile factories for a history-style content collection row on the row's inner
 * adapter, on top of whatever the parent class registers. There is one factory for each content
 * type: movies, series and programs. Each factory gets a fixed tile width and a stack of
 * decorators. Its click callback passes the tapped element, the element's position inside the row
 * and the row's own position to the shared collection listener. The selection key is computed once
 * per registration call, and all three selection decorators share it.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders.collection;

import android.view.ViewGroup;

import com.galvarix.megafon.tv.analytics.ScreenFunnel;
import com.galvarix.megafon.tv.model.entity.ContentCollection;
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement;
import com.galvarix.megafon.tv.model.entity.content.Movie;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.model.entity.content.Series;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.DiscountStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.SelectedDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.MovieHistorySectionViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.ProgramHistorySectionViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.SeriesHistorySectionViewHolder;
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider;

public class CollectionHistoryViewHolder extends CollectionViewHolder {

    public CollectionHistoryViewHolder(ViewGroup parent, OnCollectionListener onCollectionListener,
                                       OfflineSelectionProvider selectionProvider, ScreenFunnel impressionTracker) {
        super(parent, onCollectionListener, selectionProvider, impressionTracker);
    }

    @Override
    public void registerViewHolders(ContentCollection collection, int tileWidth) {
        // The parent's registrations run first, and the Movie, Series and Program entries below
        // are added after them.
        super.registerViewHolders(collection, tileWidth);
        // Without a selection provider the key is null, so each SelectedDecorator receives null
        // for both of its arguments.
        String collectionKey = (selectionProvider != null) ? selectionProvider.getCollectionKey(collection) : null;
        // The click lambda calls getCurrentEntity and getCurrentPosition at tap time, not at
        // registration time, so a recycled holder reports whatever it is bound to when tapped. The
        // casts assume the bound entity is a ContentCollection and the tapped entity is an
        // ICollectionElement.
        universalAdapter.registerViewHolder(Movie.class, new MovieHistorySectionViewHolder.Factory((contentPosition, entity) ->
                onCollectionListener.onCollectionItemClicked((ContentCollection) getCurrentEntity(),
                    (ICollectionElement) entity, contentPosition, getCurrentPosition(), universalAdapter)).setFixedWidth(tileWidth)
                .addDecorator(new FavoriteDecorator())
                .addDecorator(DiscountStickerDecorator.createDefault())
                .addDecorator(new TileStickerDecorator())
                .addDecorator(new SelectedDecorator(collectionKey, selectionProvider)));
        // Series tiles use the same width, click forwarding and decorator stack as movie tiles.
        universalAdapter.registerViewHolder(Series.class, new SeriesHistorySectionViewHolder.Factory((contentPosition, entity) ->
                onCollectionListener.onCollectionItemClicked((ContentCollection) getCurrentEntity(),
                        (ICollectionElement) entity, contentPosition, getCurrentPosition(), universalAdapter)).setFixedWidth(tileWidth)
                .addDecorator(new FavoriteDecorator())
                .addDecorator(DiscountStickerDecorator.createDefault())
                .addDecorator(new TileStickerDecorator())
                .addDecorator(new SelectedDecorator(collectionKey, selectionProvider)));
        // Program tiles skip the discount sticker decorator but otherwise match the movie and
        // series setup.
        universalAdapter.registerViewHolder(Program.class, new ProgramHistorySectionViewHolder.Factory((contentPosition, entity) ->
                onCollectionListener.onCollectionItemClicked((ContentCollection) getCurrentEntity(),
                        (ICollectionElement) entity, contentPosition, getCurrentPosition(), universalAdapter)).setFixedWidth(tileWidth)
                .addDecorator(new FavoriteDecorator())
                .addDecorator(new TileStickerDecorator())
                .addDecorator(new SelectedDecorator(collectionKey, selectionProvider)));
    }
}
