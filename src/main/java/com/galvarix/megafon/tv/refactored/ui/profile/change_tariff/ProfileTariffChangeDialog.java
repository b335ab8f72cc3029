/*
 * Full-screen dialog that tells the user how to switch to a given tariff bundle. The bundle goes
 * in as JSON in the fragment arguments and is restored in onCreate. onCreateView turns it into
 * subscription parameters and picks one of two layouts through small presenters. On devices that
 * can call, tapping the USSD link asks for confirmation, then the call permission, and only then
 * reports analytics and dials. Otherwise the USSD and SMS instructions are shown as text. Every
 * resume reports that the options were shown.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.change_tariff;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.databinding.DialogProfileTariffChangeTelephonyDisabledBinding;
import com.galvarix.megafon.tv.databinding.DialogProfileTariffChangeTelephonyEnabledBinding;
import com.galvarix.megafon.tv.model.entity.BundleSubscriptionParams;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog;
import com.galvarix.megafon.tv.ui.presenter.Presenter;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.galvarix.megafon.tv.utils.RuntimePermissionsUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ProfileTariffChangeDialog extends BaseDialogFragment {

    /**
     * Set in onCreate; onCreateView and onResume read it, so neither may run before onCreate.
     */
    public ContentBundle mBundle;

    public static ProfileTariffChangeDialog newInstance(ContentBundle bundle) {
        ProfileTariffChangeDialog fragment = new ProfileTariffChangeDialog();
        // Stored as JSON in the arguments so the bundle survives fragment recreation; onCreate
        // reads the same "bundle" key.
        fragment.ensureArguments().putString("bundle", JsonUtils.toJson(bundle));
        fragment.withStyle(R.style.Dialog_Fullscreen_TransparentStatus);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt on every creation, including after a restore, from the argument that newInstance
        // wrote.
        mBundle = JsonUtils.fromJson(ensureArguments().getString("bundle"), ContentBundle.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A plain container that receives the single chosen layout below.
        ViewGroup root = new FrameLayout(getContext());

        // Local copy captured by the click lambdas.
        ContentBundle bundle = mBundle;
        BundleSubscriptionParams params = BundleSubscriptionParams.getSubscriptionParams(bundle);

        // The device's ability to call decides between a tappable USSD flow and text-only
        // instructions.
        if (AppUtils.isDeviceAbleToCall()) {
            TelephonyEnabledPresenter presenter = new TelephonyEnabledPresenter();
            TelephonyEnabledPresenter.ViewHolder holder = presenter.onCreateViewHolder(root);
            presenter.onBindViewHolder(holder, params);

            // Tapping the link first asks for confirmation showing the USSD text, then asks for
            // the call permission.
            holder.binding.linkSendUssd.setOnClickListener(v ->
                    requestConfirmation(params.ussdDisplayText,
                            R.string.bundle_subscription_alert_btn_make_call,
                            () -> {
                                RuntimePermissionsUtils.requestPermissions(getActivity(), new String[]{Manifest.permission
                                                .CALL_PHONE},
                                        getString(R.string.permissions_dialog_call),
                                        permissions -> {
                                            // Analytics and the call run only when the permission
                                            // callback receives a non-empty collection; otherwise
                                            // nothing happens.
                                            if (!permissions.isEmpty()) {
                                                reportTariffUpgrade(bundle, true);
                                                AppUtils.callPhone(getActivity(), params.ussdNumber, true, true);
                                            }
                                        });
                                // The Kotlin Function0 contract requires returning Unit from this
                                // Java lambda.
                                return Unit.INSTANCE;
                            }));

                            // Both layouts have their own close button wired to dismiss.
                            holder.binding.btnClose.setOnClickListener(v -> dismiss());

            root.addView(holder.view);
        } else {
            TelephonyDisabledPresenter presenter = new TelephonyDisabledPresenter();
            TelephonyDisabledPresenter.ViewHolder holder = presenter.onCreateViewHolder(root);
            presenter.onBindViewHolder(holder, params);

            holder.binding.btnClose.setOnClickListener(v -> dismiss());

            root.addView(holder.view);
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action name serves as a format pattern with the bundle name inserted, and the name
        // is also passed separately. It fires on each resume, so returning to the dialog reports
        // again.
        FusedAnalyticsHelper.reportToGoogleAndFirebase(
                String.format(GAHelper.Action.ProfileShowTariffChangeOptions.getName(), mBundle.getName()),
                mBundle.getName());
    }

    /**
     * true selects the USSD action and false the SMS action; the click path above passes true.
     */
    public final void reportTariffUpgrade(ContentBundle bundle, boolean isUssd) {
        FusedAnalyticsHelper.reportToGoogleAndFirebase(isUssd ? GAHelper.Action.ProfileTariffChangeRequestUssd.getName()
                : GAHelper.Action.ProfileTariffChangeRequestSms.getName(), bundle.getName());
    }

    public final void requestConfirmation(String message, int okCaptionId, Function0<Unit> okCallback) {
        // A test title appears only when USSD and SMS are mocked; otherwise the alert has no
        // title.
        String title = BundleSubscriptionParams.isMockUssdSms() ? "Тест" : null;
        // Single positive button running okCallback; the negative button is null; the dialog is
        // shown under the "BundleSubscription" tag.
        getDialogManager().showDialog(SimpleAlertDialog.newInstance(
                message,
                title,
                new SimpleAlertDialog.Button.Positive(okCaptionId, okCallback),
                null), "BundleSubscription");
    }

    /**
     * Binds the callable-device layout, which only needs the USSD display text; the click handlers
     * are attached by the dialog.
     */
    public static class TelephonyEnabledPresenter extends Presenter<BundleSubscriptionParams> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, BundleSubscriptionParams item) {
            ViewHolder vh = ((ViewHolder) viewHolder);
            vh.binding.linkSendUssd.setText(item.ussdDisplayText);
        }

        public static class ViewHolder extends
                Presenter.BindingViewHolder<DialogProfileTariffChangeTelephonyEnabledBinding> {

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.dialog_profile_tariff_change_telephony_enabled);
            }
        }

    }

    /**
     * Binds the text-only layout with the USSD text, an SMS prompt built from the SMS body, and
     * the SMS destination number.
     */
    public static class TelephonyDisabledPresenter extends Presenter<BundleSubscriptionParams> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, BundleSubscriptionParams item) {
            ViewHolder vh = ((ViewHolder) viewHolder);
            vh.binding.textUssdNumber.setText(item.ussdDisplayText);
            // The SMS body is inserted into a formatted prompt resource rather than shown raw.
            vh.binding.textSmsDescription.setText(ResHelper
                    .getString(R.string.bundle_subscription_sms_prompt_send, item.smsBody));
            vh.binding.textSmsNumber.setText(item.smsDestination);
        }

        public static class ViewHolder extends Presenter.BindingViewHolder<DialogProfileTariffChangeTelephonyDisabledBinding> {

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.dialog_profile_tariff_change_telephony_disabled);
            }
        }

    }

}
