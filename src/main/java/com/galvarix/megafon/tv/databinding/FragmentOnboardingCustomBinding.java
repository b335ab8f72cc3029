/*
 * Keeps six views of the custom onboarding layout in final fields: a close text, a background
 * image, a button row, a content frame, and the description and title texts. The Impl supplies
 * them once through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_onboarding_custom: the views its users read, set once by the Impl.
 */
public abstract class FragmentOnboardingCustomBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView buttonClose;
    public final android.widget.ImageView imageBackground;
    public final android.widget.LinearLayout layoutButtons;
    public final android.widget.FrameLayout layoutContent;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textTitle;

    /**
     * Three of the arguments are TextView; their order must match slots 1, 5 and 6 in the Impl, or
     * views would land in the wrong fields without a compile error.
     */
    public FragmentOnboardingCustomBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView buttonClose
        , android.widget.ImageView imageBackground
        , android.widget.LinearLayout layoutButtons
        , android.widget.FrameLayout layoutContent
        , android.widget.TextView textDescription
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonClose = buttonClose;
        this.imageBackground = imageBackground;
        this.layoutButtons = layoutButtons;
        this.layoutContent = layoutContent;
        this.textDescription = textDescription;
        this.textTitle = textTitle;
    }
}
