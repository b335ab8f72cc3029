/*
 * Holds the info, logo, rootContainer and title views of item_profile_section_adapter, each final
 * and set once by the constructor in the order the Impl passes them.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_profile_section_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemProfileSectionAdapterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView info;
    public final android.widget.ImageView logo;
    /**
     * rootContainer is a FrameLayout, separate from the binding's root view, which the Impl keeps
     * as a LinearLayout.
     */
    public final android.widget.FrameLayout rootContainer;
    public final android.widget.TextView title;

    public ItemProfileSectionAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView info
        , android.widget.ImageView logo
        , android.widget.FrameLayout rootContainer
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.info = info;
        this.logo = logo;
        this.rootContainer = rootContainer;
        this.title = title;
    }
}
