package com.galvarix.megafon.tv.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.IContentContainer;
import com.galvarix.megafon.tv.ui.presenter.Presenter;
import com.galvarix.megafon.tv.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that defines how Objects are mapped to Presenter instances.
 */
public abstract class ObjectAdapter extends RecyclerView.Adapter<ObjectAdapter.ViewHolder> {
    /**
     * Tag derived from this instance's class.
     */
    public final String TAG = Log.tag(this);
    public ClassPresenterSelector mPresenterSelector = new ClassPresenterSelector();
    public OnItemClickListener mItemClickListener;

    /**
     * Static class used to create a new presenter selector, which in turn assigns
     * {@link Presenter} objects to items based on their {@link Class}.
     */
    public static class ClassPresenterSelector {

        public List<Class<?>> mKnownClasses = new ArrayList<>();
        public List<Presenter> mPresenters = new ArrayList<>();
        public Presenter mFallbackPresenter = new EmptyPresenter();

        /**
         * -1 selects the fallback presenter. Any other value must be an index handed out by
         * getItemType; otherwise mPresenters.get throws IndexOutOfBoundsException.
         */
        public Presenter getPresenterForType(int type) {
            if (type == -1) {
                return mFallbackPresenter;
            }
            return mPresenters.get(type);
        }

        // Should be fast enough because mKnownClasses won't contain too many classes
        public int getItemType(Object item) {
            // Null items get type -1, so they are rendered by the fallback EmptyPresenter.
            if (item == null) {
                return -1;
            }

            // first try super simple case: initial match (fastest)
            int classIndex = mKnownClasses.indexOf(item.getClass());
            if (classIndex == -1) {

                // no success. let's try deeper: match object inheritance (obj of child class of known one)
                for (Class<?> knownClass : mKnownClasses) {

                    // if item matches existing class then return that index
                    if (knownClass.isInstance(item)) {
                        // The first match in registration order wins. A superclass registered
                        // before a subclass will claim the subclass's items unless that exact
                        // subclass was also registered.
                        classIndex = mKnownClasses.indexOf(knownClass);
                        break;  //exit the loop
                    }
                }
                // A ContentViewModel without an exact match is typed by its content, even if the
                // loop above matched the wrapper. Null content yields -1.
                if (item instanceof ContentViewModel) {
                    return getItemType(((ContentViewModel) item).getContent());
                }
            }

            return classIndex;
        }

        /**
         * Adds a presenter to the presenter map. If a presenter for the Class exists,
         * it is replaced by the new presenter.
         * @param type The type of the objects that the Presenter is assigned to.
         * @param presenter The Presenter.
         * @param <T> the item type handled by the presenter
         */
        public <T> void addPresenter(Class<? extends T> type, Presenter<T> presenter) {
            // View types are list indexes. Replacing in place keeps earlier indexes stable, so
            // type numbers already given to RecyclerView stay valid.
            int pos = mKnownClasses.indexOf(type);
            if (pos == -1) {
                mKnownClasses.add(type);
                mPresenters.add(presenter);
            } else {
                mPresenters.set(pos, presenter);
            }
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public Presenter.ViewHolder presenterViewHolder;
        public Object boundItem;

        public ViewHolder(Presenter.ViewHolder presenterViewHolder) {
            super(presenterViewHolder.view);
            this.presenterViewHolder = presenterViewHolder;
        }

        public final View getMainInteractionView() {
            return presenterViewHolder.getMainInteractionView();
        }
    }

    public <T> void addPresenter(Class<? extends T> type, Presenter presenter) {
        mPresenterSelector.addPresenter(type, presenter);
    }

    /**
     * This method must be implemented by the subclass to return the item associated with
     * the given position.
     */
    public abstract Object getItem(int position);

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType, i.e. an index into the selector or -1.
        Presenter presenter = getPresenterForType(viewType);
        final Presenter.ViewHolder viewHolder = presenter.onCreateViewHolder(viewGroup);
        final ViewHolder rowViewHolder = new ViewHolder(viewHolder);
        // The listener is read only when a holder is created. Set it before the list first lays
        // out, or existing holders get no click handler.
        if (mItemClickListener != null) {
            View interactionView = rowViewHolder.getMainInteractionView();
            if (interactionView != null) {
                // boundItem is read at click time, so the click reports whatever item was bound
                // last, not the one at creation.
                interactionView.setOnClickListener(view -> mItemClickListener.onItemClicked(rowViewHolder.presenterViewHolder, rowViewHolder.boundItem));
            }
        }
        return rowViewHolder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        Object item = getItem(position);
        onBindViewHolder(viewHolder, item);
    }

    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The type is resolved again from the item rather than from the holder's view type, so
        // both must agree for a given item.
        Presenter presenter = getPresenterForType(mPresenterSelector.getItemType(item));
        // Containers go through onBindViewModel, whose default unwraps getContent() before
        // binding.
        if (item instanceof IContentContainer) {
            presenter.onBindViewModel(viewHolder.presenterViewHolder, (IContentContainer) item);
        } else {
            presenter.onBindViewHolder(viewHolder.presenterViewHolder, item);
        }
        // Set after binding; the click handler created in onCreateViewHolder depends on it.
        viewHolder.boundItem = item;
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = getItem(position);
        return mPresenterSelector.getItemType(item);
    }

    /**
     * Returns the presenter that handles the given item/type.
     */
    public final Presenter getPresenterForType(int type) {
        return mPresenterSelector.getPresenterForType(type);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Produces a blank View so unmatched or null items still take up a position. Private
     * constructor: only created here as the fallback.
     */
    public static class EmptyPresenter extends Presenter {

        private EmptyPresenter() {
        }

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new Presenter.ViewHolder(new View(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            Log.tag(this);
            new StringBuilder().append("Couldn't find valid presenter for item: ").append(item);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(Presenter.ViewHolder presenterViewHolder, Object itemData);
    }
}
