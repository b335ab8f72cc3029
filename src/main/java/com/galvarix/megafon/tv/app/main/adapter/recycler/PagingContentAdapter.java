/*
 * Adds a loading footer to a list backed by an ArrayDataSource. The constructor registers a
 * presenter for LoadingFooterItem, and setDataSource gives the data source a new footer item as
 * its load trigger. Before each footer is bound, its visibility is reset according to whether the
 * data source is empty. The footer presenter then shows or hides its view from that flag.
 */
package com.galvarix.megafon.tv.app.main.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.data_manager.ArrayDataSource;
import com.galvarix.megafon.tv.model.entity.FullWidthGridItem;
import com.galvarix.megafon.tv.ui.ArrayObjectAdapter;
import com.galvarix.megafon.tv.ui.ObjectAdapter;
import com.galvarix.megafon.tv.ui.presenter.Presenter;

public class PagingContentAdapter extends ArrayObjectAdapter {
    public PagingContentAdapter(ArrayDataSource dataSource) {
        super(dataSource);
        addPresenter(LoadingFooterItem.class, new LoadingFooterPresenter());
    }

    @Override
    public void setDataSource(ArrayDataSource dataSource) {
        super.setDataSource(dataSource);
        // Each data source gets a fresh footer. The footer is also a full-width grid item, so grid
        // adapters stretch it across the whole row.
        dataSource.setLoadTrigger(new LoadingFooterItem());
    }

    @Override
    public void onBindViewHolder(ObjectAdapter.ViewHolder holder, Object item) {
        if (isLoadingFooter(item)) {
            // This runs before super binds so that the presenter sees the updated flag; an empty
            // source hides the footer.
            adjustLoadingFooter((LoadingFooterItem) item);
        }
        super.onBindViewHolder(holder, item);
    }

    public final void adjustLoadingFooter(LoadingFooterItem loadingFooter) {
        loadingFooter.setVisible(!mDataSource.isEmpty());
    }

    public boolean isLoadingFooter(Object item){
        return item instanceof LoadingFooterItem;
    }

    public static class LoadingFooterPresenter extends Presenter<LoadingFooterItem> {

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new Presenter.ViewHolder(parent, R.layout.main_list_footer);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, LoadingFooterItem item) {
            // INVISIBLE rather than GONE keeps the footer's space in the layout.
            viewHolder.view.setVisibility(item.isVisible() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.view.setEnabled(false);
        }
    }

    public static class LoadingFooterItem extends ArrayDataSource.LoadTrigger implements FullWidthGridItem{
        /**
         * Starts visible; adjustLoadingFooter overwrites it at each bind.
         */
        public boolean visible = true;

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
