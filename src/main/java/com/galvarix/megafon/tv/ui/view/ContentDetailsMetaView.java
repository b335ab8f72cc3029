/*
 * Base for the metadata blocks of a content details screen. Each subclass supplies its layout id
 * and a reset routine, and the constructor inflates that layout into the binding, then resets it.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.utils.extensions.ViewKt;

public abstract class ContentDetailsMetaView<T extends ViewDataBinding> extends FrameLayout {

    public T binding;
    /**
     * Joins list items with ", " on phones and with a newline on tablets and in the editor
     * preview.
     */
    public final String mListDelimiter;

    public ContentDetailsMetaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentDetailsMetaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId and clear run from this constructor, before the subclass's own fields are
        // initialized.
        binding = ViewKt.bindingInflate(this, getLayoutId());
        if (!isInEditMode()) {
            mListDelimiter = !Config.isTablet() ? ", " : "\n";
            clear();
        } else {
            mListDelimiter = "\n";
        }
    }

    public abstract int getLayoutId();

    public abstract void clear();
}
