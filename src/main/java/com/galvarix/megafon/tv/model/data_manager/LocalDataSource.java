/*
 * In-memory ArrayDataSource that never loads anything: items arrive only through addAll, which
 * appends them and notifies the consumer of the inserted range. Load, reload, trigger and stop
 * calls do nothing, and loading always counts as finished.
 */
package com.galvarix.megafon.tv.model.data_manager;

import com.galvarix.megafon.tv.utils.Log;

import java.util.ArrayList;
import java.util.Collection;

public class LocalDataSource implements ArrayDataSource {

    public final String TAG = Log.tag(this);

    /**
     * Only addAll inserts into this list, and it never removes anything.
     */
    public final ArrayList<Object> mData = new ArrayList<>();
    public ArrayDataConsumer mResultConsumer;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return (position >= 0 && position < mData.size()) ? mData.get(position) : null;
    }

    @Override
    public int getItemPosition(Object item) {
        return mData.indexOf(item);
    }

    @Override
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    @Override
    public void initWithConsumer(ArrayDataConsumer consumer) {
        setConsumer(consumer);
    }

    public void setConsumer(ArrayDataConsumer consumer) {
        mResultConsumer = consumer;
    }

    @Override
    public void deinit() {
        setConsumer(null);
    }

    @Override
    public void refreshData() {
        if (mResultConsumer != null)
            mResultConsumer.onItemRangeChanged(0, getItemCount());
    }

    @Override
    public void loadData() {
        // do nothing
    }

    @Override
    public void reloadContent() {
        // do nothing
    }

    @Override
    public void setLoadTrigger(LoadTrigger loadTrigger) {
        // do nothing
    }

    @Override
    public boolean isLoadFinished() {
        return true;
    }

    @Override
    public boolean isDataFiltered() {
        return false;
    }

    @Override
    public void stop() {
        // do nothing
    }

    public void addAll(Collection<?> items) {
        // Example: with 3 items, adding 2 reports onItemRangeInserted(3, 2).
        int pos = getItemCount();
        mData.addAll(items);

        if (mResultConsumer != null)
            mResultConsumer.onItemRangeInserted(pos, items.size());
    }
}
