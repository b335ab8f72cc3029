/*
 * Shows a modal dialog whose title, message, two buttons, size and gravity are collected in a
 * mutable Builder and read back by the fragment when Android builds and resumes it. Builder.create
 * gets the fragment from createDialogInstance, so subclasses can supply their own type, and stores
 * itself in mBuilder. onCreateDialog then fills either the custom view or the inflated default
 * layout, and onResume applies width, height and gravity. onCancel and onDismiss forward to the
 * builder's listeners. When mBuilder is null, for instance when the fragment was constructed
 * without create, the dialog is empty and the listeners are skipped.
 */
package com.galvarix.megafon.tv.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.refactored.extension.ViewKt;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.galvarix.megafon.tv.utils.UIUtils;

public class SimpleDialog extends BaseDialogFragment {

    /**
     * Set by Builder.create, and the fragment reads every setting from it; onCreateDialog,
     * onCancel, onDismiss and onResume each check it for null before use.
     */
    public Builder mBuilder;

    public Builder getBuilder() {
        return mBuilder;
    }

    /**
     * Returns the caller's custom view, or null when the default layout is used; mBuilder must
     * already be set.
     */
    public View getCustomView() {
        return mBuilder.mCustomView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without a builder there is nothing to show, so a bare Dialog is returned instead of
        // failing.
        if (mBuilder == null)
            return new Dialog(getContext());

        // A custom view from the builder replaces the default layout; each of the four lookups
        // below may return null, and that part is then left untouched.
        View view = mBuilder.mCustomView != null ? mBuilder.mCustomView : getActivity().getLayoutInflater().inflate(R.layout.dialog_base, null, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.title);
        TextView txtMessage = (TextView) view.findViewById(R.id.message);
        TextView btnPositive = (TextView) view.findViewById(R.id.btnPositive);
        TextView btnNegative = (TextView) view.findViewById(R.id.btnNegative);

        if (btnPositive != null) {
            // A null caption hides the button; because the builder defaults it to the OK string,
            // callers remove it by passing null or resource id 0.
            if (mBuilder.mPositiveBtnText == null) {
                btnPositive.setVisibility(View.GONE);
            } else {
                btnPositive.setText(mBuilder.mPositiveBtnText);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissal comes first, so a click always closes the dialog, even when no
                        // listener is set.
                        dismiss();
                        if (mBuilder.mPositiveBtnClickListener != null) {
                            mBuilder.mPositiveBtnClickListener.onClick(v);
                        }
                    }
                });
            }
        }

        if (btnNegative != null) {
            // Defaults to the Cancel caption; null hides the button just as for the positive one.
            if (mBuilder.mNegativeBtnText == null) {
                btnNegative.setVisibility(View.GONE);
            } else {
                btnNegative.setText(mBuilder.mNegativeBtnText);
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mBuilder.mNegativeBtnClickListener != null) {
                            mBuilder.mNegativeBtnClickListener.onClick(v);
                        }
                    }
                });
            }
        }

        if (txtTitle != null) {
            // The title defaults to the empty string in the builder, so it is never null unless
            // set to null.
            UIUtils.setOrHideText(txtTitle, mBuilder.mTitle);
        }

        if (txtMessage != null) {
            if (mBuilder.mMessage != null) {
                // Messages set through setMessageWithLink are rendered as HTML so their links
                // show; all other messages are set as plain text.
                if (mBuilder.mMessageWithLink) {
                    ViewKt.setTextAsHtml(txtMessage, mBuilder.mMessage);
                } else {
                    txtMessage.setText(mBuilder.mMessage);
                }
            } else
                txtMessage.setVisibility(View.GONE);

        }

        Dialog dialog = new Dialog(getContext());
        // The layout supplies its own title view, and a window feature must be requested before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancel, such as a back press, is reported to the builder's cancel listener after the
        // base handling runs.
        if (mBuilder != null && mBuilder.mOnCancelListener != null)
            mBuilder.mOnCancelListener.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for button dismissals and cancels alike, so this listener sees every way the dialog
        // closes.
        if (mBuilder != null && mBuilder.mOnDismissListener != null)
            mBuilder.mOnDismissListener.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBuilder == null)
            return;
        // Size and gravity are set on each resume, once the dialog window exists, from the
        // builder's pixel width and its height, which defaults to WRAP_CONTENT.
        Window window = getDialog().getWindow();
        window.setLayout(mBuilder.mWidth, mBuilder.mHeight);
        window.setGravity(mBuilder.mGravity);
    }


    /**
     * Mutable settings holder whose setters each return this for chaining; create hands this same
     * instance to the fragment, so changes made afterwards are still seen by later lifecycle
     * calls.
     */
    public static class Builder {

        public Context mContext;
        public int mGravity, mWidth, mHeight;

        public String mTitle, mMessage, mNegativeBtnText, mPositiveBtnText;
        public boolean mMessageWithLink;
        public View mCustomView;
        public View.OnClickListener mNegativeBtnClickListener;
        public View.OnClickListener mPositiveBtnClickListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;

        /**
         * Defaults are OK and Cancel buttons without listeners, an empty title, no message, a
         * width from the dialog_width dimension, a height that wraps content and centred gravity.
         */
        public Builder(Context context) {
            mContext = context;

            mMessageWithLink = false;
            mNegativeBtnText = ResHelper.getString(R.string.btn_caption_cancel);
            mNegativeBtnClickListener = null;
            mPositiveBtnText = ResHelper.getString(R.string.btn_caption_ok);
            mPositiveBtnClickListener = null;
            mTitle = "";
            mMessage = null;
            // getDimension returns pixels as a float, and the cast truncates it, e.g. 480.75
            // becomes 480.
            mWidth = (int) context.getResources().getDimension(R.dimen.dialog_width);
            mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            mGravity = Gravity.CENTER;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int textResId) {
            return setTitle(mContext.getString(textResId));
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * setMessage never clears this flag, so a later plain setMessage on the same builder is
         * still rendered as HTML.
         */
        public Builder setMessageWithLink(String message) {
            setMessage(message);
            mMessageWithLink = true;
            return this;
        }

        public Builder setMessage(int textResId) {
            return setMessage(mContext.getString(textResId));
        }

        public Builder setNegativeButton(int buttonTextResId, View.OnClickListener listener) {
            // Resource id 0 means no caption, which hides the button, e.g. setNegativeButton(0,
            // null) leaves only the positive button.
            return setNegativeButton(
                    buttonTextResId != 0 ? ResHelper.getString(buttonTextResId) : null, listener);
        }

        public Builder setNegativeButton(String caption, View.OnClickListener listener) {
            mNegativeBtnText = caption;
            mNegativeBtnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int buttonTextResId, View.OnClickListener listener) {
            // Id 0 likewise yields a null caption and hides the positive button.
            return setPositiveButton(buttonTextResId != 0 ? ResHelper.getString(buttonTextResId)
                    : null, listener);
        }

        public Builder setPositiveButton(String caption, View.OnClickListener listener) {
            mPositiveBtnText = caption;
            mPositiveBtnClickListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            mOnCancelListener = cancelListener;
            return this;
        }

        public Builder setCustomView(View customView) {
            mCustomView = customView;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public SimpleDialog create() {
            // The subclass's createDialogInstance picks the fragment type, and this builder is
            // attached to it as its configuration.
            SimpleDialog dialog = createDialogInstance();
            dialog.mBuilder = this;
            return dialog;
        }

        // Subclasses override this to create their own dialog type
        public SimpleDialog createDialogInstance() {
            return new SimpleDialog();
        }
    }
}
