/*
 * Displays a mixed list of Entity items in one RecyclerView by mapping each item's class to a
 * registered UniversalViewHolderFactory. An item's view type is the index of its class in
 * registeredFactoryMap, and creation and binding use that index to look the factory up again.
 * ArrayMap keeps keys ordered by hash, so adding a class can shift the indexes of others;
 * registrations belong before any items are shown. setData diffs old and new lists with
 * UniversalItemsDiffUtilCallback and dispatches the resulting change notifications. Items
 * implementing IContentContainer are typed by their content's class.
 */
package com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.IContentContainer;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.domain.utils.Preconditions;
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.UnregisteredViewHolder;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Универсальный адаптер для отображения любых моделей моеков в однин RecyclerView
 */

public class UniversalAdapter extends RecyclerView.Adapter<UniversalViewHolder<?>> {
    /**
     * Keys are item classes and each value's index is the view type; the constructor registers
     * UnregisteredViewHolder as the fallback.
     */
    public final ArrayMap<Class, UniversalViewHolderFactory> registeredFactoryMap = new ArrayMap<>();

    public List<Entity> items = new ArrayList<>();

    public UniversalAdapter() {
        registerViewHolder(UnregisteredViewHolder.class, new UnregisteredViewHolder.Factory());
    }

    public void setData(@NonNull List<? extends Entity> items) {
        // The diff must be computed before clearing, because the callback holds this same items
        // list object as its old list. detectMoves is false, so a reorder shows up as removals and
        // insertions.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new UniversalItemsDiffUtilCallback(this.items, items), false);
        // The list is refilled in place rather than replaced, so the items field keeps the same
        // list object.
        this.items.clear();
        this.items.addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }

    public void registerViewHolder(Class classData, UniversalViewHolderFactory viewHolderFactory) {
        registeredFactoryMap.put(classData, viewHolderFactory);
    }

    @NonNull
    @Override
    public UniversalViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UniversalViewHolderFactory viewHolderFactory = registeredFactoryMap.valueAt(viewType);
        // For the fallback type the factory receives UnregisteredViewHolder.class as the key, not
        // the unmatched item's class.
        UniversalViewHolder<?> holder = viewHolderFactory.createViewHolder(parent, registeredFactoryMap.keyAt(viewType));
        // Decorators are applied once per created holder; each later bind only calls their bind
        // step.
        holder.applyDecorators(viewHolderFactory.decorators);
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull UniversalViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull UniversalViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    /**
     * Left empty because the payload overload below does all binding; its super call delegates to
     * this method.
     */
    @Override
    public void onBindViewHolder(@NonNull UniversalViewHolder<?> holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull UniversalViewHolder<?> holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        holder.bind(getItem(position), position, payloads);
        // Looks the factory up again by view type so it can apply factory-level settings such as
        // the fixed width after the holder has bound its item.
        UniversalViewHolderFactory viewHolderFactory = registeredFactoryMap.valueAt(getItemViewType(position));
        viewHolderFactory.bind(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Wrappers are typed by their content, so a container and its bare content share a view
        // holder. checkNotNull rejects a null item or null content.
        Object entity = getItem(position);
        if (entity instanceof IContentContainer) {
            entity = ((IContentContainer) entity).getContent();
        }
        Preconditions.checkNotNull(entity);
        Class<?> itemClass = entity.getClass();

        // The lookup uses the exact class, so a subclass of a registered class is not matched and
        // falls back.
        int index = registeredFactoryMap.indexOfKey(itemClass);
        if (index < 0) {
            Timber.e("ViewHolder not registered for class %s", itemClass.getSimpleName());
            // This fallback logs an error on every type lookup for an unregistered class.
            return registeredFactoryMap.indexOfKey(UnregisteredViewHolder.class);
        } else {
            return index;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final Entity getItem(int position) {
        return items.get(position);
    }

    /**
     * Items are never the same when their classes differ, and items that do not implement
     * IDiffUtilsItem are never the same either. Unmatched items are dispatched as removals and
     * insertions.
     */
    public static class UniversalItemsDiffUtilCallback extends DiffUtil.Callback {
        public final List oldList;
        public final List newList;

        public UniversalItemsDiffUtilCallback(List oldList, List newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object o1 = oldList.get(oldItemPosition);
            Object o2 = newList.get(newItemPosition);

            if (o1.getClass() != o2.getClass()) {
                return false;
            }

            if (o1 instanceof IDiffUtilsItem) {
                return ((IDiffUtilsItem) o1).isTheSame(o2);
            } else {
                Timber.w("Class %s is used in DIffUtils but not implement %s", o1.getClass().getSimpleName(), IDiffUtilsItem.class.getSimpleName());
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Object o1 = oldList.get(oldItemPosition);
            Object o2 = newList.get(newItemPosition);

            if (o1.getClass() != o2.getClass()) {
                return false;
            }

            // DiffUtil only calls this for pairs where areItemsTheSame returned true, and that
            // happens only for IDiffUtilsItem instances, so the cast holds.
            return ((IDiffUtilsItem) o1).isContentsTheSame(o2);
        }
    }
}
