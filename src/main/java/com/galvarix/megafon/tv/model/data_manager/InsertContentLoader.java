/*
 * Abstract list data source that keeps its items in memory and reports every insert, remove and
 * change to an ArrayDataConsumer as position ranges. reloadContent clears the list and appends a
 * LoadTrigger item. loadData asks the subclass for a Retrofit call, turns a successful response
 * into a list with processResponse, then removes the trigger and inserts the results at the
 * requested offset. A load counts as finished once the trigger exists but is no longer in the
 * list.
 */
package com.galvarix.megafon.tv.model.data_manager;

import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class InsertContentLoader implements ArrayDataSource {

    public final String TAG = Log.tag(this);

    public final RequestCoordinator mDataRequest = new RequestCoordinator();
    public ArrayDataConsumer mResultConsumer;
    /**
     * Holds the loaded data plus, while a load is pending, the LoadTrigger placeholder.
     */
    public final ArrayList<Object> mItems = new ArrayList<>();
    public LoadTrigger mLoadTrigger;
    /**
     * Becomes false only after a load that actually adds items; clearItems sets it back to true.
     */
    public boolean mIsEmpty = true;

    public InsertContentLoader() {
    }

    public void initWithConsumer(ArrayDataConsumer consumer) {
        setConsumer(consumer);
        reloadContent();
    }

    public void setConsumer(ArrayDataConsumer consumer) {
        mResultConsumer = consumer;
    }

    public void deinit() {
        stop();
        setConsumer(null);
    }

    public void stop() {
        if (mDataRequest.hasProcessingCall())
            mDataRequest.cancelCall();
    }

    public void reloadContent() {
        reset();
        addItem(getLoadTrigger());
    }

    public void refreshData() {
        if (mResultConsumer != null)
            mResultConsumer.onItemRangeChanged(0, getItemCount());
    }

    public void reset() {
        stop();
        clearItems();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns the live backing list, so changes made through it bypass consumer notifications.
     */
    public List getItems() {
        return mItems;
    }

    @Override
    public Object getItem(int position) {
        return (position >= 0 && position < mItems.size()) ? mItems.get(position) : null;
    }

    @Override
    public int getItemPosition(Object item) {
        return mItems.indexOf(item);
    }

    /**
     * Removes the old trigger from the list but does not insert the new one; reloadContent inserts
     * it through getLoadTrigger.
     */
    public void setLoadTrigger(LoadTrigger loadTrigger) {
        if (mLoadTrigger != null)
            removeItem(mLoadTrigger);
        mLoadTrigger = loadTrigger;
    }

    public LoadTrigger getLoadTrigger() {
        if (mLoadTrigger == null)
            mLoadTrigger = new LoadTrigger();
        return mLoadTrigger;
    }

    @Override
    public void loadData() {
        loadData(null);
    }

    public void loadData(final LoadParams params) {

        final Call call = buildContentFetchRequest(params);
        // Subclasses return null to skip the request; only the success path is handled here.
        if (call != null)
            mDataRequest.launchCall(call, new BaseResultHandler() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Call call, Response response) {
                    List dataList = processResponse(response);
                    processDataList(params, dataList);
                }
            });
    }

    public final void processDataList(LoadParams params, List dataList) {

        // The trigger is removed before counting, so it is never counted as loaded data.
        removeItem(mLoadTrigger);
        int prevDataCnt = getItemCount();

        if (dataList != null) {
            // Example: with only the trigger present, loadData(null) returning 20 items removes
            // the trigger, inserts at 0, clears mIsEmpty and reports a change over 0..20.
            int offset = params != null ? params.getPosition() : 0;
            onDataLoaded(offset, dataList);

            if (mIsEmpty && dataList.size() > 0 && getItemCount() > prevDataCnt) {
                mIsEmpty = false;
                if (mResultConsumer != null)
                    mResultConsumer.onItemRangeChanged(0, mItems.size());
            }
        }
    }

    public void onDataLoaded(int offset, List<?> dataList) {
        addItems(offset, dataList);
    }

    @Override
    public boolean isLoadFinished() {
        return mLoadTrigger != null && !mItems.contains(mLoadTrigger);
    }

    @Override
    public boolean isEmpty() {
        return mIsEmpty;
    }

    @Override
    public boolean isDataFiltered() {
        return false;
    }

    public void clearItems() {
        int itemCnt = getItemCount();
        mIsEmpty = true;
        mItems.clear();

        if (mResultConsumer != null) {
            // After clear the list size is 0, so with 3 items the consumer gets a removal of 3
            // starting at 0.
            int deletedCnt = (itemCnt == 0) ? itemCnt : (itemCnt - mItems.size());
            mResultConsumer.onItemRangeRemoved(mItems.size(), deletedCnt);
        }
    }

    public void addItems(int offset, Collection<?> items) {
        // ArrayList.addAll throws IndexOutOfBoundsException if offset is outside 0..size.
        mItems.addAll(offset, items);

        if (mResultConsumer != null)
            mResultConsumer.onItemRangeInserted(offset, items.size());
    }

    public void addItem(Object item) {
        addItem(getItemCount(), item);
    }

    public void addItem(int position, Object item) {
        mItems.add(position, item);

        if (mResultConsumer != null)
            mResultConsumer.onItemRangeInserted(position, 1);
    }

    public void removeItem(Object item) {
        int index = mItems.indexOf(item);
        if (index != -1) {
            mItems.remove(index);

            if (mResultConsumer != null)
                mResultConsumer.onItemRangeRemoved(index, 1);
        }
    }

    public abstract Call buildContentFetchRequest(LoadParams params);

    public abstract List processResponse(Response response);

    public static class LoadParams {
        public int mPosition;

        public LoadParams(int position) {
            mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }
    }
}
