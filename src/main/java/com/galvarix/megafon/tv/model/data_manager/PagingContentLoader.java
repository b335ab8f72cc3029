/*
 * Adds offset-based paging to ContentArrayLoader: each fetch asks for mPageSize items starting at
 * mOffset. Each loaded page advances the offset and, when the page is full, appends the load
 * trigger item so another page can be requested.
 */
package com.galvarix.megafon.tv.model.data_manager;

import java.util.List;

import retrofit2.Call;

public abstract class PagingContentLoader extends ContentArrayLoader {

    /**
     * Set to 24 when the no-argument constructor is used.
     */
    public final int mPageSize;

    public int mOffset;

    public PagingContentLoader() {
        this(24);
    }

    public PagingContentLoader(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * The offset goes back to 0 before the base reset, so the next fetch starts at the first page.
     */
    @Override
    public void reset() {
        mOffset = 0;
        super.reset();

    }

    public int getPageSize() {
        return mPageSize;
    }

    @Override
    public void onDataLoaded(final List<?> data) {
        int dataSize = data.size();
        onDataLoadedWithOffset(data, dataSize);
    }

    /**
     * offset is the number of items just received; it advances mOffset and decides whether this is
     * the last page. With page size 24, 24 items move the offset to 24 and add the trigger; 10
     * more move it to 34 and add none.
     */
    public void onDataLoadedWithOffset(final List<?> data, int offset) {
        mOffset += offset;
        super.onDataLoaded(data);
        boolean isLastPage = offset < mPageSize;
        if (!isLastPage) {
            addItem(getLoadTrigger());
        }
    }

    @Override
    public Call buildContentFetchRequest() {
        return buildContentFetchRequest(mPageSize, mOffset);
    }

    public abstract Call buildContentFetchRequest(int pageSize, int offset);
}
