/*
 * Shows a notification about a package or bundle that could not be connected, in a dialog that is
 * a side panel on tablets and a bottom sheet on phones. newInstance stores the notification as
 * JSON in the arguments, and onCreate parses it back into mNotification. onViewCreated fills the
 * title and message from mNotification. Phones first get the short body with a show-more button,
 * and showFullMessage then swaps the buttons, appends the additional text and stretches the
 * content. Tablets go straight to the full form, and each form sends its own analytics event.
 */
package com.galvarix.megafon.tv.app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.databinding.DialogOptionsStatusBinding;
import com.galvarix.megafon.tv.model.entity.dialogs.Notification;
import com.galvarix.megafon.tv.model.entity.dialogs.NotificationCode;
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingDialogFragment;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.MyTagHandler;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.galvarix.megafon.tv.utils.TextViewLinkHandler;

/**
 * Диалог с ошибками при попытке подключить пакеты / бандлы
 */

public class BundleErrorDialog extends BaseBindingDialogFragment<DialogOptionsStatusBinding> {

    public Notification mNotification;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_options_status;
    }

    /**
     * Returns null for a null notification or for any code other than TP_TO_ERROR or SG_LOCKED, so
     * callers must check the result before showing it.
     */
    public static BundleErrorDialog newInstance(Notification notification){
        //Поддерживаются только уведомления о Заблокированном пакете и о причине, по которой не удалось подключить пакет
        if(notification == null || (notification.getCode() != NotificationCode.TP_TO_ERROR && notification.getCode() != NotificationCode.SG_LOCKED))
            return null;

        BundleErrorDialog dialog = new BundleErrorDialog();
        Bundle args = new Bundle();
        // The notification is kept as a JSON string in the arguments, so the fragment framework
        // can restore it when the dialog is recreated.
        args.putString("notification", JsonUtils.toJson(notification));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNotification = getNotification();
    }

    /**
     * Parses a new object from the arguments on every call, and returns null when no arguments
     * were set.
     */
    public final Notification getNotification() {
        Bundle args = getArguments();
        if (args == null) return null;
        return JsonUtils.fromJson(args.getString("notification"), Notification.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TranslucentDialog_GreetingDialog);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // On tablets the window takes a fixed width from a dimension and sits at the left edge. On
        // phones it spans the full width and sits at the bottom, and in both cases the height is
        // full screen.
        lp.width = Config.isTablet() ? ResHelper.getDimension(R.dimen.side_sliding_popup_width) : WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Config.isTablet() ? Gravity.LEFT : Gravity.BOTTOM;


        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Handles taps on links in the message. The personal-account link only sends an analytics
        // event and falls through to return false. The support link opens an email to support on
        // tablets or the support dialog on phones, and returns true.
        TextViewLinkHandler mTextViewLinkHandler = new TextViewLinkHandler() {
                @Override
                public boolean onLinkClick(final String linkUrl) {
                    if(linkUrl.equalsIgnoreCase("https://lk.megafon.ru/")) GAHelper.get().sendTapLK();
                    if (linkUrl.equalsIgnoreCase("support")) {
                        if (Config.isTablet()){
                            AppUtils.sendEmailToSupport(getActivity());
                        } else {
                            getDialogManager().showDialog(DialogFactory.supportBuilder(getActivity()), "support");
                        }
                        return true;
                    }
                return false;
                }
            };
        getBinding().textMessage.setMovementMethod(mTextViewLinkHandler);

        View.OnClickListener btnDismissClickListener = v -> getDialog().dismiss();

        // The outer area, the first dismiss button and the show-more button are null-checked
        // because some layout variants omit them. btnDismiss2 is used without a check, so every
        // layout must have it.
        if (getBinding().dlgOuter != null) getBinding().dlgOuter.setOnClickListener(btnDismissClickListener);
        if (getBinding().btnDismiss != null) getBinding().btnDismiss.setOnClickListener(btnDismissClickListener);
        getBinding().btnDismiss2.setOnClickListener(btnDismissClickListener);

        if (getBinding().btnShowMore != null)
            getBinding().btnShowMore.setOnClickListener(v -> showFullMessage());

        // The header is read without a null check, so the dialog must be created with a
        // notification argument.
        getBinding().textTitle.setText(mNotification.getHeader());

        // Tablets have no show-more step and open with the full text at once.
        if (Config.isTablet()) showFullMessage();
        else showShortMessage();
    }
 
    /**
     * Shows only the body text. The short-form analytics event is sent even when there is no body
     * to show.
     */
    public final void showShortMessage(){
        if (mNotification != null && mNotification.getBody() != null)
            showHtmlText(mNotification.getBody().getText());

        GAHelper.get().sendOptionsError();
    }

    /**
     * Switches to the full form: show-more, the first dismiss button and the outer tap area are
     * hidden, and btnDismiss2 is shown in their place.
     */
    public final void showFullMessage(){
        if (getBinding().btnShowMore != null) getBinding().btnShowMore.setVisibility(View.GONE);
        if (getBinding().btnDismiss != null) getBinding().btnDismiss.setVisibility(View.GONE);
        getBinding().btnDismiss2.setVisibility(View.VISIBLE);

        if (getBinding().dlgOuter != null) getBinding().dlgOuter.setVisibility(View.GONE);

        // The full text is the body text, then, when present, a blank line and the additional text.
        if (mNotification != null && mNotification.getBody() != null)
            showHtmlText(mNotification.getBody().getText() + (mNotification.getBody().getAdditionalText() != null
                    ? "<br/><br/>" + mNotification.getBody().getAdditionalText() : ""));

        // Makes the content fill the height and pulls it up by the curve height, keeping its
        // width; with a 24 px curve the top margin becomes -24 px. The new params are LinearLayout
        // params, so the parent must be a LinearLayout.
        if (getBinding().layoutContentRoot != null){
            ViewGroup.LayoutParams lp = getBinding().layoutContentRoot.getLayoutParams();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp.width, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = -getResources().getDimensionPixelSize(R.dimen.bg_curve_height);
            getBinding().layoutContentRoot.setLayoutParams(params);
        }

        GAHelper.get().sendOptionsErrorDetailed();
    }

    /**
     * Renders the string as HTML with no image getter, and MyTagHandler receives the tags the
     * standard parser does not handle.
     */
    public final void showHtmlText(String html){
        getBinding().textMessage.setText(Html.fromHtml(html, null, new MyTagHandler()));
    }
}
