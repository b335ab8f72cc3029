/*
 * Exposes the seven views of the options status dialog as public fields: two dismiss controls, a
 * show-more card button, the outer frame, the content root, and the title and message texts.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogOptionsStatusBinding extends ViewDataBinding {

    public final TextView btnDismiss;
    public final ImageView btnDismiss2;
    public final com.galvarix.megafon.tv.ui.CardButton btnShowMore;
    public final android.widget.FrameLayout dlgOuter;
    public final android.widget.LinearLayout layoutContentRoot;
    public final TextView textMessage;
    public final TextView textTitle;

    /**
     * Each argument is stored as given. The subclass passes them from its mapped bindings array,
     * with 0 observable slots.
     */
    public DialogOptionsStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnDismiss
        , ImageView btnDismiss2
        , com.galvarix.megafon.tv.ui.CardButton btnShowMore
        , android.widget.FrameLayout dlgOuter
        , android.widget.LinearLayout layoutContentRoot
        , TextView textMessage
        , TextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDismiss = btnDismiss;
        this.btnDismiss2 = btnDismiss2;
        this.btnShowMore = btnShowMore;
        this.dlgOuter = dlgOuter;
        this.layoutContentRoot = layoutContentRoot;
        this.textMessage = textMessage;
        this.textTitle = textTitle;
    }

}
