/*
 * Wraps a collection-row view holder so that a history collection can be shown as one item in a
 * presenter-driven list. The constructor builds one CollectionViewHolder.Factory with a fixed
 * section label and the navigation controller. onCreateViewHolder asks that factory for a holder,
 * gives it a background and wraps it. onBindViewHolder casts the holder back to the wrapper and
 * forwards the item.
 */
package com.galvarix.megafon.tv.ui.presenter;

import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.SectionFunnel;
import com.galvarix.megafon.tv.app.INavigationController;
import com.galvarix.megafon.tv.model.entity.ContentCollectionHistoryCollection;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.collection.CollectionViewHolder;

import java.util.Collections;

public class HistoryContentCollectionWrapperPresenter extends Presenter<ContentCollectionHistoryCollection> {
    public CollectionViewHolder.Factory collectionFactory;

    public HistoryContentCollectionWrapperPresenter(INavigationController navigationController) {
        // One factory is built per presenter, so every row it creates shares the same section
        // label and navigation controller.
        this.collectionFactory = new CollectionViewHolder.Factory(
                new SectionFunnel.TV("Продолжить просмотр"),
                navigationController
        );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        CollectionViewHolder collectionViewHolder = collectionFactory.createViewHolder(parent, ContentCollectionHistoryCollection.class);
        collectionViewHolder.setBackground(R.color.white_two);

        return new ViewHolder(collectionViewHolder);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, final ContentCollectionHistoryCollection item) {
        // The cast only holds for holders made by onCreateViewHolder above; a holder from another
        // presenter would throw ClassCastException.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bind(item);
    }

    public static class ViewHolder extends Presenter.ViewHolder {
        public final CollectionViewHolder collectionViewHolder;

        public ViewHolder(CollectionViewHolder collectionViewHolder) {
            // The base holder's view is the collection's itemView, so the list displays that view
            // and attaches its clicks to it.
            super(collectionViewHolder.itemView);
            this.collectionViewHolder = collectionViewHolder;
        }

        public void bind(final ContentCollectionHistoryCollection item) {
            // Position 0 and an empty list are passed as fixed extra arguments on every bind.
            collectionViewHolder.bind(item, 0, Collections.emptyList());
        }
    }
}
