/*
 * Binds any item as text in a single-TextView layout: the holder looks up android.R.id.text1 in
 * the inflated layout, and the presenter writes getText(item) there, as HTML when mHtmlText is
 * set. Subclasses can override getText and isViewInteractionEnabled. By default the row view is
 * disabled and a null item shows "[null]".
 */
package com.galvarix.megafon.tv.ui.presenter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.refactored.extension.ViewKt;

public class SimplePresenter<DataType> extends Presenter<DataType> {
    /**
     * The constructor always replaces this initial value with its argument.
     */
    public int mLayoutId = android.R.layout.simple_list_item_1;
    public boolean mHtmlText;

    public SimplePresenter(@LayoutRes int layoutId) {
        this.mLayoutId = layoutId;
    }

    public boolean isViewInteractionEnabled() {
        return false;
    }

    public String getText(DataType item) {
        return item == null ? "[null]" : item.toString();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SimpleViewHolder(parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, DataType item) {
        SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
        if (holder != null) {
            holder.view.setEnabled(isViewInteractionEnabled());

            // A layout without a text1 view only gets its enabled state set.
            if (holder.mTxt != null) {
                if (mHtmlText) {
                    ViewKt.setTextAsHtml(holder.mTxt, getText(item));
                } else {
                    holder.mTxt.setText(getText(item));
                }
            }
        }
    }

    public static class SimpleViewHolder extends ViewHolder {
        public TextView mTxt;

        public SimpleViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
            // findViewById returns null when the layout has no text1 view, and binding checks for
            // that case.
            mTxt = (TextView) view.findViewById(android.R.id.text1);
        }
    }
}
