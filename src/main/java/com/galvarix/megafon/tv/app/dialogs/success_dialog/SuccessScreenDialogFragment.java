/*
 * Shows a success-screen popup. newInstance fills a builder with bonus and body texts plus the
 * common popup fields, and that builder then serves as the fragment's config, which onViewCreated
 * reads back to fill two text views. The fragment uses its own layout, dialog style and contrast
 * button styling, with a separate styling path when the Yota feature is on. Flag sending,
 * analytics and action routing come unchanged from GeneralPopupDialog.
 */
package com.galvarix.megafon.tv.app.dialogs.success_dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.dialogs.general_dialog.GeneralDialogFragment;
import com.galvarix.megafon.tv.app.dialogs.popup_dialog.GeneralPopupDialog;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.dialogs.SuccessScreenPopup;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;

public class SuccessScreenDialogFragment extends GeneralPopupDialog {

    public static BaseDialogFragment newInstance(SuccessScreenPopup successScreenPopup) {
        SuccessScreenDialogFragment.Builder builder = new SuccessScreenDialogFragment.Builder();
        // These texts live on the builder, which later becomes the fragment's config, as the cast
        // in getDialogConfig shows.
        builder.setBonusDescription(successScreenPopup.getBonus())
                .setBodyDescription(successScreenPopup.getBodyText())
                .setupFromPopup(successScreenPopup);

        return builder.build();
    }

    @Override
    public Builder getDialogConfig() {
        // The cast holds because fragments from newInstance are configured by this Builder; any
        // other config type would throw ClassCastException here.
        return (Builder) super.getDialogConfig();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView body = view.findViewById(R.id.textBody);
        // A null body or bonus text leaves the TextView empty.
        body.setText(getDialogConfig().bodyDescription);

        TextView bonus = view.findViewById(R.id.textBonus);
        bonus.setText(getDialogConfig().bonusDescription);
    }

    @Override
    public void setButtonStyle(ButtonWithProgress btn, GeneralButton.Type buttonType) {
        // Under Yota a shared helper styles the button. Otherwise the four action types get the
        // bordered contrast look and any other type gets the text-only contrast look.
        if (AppInstance.getFeatures().isYota()) {
            setButtonTypeForYota(btn, buttonType);
        } else {
            switch (buttonType) {
                case button_charge:
                case button_free:
                case button_goto:
                case button_other:
                    btn.setButtonBackground(R.drawable.sel_border_contrast);
                    btn.setButtonTextAppearance(R.style.TextAppearance_DialogButton_Contrast);
                    break;

                default:
                    btn.setButtonBackground(R.drawable.selectable_item_background_contrast);
                    btn.setButtonTextAppearance(R.style.TextAppearance_DialogButton_Text_Contrast);
                    break;

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_success_screen;
    }

    /**
     * The fields are public so the fragment can read them directly from its config.
     */
    public static class Builder extends GeneralDialogFragment.Builder {

        public String bonusDescription;
        public String bodyDescription;

        /**
         * Kept private, so outside this class a builder is reached only through newInstance.
         */
        private Builder() {

        }

        @Override
        public GeneralDialogFragment createFragmentInstance() {
            return new SuccessScreenDialogFragment();
        }

        @Override
        public int getStyle() {
            return R.style.Dialog_SuccessScreen;
        }

        public SuccessScreenDialogFragment.Builder setBonusDescription(String bonusDescription) {
            this.bonusDescription = bonusDescription;
            return this;
        }

        public SuccessScreenDialogFragment.Builder setBodyDescription(String bodyDescription) {
            this.bodyDescription = bodyDescription;
            return this;
        }
    }
}
