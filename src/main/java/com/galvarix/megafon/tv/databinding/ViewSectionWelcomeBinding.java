/*
 * Holds final references to the seven views of the welcome section layout: the ButtonWithProgress
 * authButton, the ConstraintLayout container, the ImageView imageWelcome and four TextViews,
 * textDescription and textView1 to textView3. The constructor forwards the component, root and
 * observed-field count to ViewDataBinding, then stores each view so callers reach them without
 * searching the tree.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public abstract class ViewSectionWelcomeBinding extends androidx.databinding.ViewDataBinding {
    public ViewSectionWelcomeBinding(Object bindingComponent, View root, int localFieldCount
        , com.galvarix.megafon.tv.ui.view.ButtonWithProgress authButton
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.ImageView imageWelcome
        , android.widget.TextView textDescription
        , android.widget.TextView textView1
        , android.widget.TextView textView2
        , android.widget.TextView textView3
    ) {
        super(bindingComponent, root, localFieldCount);
        this.authButton = authButton;
        this.container = container;
        this.imageWelcome = imageWelcome;
        this.textDescription = textDescription;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }
    /**
     * Fields are final, so each one refers to the same view for the binding's lifetime.
     */
    public final com.galvarix.megafon.tv.ui.view.ButtonWithProgress authButton;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.ImageView imageWelcome;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textView1;
    public final android.widget.TextView textView2;
    public final android.widget.TextView textView3;
}
