package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_schedule_page: the views its users read, set once by the Impl.
 */
public abstract class ItemSchedulePageBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ItemSchedulePageBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
