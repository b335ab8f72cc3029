/*
 * Shows a poll dialog whose title and up to four action buttons come from a Builder that must be
 * attached before the fragment is created; without one, onCreate dismisses it and onViewCreated
 * does nothing. onViewCreated narrows and centers the card on tablets, wires the close icon, then
 * passes the button list to setupActionButtons. That method moves every decline-without-response
 * button to the separate close button and fills the remaining slots in list order. Each click goes
 * through actionClicked, which looks up a callback by the button's action in the Builder's map,
 * invokes it with a DeclineReason or EmptyRequest payload, and then dismisses.
 */
package com.galvarix.megafon.tv.app.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.FragmentQuestionaryDialogBinding;
import com.galvarix.megafon.tv.model.entity.EmptyRequest;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.refactored.extension.AndroidKt;
import com.galvarix.megafon.tv.refactored.extension.ViewKt;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.rest.bmp.request_body.DeclineReason;
import com.galvarix.megafon.tv.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PollDialogFragment extends BaseBindingFunctionDialog<FragmentQuestionaryDialogBinding> {

    /**
     * Set only by Builder.build through setDialogConfig; the fragment keeps a reference to the
     * Builder, so later changes to the Builder are still seen.
     */
    public Builder dialogConfig;

    /**
     * Returns an anonymous Builder whose factory creates the fragment with the fullscreen
     * transparent-status style; callers chain the setters and then call build().
     */
    public static Builder newPopupInstanceBuilder() {
        return new Builder() {

            @Override
            public PollDialogFragment createFragmentInstance() {
                return (PollDialogFragment) new PollDialogFragment()
                        .withStyle(R.style.Dialog_Fullscreen_TransparentStatus);
            }
        };
    }

    @Override
    public boolean isListeningBusEvents() {
        return false;
    }

    public void setDialogConfig(Builder params) {
        this.dialogConfig = params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment without a config has nothing to show, so it closes at once; onViewCreated
        // repeats the null check so it never reads a missing config.
        if (dialogConfig == null) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (dialogConfig == null) {
            return;
        }

        // On tablets the card is fixed at 330 dp wide, loses its bottom margin and is centered;
        // the cast requires the container's layout params to be FrameLayout params.
        if (AppUtils.isTablet()) {
            ViewKt.setWidth(getBinding().containerLayout, AndroidKt.asDpToPx(330));
            ViewKt.setMarginBottom(getBinding().containerLayout, 0);

            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)
                    getBinding().containerLayout.getLayoutParams();
            frameLayoutParams.gravity = Gravity.CENTER;
            getBinding().containerLayout.setLayoutParams(frameLayoutParams);
        }

        getBinding().textviewTitle.setText(dialogConfig.text);
        getBinding().imageViewClose.setOnClickListener(v -> dismiss());

        setupActionButtons(dialogConfig.actionButtons);
    }



    public final void setupActionButtons(List<DialogButton> actionButtons) {
        // Works on a copy so that removing the close button does not change the Builder's list.
        // Example: [decline_no_response, A, B] puts the first on the close button, A and B in
        // slots 1 and 2, and leaves slots 3 and 4 as laid out.
        List<DialogButton> allButtons = new ArrayList<>(actionButtons);
        Iterator<DialogButton> iterator = allButtons.iterator();

        while (iterator.hasNext()) {
            DialogButton item = iterator.next();
            // If several buttons have this type, each is applied in turn, so the last one decides
            // the close button's text and action.
            if (item.getType() == GeneralButton.Type.button_decline_no_response) {
                fillCloseButton(item);
                iterator.remove();
            }
        }

        // Entries past index 3 are ignored, and a null entry leaves its slot in its layout state.
        if (allButtons.size() > 0 && allButtons.get(0) != null) {
            getBinding().buttonMiscAction1.setButtonText(allButtons.get(0).getText());
            getBinding().buttonMiscAction1.setOnClickListener((v) -> {
                actionClicked(allButtons.get(0));
            });
            getBinding().buttonMiscAction1.setVisibility(View.VISIBLE);
        }

        if (allButtons.size() > 1 && allButtons.get(1) != null) {
            getBinding().buttonMiscAction2.setButtonText(allButtons.get(1).getText());
            getBinding().buttonMiscAction2.setOnClickListener((v) -> {
                actionClicked(allButtons.get(1));
            });
            getBinding().buttonMiscAction2.setVisibility(View.VISIBLE);
        }

        if (allButtons.size() > 2 && allButtons.get(2) != null) {
            getBinding().buttonMiscAction3.setButtonText(allButtons.get(2).getText());
            getBinding().buttonMiscAction3.setOnClickListener((v) -> {
                actionClicked(allButtons.get(2));
            });
            getBinding().buttonMiscAction3.setVisibility(View.VISIBLE);
        }

        if (allButtons.size() > 3 && allButtons.get(3) != null) {
            getBinding().buttonMiscAction4.setButtonText(allButtons.get(3).getText());
            getBinding().buttonMiscAction4.setOnClickListener((v) -> {
                actionClicked(allButtons.get(3));
            });
            getBinding().buttonMiscAction4.setVisibility(View.VISIBLE);
        }
    }

    public final void fillCloseButton(DialogButton dialogButton) {
        if (dialogButton != null) {
            getBinding().buttonClose.setText(dialogButton.getText());
            getBinding().buttonClose.setOnClickListener((v) -> {
                actionClicked(dialogButton);
            });
            getBinding().buttonClose.setVisibility(View.VISIBLE);
        }
    }

    public final void actionClicked(DialogButton dialogButton) {
        // With no map, or no callback for this action, the click does nothing and the dialog stays
        // open.
        if (dialogConfig.customActions != null) {
            Function1<Object, Unit> actionCallback = dialogConfig.customActions.get(dialogButton.getAction());
            if (actionCallback != null) {
                // A button that has a decline reason sends it as an Integer inside DeclineReason;
                // otherwise an EmptyRequest is passed.
                actionCallback.invoke(
                        dialogButton.getDeclineReason() != null
                                ? new DeclineReason(Integer.valueOf(dialogButton.getDeclineReason()))
                                : new EmptyRequest());
                this.dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_questionary_dialog;
    }

    public static abstract class Builder {

        public String text;

        public final List<DialogButton> actionButtons = new ArrayList<>();
        public Map<GeneralButton.Action, Function1<Object, Unit>> customActions;


        /**
         * Replaces the list instead of appending to it; a null argument just empties it.
         */
        public Builder setActionButtons(List<DialogButton> actionButtons) {
            this.actionButtons.clear();
            if (actionButtons != null) {
                this.actionButtons.addAll(actionButtons);
            }
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setCustomActions(Map<GeneralButton.Action, Function1<Object, Unit>> customActions) {
            this.customActions = customActions;
            return this;
        }

        /**
         * Fills only the text and the buttons from the popup; custom actions must still be set
         * separately.
         */
        public Builder setupFromPopup(Popup popup) {
            return this.setText(popup.getHeaderText())
                    .setActionButtons(popup.getButtons());
        }

        /**
         * The cast holds because createFragmentInstance is declared to return a
         * PollDialogFragment.
         */
        public BaseDialogFragment build() {
            final BaseDialogFragment dialog = createFragmentInstance();
            ((PollDialogFragment) dialog).setDialogConfig(this);
            return dialog;
        }

        public abstract PollDialogFragment createFragmentInstance();
    }
}
