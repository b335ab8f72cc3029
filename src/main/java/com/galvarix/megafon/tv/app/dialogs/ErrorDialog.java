/*
 * Shows a modal dialog that summarises one or more API errors by their deduplicated codes, with an
 * OK button and a report button that opens the support chat on Yota builds and support email
 * otherwise. The first error travels as JSON in the fragment arguments and is added when the
 * dialog is created. addError can append more errors, and each addition redraws the title and
 * message through update. On non-Yota builds running on devices that can make calls, the support
 * phone inside the message becomes a tappable span that asks for call permissions before dialling.
 */
package com.galvarix.megafon.tv.app.dialogs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.ui.CustomClickableSpan;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.galvarix.megafon.tv.utils.RuntimePermissionsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A ready to use modal dialog to display BMP API Error and offer error details via email or call
 */
public class ErrorDialog extends BaseDialogFragment {
    /**
     * Set in onCreateDialog and cleared in onDestroyView, so update must treat both as possibly
     * null.
     */
    public TextView titleView, messageView;
    /**
     * Holds every added error, duplicates included; codes are deduplicated only when the message
     * is drawn.
     */
    public List<BmpApiError> mErrors = new ArrayList<>();

    public static ErrorDialog newInstance(BmpApiError error) {
        ErrorDialog dialog = new ErrorDialog();
        Bundle arguments = new Bundle();
        // The error is stored as JSON under "notification" in the arguments, which the fragment
        // keeps across recreation.
        arguments.putString("notification", JsonUtils.toJson(error));
        dialog.setArguments(arguments);
        return dialog;
    }

    public final BmpApiError getError() {
        Bundle arguments = getArguments();
        // With no arguments there is no error, and addError ignores the resulting null.
        if (arguments == null) {
            return null;
        }
        return JsonUtils.fromJson(arguments.getString("notification"), BmpApiError.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_base, null, false);
        titleView = (TextView) content.findViewById(R.id.title);
        messageView = (TextView) content.findViewById(R.id.message);

        // Close button
        TextView buttonCloseView = (TextView) content.findViewById(R.id.btnPositive);
        // Each button is optional in the layout and is wired only when found.
        if (buttonCloseView != null) {
            buttonCloseView.setText(R.string.btn_caption_ok);
            buttonCloseView.setOnClickListener(v -> dismiss());
        }

        // Support button
        TextView buttonSupportView = (TextView) content.findViewById(R.id.btnNegative);
        if (buttonSupportView != null) {
            buttonSupportView.setText(R.string.report_error);
            buttonSupportView.setOnClickListener(v -> {
                if (AppInstance.getFeatures().isYota()) {
                    AppUtils.openUrl(getContext(), getContext().getString(R.string.yota_support_chat_url));

                } else {
                    AppUtils.sendEmailToSupport(getContext());
                }
            });
        }

        // Added after the views are looked up, so update fills them right away.
        addError(getError());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(content);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Avoid memory leaks
        titleView = messageView = null;
        super.onDestroyView();
    }

    public void addError(BmpApiError error) {
        if (error == null) {
            return;
        }

        mErrors.add(error);
        update();
    }

    public final void update() {
        if (titleView != null) {
            titleView.setText(R.string.error);
        }

        List<String> codes = new ArrayList<>();
        // Keeps the first occurrence of each code in order. Example: codes 500, 500, 404 give
        // "500, 404".
        for (BmpApiError error : mErrors) {
            String code = Integer.toString(error.getCode());
            if (!codes.contains(code)) {
                codes.add(code);
            }
        }
        String errorCodes = TextUtils.join(", ", codes);

        String phone;
        // The support number depends on the household FMC flag.
        if (UserProfileManager.get().getHousehold().getFmc()){
            phone = ResHelper.getString(R.string.support_fmc_phone);
        } else {
            phone = ResHelper.getString(R.string.support_phone);
        }

        String message;
        // The Yota template is given only the codes; the other template is given the codes and the
        // phone number.
        if (AppInstance.getFeatures().isYota()) {
            message = ResHelper.getString(R.string.general_error_msg_template, errorCodes);
        } else {
            message = ResHelper.getString(R.string.general_error_msg_template, errorCodes, phone);
        }

        if (messageView != null) {
            messageView.setText(message);
            // The phone becomes clickable only outside Yota builds and only on devices able to
            // call.
            if (!AppInstance.getFeatures().isYota() && AppUtils.isDeviceAbleToCall()) {
                setPhoneNumberClickable(messageView, phone);
            }
        }
    }


    public final void setPhoneNumberClickable(TextView messageView, final String phone) {
        CharSequence messageText = messageView.getText();
        // Wraps the current text so a span can be attached to the first occurrence of phone.
        SpannableString ss = new SpannableString(messageText);
        ClickableSpan clickableSpanPhone = new CustomClickableSpan() {
            @Override
            public void onClick(View widget) {
                final String[] permissions = new String[] { Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION };
                RuntimePermissionsUtils.requestPermissions(getActivity(), permissions, getString(R.string.permissions_dialog_call), (grantedPermissions ->
                {
                    // Calls support only when both requested permissions are granted.
                    if (grantedPermissions.size() == permissions.length) {
                        AppUtils.callToSupport(getContext());
                    }
                }));
            }
        };
        ss.setSpan(clickableSpanPhone, messageText.toString().indexOf(phone), messageText.toString().indexOf(phone) + phone.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        messageView.setText(ss);
        // LinkMovementMethod is needed for taps on the TextView to reach the ClickableSpan.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
