package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_stories_item: the views its users read, set once by the Impl.
 */
public abstract class ViewStoriesItemBinding extends androidx.databinding.ViewDataBinding {


    public ViewStoriesItemBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
