/*
 * Keeps final references to the two views of a nested-choice layout that code reaches: the
 * choiceParent RadioButton and the layoutNested LinearLayout. Subclasses find both views and pass
 * them to the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewNestedChoiceBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton choiceParent;
    @NonNull
    public final LinearLayout layoutNested;

    public ViewNestedChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RadioButton choiceParent, LinearLayout layoutNested) {
        super(_bindingComponent, _root, _localFieldCount);
        this.choiceParent = choiceParent;
        this.layoutNested = layoutNested;
    }

}
