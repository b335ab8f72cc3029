/*
 * Shows a RecyclerView grid fed by an `ArrayDataSource`, with per-class presenters, item
 * decorations and empty or progress views passed on to a `GridContentAdapter`. The grid is built
 * only once both the data source and the list view exist. `initGrid` runs from `onViewCreated` and
 * from `setDataSource`, and only the later call gets past its null check. Each build creates a
 * fresh layout manager and adapter and connects the data source to that adapter. Presenters,
 * decorations and empty views are kept in fields, so they can be set before the view exists and
 * are applied when it is created. The data source is refreshed in `onStart`, stopped in `onStop`
 * and deinitialised in `onDestroyView`.
 */
package com.galvarix.megafon.tv.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.MegaTVApp;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.main.adapter.recycler.GridContentAdapter;
import com.galvarix.megafon.tv.databinding.FragmentGridContentDefaultBinding;
import com.galvarix.megafon.tv.model.data_manager.ArrayDataSource;
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment;
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.SnappedGridLayoutManager;
import com.galvarix.megafon.tv.ui.presenter.Presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GridContentFragment<T extends ViewDataBinding> extends BaseBindingFragment<T>
        implements ArrayObjectAdapter.OnItemClickListener, ArrayObjectAdapter.OnViewStateChangeListener {
    public RecyclerView mContentGrid;
    public GridContentAdapter mAdapter;
    /**
     * Presenters keyed by item class; every adapter built by `buildAdapter` receives all of them.
     */
    public Map<Class<?>, Presenter> mContentPresenterMap = new HashMap<>();
    public ArrayDataSource mDataSource;
    /**
     * Column count used when the layout manager is created; `setColumnCnt` changes it later.
     */
    public int mColumnCnt = Config.getTilesPerRow();
    /**
     * Decorations are remembered so that `initViews` can attach them to each newly created
     * RecyclerView.
     */
    public ArrayList<RecyclerView.ItemDecoration> mDecorations = new ArrayList<>();
    public View mEmptyView;
    public View mEmptyViewFiltered;
    public View mEmptyProgress;
    public OnEmptyViewStateChangeListener mEmptyViewStateChangeListener;
    /**
     * Optional view whose height `onViewStateChanged` switches between match-parent and
     * stretch-to-screen-bottom.
     */
    public View mShrinkView;

    public FragmentGridContentDefaultBinding defaultBinding;

    public OnGridItemClickListener mItemClickListener;
    public boolean mDisableRefreshOnStart = false;

    /**
     * Subclasses can replace the default tile offsets by overriding `setupItemsOffsetDecoration`.
     * Because it is called from the constructor, an override runs before the subclass's own field
     * initialisers.
     */
    public GridContentFragment() {
        setupItemsOffsetDecoration(MegaTVApp.getAppContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grid_content_default;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default layout is inflated through its generated binding, kept in `defaultBinding`;
        // a subclass returning another layout id falls through to the base class inflation.
        if (getLayoutId() == R.layout.fragment_grid_content_default) {
            defaultBinding = FragmentGridContentDefaultBinding.inflate(inflater);
            return defaultBinding.getRoot();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (defaultBinding != null) {
            // Lets bindings that observe lifecycle-aware data update only while the view is alive.
            defaultBinding.setLifecycleOwner(getViewLifecycleOwner());
        }

        initViews(view);
        initGrid();
    }

    public void setupItemsOffsetDecoration(Context appContext) {
        addDecoration(new ContentTileOffsetDecoration(appContext));
    }

    /**
     * Throws if the layout has no RecyclerView with `android.R.id.list`. For each empty or
     * progress view, one already supplied through a setter takes precedence, and the layout's own
     * view is hidden instead.
     */
    public final void initViews(View fragmentView) {
        mContentGrid = fragmentView.findViewById(android.R.id.list);

        if (mContentGrid == null) {
            throw new RuntimeException("Fragment layout should contain RecyclerView with id android.R.id.list");
        }

        for (RecyclerView.ItemDecoration itemDecoration : mDecorations) {
            mContentGrid.addItemDecoration(itemDecoration);
        }

        View progress = fragmentView.findViewById(android.R.id.progress);
        if(mEmptyProgress == null){
            setEmptyProgress(progress);
        } else {
            if(progress != null) progress.setVisibility(View.GONE);
        }

        initEmptyView(fragmentView);
        initFilteredEmptyView(fragmentView);
    }

    public void initEmptyView(View fragmentView) {
        View emptyView = fragmentView.findViewById(android.R.id.empty);

        if(mEmptyView == null){
            setEmptyView(emptyView);
        } else {
            if(emptyView != null) emptyView.setVisibility(View.GONE);
        }
    }

    public void initFilteredEmptyView(View fragmentView) {
        View emptyView = fragmentView.findViewById(R.id.empty_filtered);

        if(mEmptyViewFiltered == null){
            setEmptyViewFiltered(emptyView);
        } else {
            if(emptyView != null) emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The old source is deinitialised before it is replaced. Passing null only releases the old
     * source: `initGrid` then returns early and the grid keeps its current adapter.
     */
    public void setDataSource(ArrayDataSource dataLoader) {
        if (mDataSource != null) {
            mDataSource.deinit();
            mDataSource = null;
        }

        mDataSource = dataLoader;
        initGrid();
    }

    /**
     * Before an adapter exists the value is only stored. Afterwards, both the adapter and the
     * layout manager are updated, and the cast requires `createLayoutManager` to return a
     * `GridLayoutManager`.
     */
    public void setColumnCnt(int cnt) {
        mColumnCnt = cnt;

        if (mAdapter != null) {
            mAdapter.setColumnCnt(mColumnCnt);
            GridLayoutManager layoutManager = (GridLayoutManager) mContentGrid.getLayoutManager();
            layoutManager.setSpanCount(mColumnCnt);
        }
    }

    /**
     * A second presenter for the same class replaces the first. If an adapter already exists, all
     * presenters are re-added to it and the data is refreshed.
     */
    public <T> void addContentPresenter(Class<T> contentType, Presenter contentPresenter) {
        mContentPresenterMap.put(contentType, contentPresenter);

        setupAdapter(mAdapter);
    }

    public void initGrid() {
        if (mDataSource == null || mContentGrid == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = createLayoutManager();

        // The adapter receives the empty and progress views before it is attached, and the data
        // source is connected to it last.
        mAdapter = buildAdapter(mDataSource, layoutManager);
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setEmptyViewFiltered(mEmptyViewFiltered);
        mAdapter.setEmptyProgress(mEmptyProgress);

        mContentGrid.setLayoutManager(layoutManager);
        mContentGrid.setAdapter(mAdapter);

        mDataSource.initWithConsumer(mAdapter);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new SnappedGridLayoutManager(getActivity(), mColumnCnt);
    }

    public GridContentAdapter buildAdapter(ArrayDataSource dataSource,
                                           RecyclerView.LayoutManager layoutManager) {
        GridContentAdapter adapter = new GridContentAdapter(dataSource, layoutManager);
        adapter.setOnItemClickListener(this);
        adapter.setOnStateChangeListener(this);
        setupAdapter(adapter);
        return adapter;
    }

    public GridContentAdapter getAdapter(){
        return mAdapter;
    }

    /**
     * Null-safe, so it can be called from `addContentPresenter` before any grid is built; each
     * call also triggers a data refresh.
     */
    public void setupAdapter(GridContentAdapter adapter) {
        if (adapter == null) {
            return;
        }

        for (Map.Entry<Class<?>, Presenter> entry : mContentPresenterMap.entrySet()) {
            adapter.addPresenter(entry.getKey(), entry.getValue());
        }

        refreshContent();
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder ifcHolder, Object data, int position) {
        if (mItemClickListener != null) {
            mItemClickListener.onGridItemClicked(data, position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subclasses that load data themselves set `mDisableRefreshOnStart` to skip this refresh.
        if (!mDisableRefreshOnStart) {
            refreshContent();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mDataSource != null) {
            mDataSource.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // Empty-state views that belong to the destroyed layout are released, so the next layout's
        // views are picked up in initViews.
        View root = getView();
        mEmptyProgress = dropIfInside(mEmptyProgress, root);
        mEmptyView = dropIfInside(mEmptyView, root);
        mEmptyViewFiltered = dropIfInside(mEmptyViewFiltered, root);
        super.onDestroyView();

        // The source stays assigned after `deinit`, so a later `initGrid` on a new view reuses it.
        if (mDataSource != null) {
            mDataSource.deinit();
        }
    }

    /**
     * Walks up the parent chain from `child`. It returns null when `child` is `root` or nested
     * inside it, and otherwise returns `child` unchanged, so views supplied from outside the
     * layout survive. A null `root` keeps every view.
     */
    private static View dropIfInside(View child, View root) {
        for (View v = child; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return null;
            }
        }
        return child;
    }

    public void refreshContent() {
        if (mDataSource != null) {
            mDataSource.refreshData();
        }
    }

    public void refreshViews() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void reloadContent() {
        if (mDataSource != null) {
            mDataSource.reloadContent();
        }
    }

    public void scrollToPosition(int position) {
        // Requires the view to exist, since `mContentGrid` is only set in `initViews`.
        mContentGrid.getLayoutManager().scrollToPosition(position);
    }

    /**
     * The previous progress view is hidden before it is dropped, so it does not stay visible. With
     * a live adapter, the new view is passed on and data refreshed so its state is recalculated.
     * The same pattern applies to `setEmptyView` and `setEmptyViewFiltered`.
     */
    public void setEmptyProgress(View emptyProgress) {
        if(mEmptyProgress != null){
            mEmptyProgress.setVisibility(View.GONE);
        }

        mEmptyProgress = emptyProgress;

        if(mAdapter != null){
            mAdapter.setEmptyProgress(emptyProgress);
            refreshContent();
        }
    }

    public void setEmptyView(View emptyView) {
        if(mEmptyView != null){
            mEmptyView.setVisibility(View.GONE);
        }

        mEmptyView = emptyView;

        if(mAdapter != null){
            mAdapter.setEmptyView(emptyView);
            refreshContent();
        }
    }

    public void setEmptyViewFiltered(View emptyViewFiltered) {
        if(mEmptyViewFiltered != null){
            mEmptyViewFiltered.setVisibility(View.GONE);
        }

        mEmptyViewFiltered = emptyViewFiltered;

        if(mAdapter != null){
            mAdapter.setEmptyViewFiltered(emptyViewFiltered);
            refreshContent();
        }
    }

    public interface OnGridItemClickListener {
        void onGridItemClicked(Object data, int position);
    }

    /**
     * Stored for RecyclerViews created later, and attached immediately if the grid already exists.
     */
    public void addDecoration(RecyclerView.ItemDecoration decoration) {
        mDecorations.add(decoration);

        if (mContentGrid != null) {
            mContentGrid.addItemDecoration(decoration);
        }
    }

    public void notifyDataSetChanged() {
        // Requires the view to exist; `mContentGrid` is dereferenced without a check.
        if (mContentGrid.getAdapter() != null) {
            mContentGrid.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewStateChanged(ArrayObjectAdapter.EmptyViewType type) {
        if (getActivity() != null && mShrinkView != null) {
            // When either empty view is shown, `mShrinkView` is stretched to the screen bottom;
            // any other state restores match-parent. The listener below is notified either way.
            setViewHeight(mShrinkView, type == ArrayObjectAdapter.EmptyViewType.Filtered || type == ArrayObjectAdapter.EmptyViewType.NotFiltered);
        }

        if (mEmptyViewStateChangeListener != null) {
            mEmptyViewStateChangeListener.onEmptyViewStateChanged(type);
        }
    }

    public final void setViewHeight(View view, boolean wrap) {
        if (!wrap) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Stretch the view down to the bottom of the screen
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Height runs from the view's on-screen top to the bottom of the display, minus one
            // pixel. For example, `heightPixels` 1080 with the view's top at 300 gives 779.
            int realHeight = displayMetrics.heightPixels;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int y = location[1];
            view.getLayoutParams().height = realHeight - y - 1;
        }
    }

    public interface OnEmptyViewStateChangeListener {
        void onEmptyViewStateChanged(ArrayObjectAdapter.EmptyViewType type);
    }
}
