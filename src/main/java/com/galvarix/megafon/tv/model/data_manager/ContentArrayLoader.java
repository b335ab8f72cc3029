/*
 * Base list loader that keeps its items in one list and reports each change to an attached
 * consumer as range callbacks. reloadContent clears the list, keeping any persistent items a
 * subclass adds, and appends a LoadTrigger marker. loadData launches the subclass's request
 * through a RequestCoordinator; on success it removes the marker and appends the response items.
 * isLoadFinished stays false while the marker is in the list, and once it is removed, further
 * loadData calls return at once unless a reload puts the marker back.
 */
package com.galvarix.megafon.tv.model.data_manager;

import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ContentArrayLoader implements ArrayDataSource{
    public final String TAG = Log.tag(this);


    public static final Map<String, String> EMPTY_FILTER = new HashMap<>();
    /**
     * loadData returns while this coordinator has a call in progress, so this class never starts a
     * second fetch on top of a running one.
     */
    public final RequestCoordinator mDataRequest = new RequestCoordinator();
    public final ArrayList<Object> mData = new ArrayList<>();
    public ArrayDataConsumer mResultConsumer;
    public LoadTrigger mLoadTrigger;
    /**
     * Counts only items that came from responses, not persistent items or the marker, so isEmpty
     * can be true while the list still holds the marker.
     */
    public int mArrayDataSize;

    public ContentArrayLoader() {}

    @Override
    public void initWithConsumer(ArrayDataConsumer consumer) {
        setConsumer(consumer);
        reloadContent();
    }

    public void setConsumer(ArrayDataConsumer consumer) {
        mResultConsumer = consumer;
    }

    @Override
    public void deinit() {
        stop();
        setConsumer(null);
    }

    @Override
    public void refreshData() {
        // Reports the whole list as changed, for example (0, 5) for five items; nothing happens
        // without a consumer.
        if(mResultConsumer != null){
            mResultConsumer.onItemRangeChanged(0, getItemCount());
        }
    }

    @Override
    public void stop() {
        stopLoading();
    }

    @Override
    public void reloadContent() {
        // reset cancels a running request before clearing, and the marker is appended last so it
        // sits after any persistent items.
        reset();
        addItem(getLoadTrigger());
    }

    public void stopLoading() {
        if(mDataRequest.hasProcessingCall()) {
            mDataRequest.cancelCall();
        }
    }

    public void reset() {
        stopLoading();
        clear();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List getItems() {
        return mData;
    }

    @Override
    public Object getItem(int position) {
        if(position >= 0 && position < mData.size())
            return mData.get(position);
        return null;
    }

    @Override
    public int getItemPosition(Object item) {
        return mData.indexOf(item);
    }

    /**
     * Created lazily and then reused, so every reload appends the same marker object.
     */
    public LoadTrigger getLoadTrigger() {
        if(mLoadTrigger == null)
            mLoadTrigger = new LoadTrigger();

        return mLoadTrigger;
    }

    @Override
    public void setLoadTrigger(LoadTrigger loadTrigger) {
        // The old marker is taken out of the list first; once replaced it could no longer be found
        // by removeItem(mLoadTrigger). The new marker is not inserted here and only enters the
        // list on the next reloadContent.
        if(mLoadTrigger != null) {
            removeItem(mLoadTrigger);
        }

        mLoadTrigger = loadTrigger;
    }

    @Override
    public boolean isLoadFinished() {
        // False both when no marker exists and while the marker is still in the list.
        return mLoadTrigger != null && !mData.contains(mLoadTrigger);
    }

    @Override
    public boolean isEmpty() {
        return mArrayDataSize == 0;
    }

    @Override
    public void loadData() {
        if (isLoadFinished()) {
            return;
        }

        if(mDataRequest.hasProcessingCall())
            return;

        mDataRequest.launchCall(buildContentFetchRequest(), new BaseResultHandler() {
            @Override
            public void onSuccess(Call call, Response response) {
                // By default processResponse casts the body to a List; setData ignores a null
                // result, leaving the marker in place.
                List responseData = processResponse(response);
                setData(responseData);
            }
        });
    }

    public void setData(List responseData) {
        if(responseData != null) {
            // Example: [persistent, marker] with a three-item response becomes a removal at 1 with
            // count 1, then an insert at 1 with count 3, and mArrayDataSize becomes 3.
            removeItem(mLoadTrigger);
            mArrayDataSize += responseData.size();
            onDataLoaded(responseData);
        }
    }

    public List processResponse(Response response) {
        return (List) response.body();
    }

    public abstract Call buildContentFetchRequest();


    public void onDataLoaded(List<?> contentPagConcreteItems) {
        addAll(contentPagConcreteItems);
    }

    /**
     * Example: five items, and a subclass that adds one persistent item, give a removal reported
     * at 1 with count 4. From an empty list with one persistent item, the removal has count 0 and
     * is followed by an insert at 0 with count 1.
     */
    public void clear() {
        int itemCount = getItemCount();
        mData.clear();
        addPersistentItems(mData);
        mArrayDataSize = 0;
        if(mResultConsumer != null) {
            // The count assumes the persistent items sit at the front, so only the tail after them
            // is reported as removed.
            int changeAmount = itemCount != 0 ? (itemCount - mData.size()) : 0;
            mResultConsumer.onItemRangeRemoved(mData.size(), changeAmount);
            if(itemCount == 0 && !mData.isEmpty()) {
                // From an empty list the persistent items are new to the consumer.
                mResultConsumer.onItemRangeInserted(0, mData.size());
            }
        }
    }

    /**
     * Empty by default; subclasses add items here that are put back after every clear.
     */
    public void addPersistentItems(List<Object> data) { }

    public void addAll(Collection<?> collection) {
        int itemCount = getItemCount();
        mData.addAll(collection);
        if(mResultConsumer != null ) {
            // The inserted range starts at the old size; for example, four items plus three new
            // ones give (4, 3).
            mResultConsumer.onItemRangeInserted(itemCount, collection.size());
        }
    }

    public void addItem(Object item) {
        addItem(getItemCount(), item);
    }

    public void setItem(int position, Object item) {
        // There is no bounds check, so ArrayList.set throws IndexOutOfBoundsException for a
        // position outside the list.
        mData.set(position, item);
        if(mResultConsumer != null) {
            mResultConsumer.onItemRangeChanged(position, 1);
        }
    }

    public void addItem(int position, Object item) {
        mData.add(position, item);
        if(mResultConsumer != null) {
            mResultConsumer.onItemRangeInserted(position, 1);
        }
    }

    public void removeItem(Object item) {
        // Only the first equal item is removed; an item not found is ignored and nothing is
        // reported to the consumer.
        int itemPos = mData.indexOf(item);
        if(itemPos != -1) {
            mData.remove(itemPos);
            if(mResultConsumer != null) {
                mResultConsumer.onItemRangeRemoved(itemPos, 1);
            }
        }
    }
}
