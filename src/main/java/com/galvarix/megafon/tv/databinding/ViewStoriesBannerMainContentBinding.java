package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_stories_banner_main_content: the views its users read, set once by the Impl.
 */
public abstract class ViewStoriesBannerMainContentBinding extends androidx.databinding.ViewDataBinding {


    public ViewStoriesBannerMainContentBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
