/*
 * Shows a static description of parental control, opened from the help menu of the config dialog.
 * It closes on its button and reports its own screen view to analytics.
 */
package com.galvarix.megafon.tv.app.parental_control;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlDescriptionBinding;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;

public class ParentalControlDescriptionDialog extends BaseBindingFunctionDialog<FragmentParentalControlDescriptionBinding> {
    public static BaseDialogFragment newInstance() {
        // Uses the same right-side function dialog style as the config dialog.
        return new ParentalControlDescriptionDialog().withStyle(R.style.FunctionDialog_Right);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parental_control_description;
    }

    @Override
    public boolean isListeningBusEvents() {
        // Declares no bus subscription, since this class has no @Subscribe methods.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().btnClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ParentalControlDescription);
    }
}
