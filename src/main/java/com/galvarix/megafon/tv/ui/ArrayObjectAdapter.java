/*
 * Adapter that reads every item and the item count straight from an ArrayDataSource and holds no
 * copy of its own. Change callbacks from the source are forwarded to the RecyclerView notify
 * methods and then re-evaluate the empty state. The empty state shows at most one of three
 * optional views and reports the state to a listener. Binding a LoadTrigger item asks the source
 * to load more data, and clicks are reported with the item's position in the source.
 */
package com.galvarix.megafon.tv.ui;

import android.view.View;

import com.galvarix.megafon.tv.model.data_manager.ArrayDataConsumer;
import com.galvarix.megafon.tv.model.data_manager.ArrayDataSource;
import com.galvarix.megafon.tv.ui.presenter.Presenter;

/**
 * Использует заданную реализацию ArrayDataSource чтобы отображать контент в RecyclerView.
 * Работать с данными следует через ArrayDataSource, потому что Adapter получает уведомления об изменении данных через ArrayDataConsumer
 */
public class ArrayObjectAdapter extends ObjectAdapter implements ArrayDataConsumer {

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
        // Checked after every change callback so the empty, filtered or progress view follows the
        // data.
        checkEmpty();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
        checkEmpty();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
        checkEmpty();
    }

    public interface OnItemClickListener {
        /**
         * @param itemPosition   Позиция итема относительно базового ArrayDataSource
         */
        void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, int itemPosition);
    }

    public enum EmptyViewType {
        /**
         * Error and None both hide all three views. With Error, only the listener learns of the
         * state.
         */
        None, Filtered, NotFiltered, Progress, Error;
    }

    public OnViewStateChangeListener mStateChangeListener;
    public ArrayDataSource mDataSource;
    public View mEmptyProgress;
    public View mEmptyView;
    public View mEmptyViewFiltered;

    /**
     * Листенер на изменение состояния адаптера.
     */
    public interface OnViewStateChangeListener {
        void onViewStateChanged(EmptyViewType viewType);
    }

    public ArrayObjectAdapter(ArrayDataSource visibleDataSource) {
        setDataSource(visibleDataSource);
    }

    public void setDataSource(ArrayDataSource visibleDataSource) {
        // Only stores the reference, and the rest of the class assumes it is non-null.
        mDataSource = visibleDataSource;
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.getItem(position);
    }

    @Override
    public int getItemCount() {
        return mDataSource.getItemCount();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        super.onBindViewHolder(holder, item);
        // Binding happens when the trigger item comes into view, so reaching it starts the next
        // load.
        if (item instanceof ArrayDataSource.LoadTrigger) {
            mDataSource.loadData();
        }
    }

    public void setOnStateChangeListener(OnViewStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // A null listener is ignored, leaving any earlier listener in place.
        if (listener != null)
            super.setOnItemClickListener(new ObjectAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
                    // The position comes from the data source's lookup of the item, not from the
                    // adapter position.
                    listener.onItemClicked(itemViewHolder, item, mDataSource.getItemPosition(item));
                }
            });
    }

    public void showEmptyView(EmptyViewType viewType) {
        setViewVisible(mEmptyView, viewType == EmptyViewType.NotFiltered);
        setViewVisible(mEmptyViewFiltered, viewType == EmptyViewType.Filtered);
        setViewVisible(mEmptyProgress, viewType == EmptyViewType.Progress);
        if (mStateChangeListener != null) {
            mStateChangeListener.onViewStateChanged(viewType);
        }
    }

    public final void checkEmpty() {
        // Any item means None. An empty, finished source shows Filtered or NotFiltered depending
        // on isDataFiltered, and an empty, unfinished one shows Progress.
        if (!mDataSource.isEmpty()) {
            showEmptyView(EmptyViewType.None);
            return;
        }

        if (mDataSource.isLoadFinished()) {
            showEmptyView(mDataSource.isDataFiltered() ? EmptyViewType.Filtered : EmptyViewType.NotFiltered);
        } else {
            showEmptyView(EmptyViewType.Progress);
        }
    }

    public void setEmptyProgress(View emptyProgress) {
        this.mEmptyProgress = emptyProgress;
        // Re-checking at once lets a view attached after the data arrived show the current state.
        checkEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    public void setEmptyViewFiltered(View emptyViewFiltered) {
        mEmptyViewFiltered = emptyViewFiltered;
        checkEmpty();
    }

    public final void setViewVisible(View view, boolean visible) {
        // Missing views are skipped, so any of the three may be left unset.
        if (view != null)
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
