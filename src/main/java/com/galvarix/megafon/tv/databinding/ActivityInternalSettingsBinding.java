/*
 * Declares each view of the internal settings layout that code can reach as a public final field.
 * These are a version label, action buttons, CheckboxDebugSetting toggles, a custom server
 * EditText with its save button, spinners for server, tracking id and DRM mode, grouping
 * LinearLayouts and the nested DebugOptionsMc2OnlyChecksBinding. Two concrete subclasses fill it.
 * Each maps its own layout's views to array slots and casts them into the one long constructor,
 * which stores them after ViewDataBinding takes the component, root and observed-field count.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting;

public abstract class ActivityInternalSettingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView appVersion;
    @NonNull
    public final Button btnCrashMe;
    @NonNull
    public final Button btnResetEvents;
    @NonNull
    public final Button btnResetLaunchCount;
    public final Button btnRunAptusTests;
    @NonNull
    public final Button btnTestAppUpdate;
    @NonNull
    public final Button btnTestTechWorks;
    @NonNull
    public final CheckboxDebugSetting checkAutoStartTrailers;
    @NonNull
    public final CheckboxDebugSetting checkDumpLogs;
    @NonNull
    public final CheckboxDebugSetting checkEnableGALogging;
    @NonNull
    public final CheckboxDebugSetting checkPlaybackDebugInfoEnabled;
    @NonNull
    public final CheckboxDebugSetting checkPlayerDump;
    @NonNull
    public final CheckboxDebugSetting checkUseStageVCAS;
    @NonNull
    public final EditText customServerUrl;
    @NonNull
    public final Spinner drmModeSpinner;
    @NonNull
    public final LinearLayout groupButtons;
    @NonNull
    public final LinearLayout groupCustomServer;
    @NonNull
    public final LinearLayout groupTestOnly;
    /**
     * A child binding for an included layout rather than a plain view. The subclasses register it
     * as contained and forward invalidation, pending-binding checks, the lifecycle owner and
     * execution to it.
     */
    @NonNull
    public final DebugOptionsMc2OnlyChecksBinding mc2OnlyLayout;
    @NonNull
    public final Button saveCustomServerUrl;
    @NonNull
    public final Spinner spinnerSelectServer;
    @NonNull
    public final Spinner spinnerSelectTrackingId;
    @NonNull
    public final TextView textEndpointSubtitle;
    @NonNull
    public final TextView textMiscInfo;
    @NonNull
    public final TextView textTrackingId;

    /**
     * Parameters follow alphabetical field order, not layout order, so each subclass picks the
     * matching array slot per parameter. Swapping two arguments of the same type still compiles
     * and binds the wrong views.
     */
    public ActivityInternalSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView appVersion, Button btnCrashMe, Button btnResetEvents, Button btnResetLaunchCount,
            Button btnRunAptusTests, Button btnTestAppUpdate, Button btnTestTechWorks,
            CheckboxDebugSetting checkAutoStartTrailers, CheckboxDebugSetting checkDumpLogs,
            CheckboxDebugSetting checkEnableGALogging, CheckboxDebugSetting checkPlaybackDebugInfoEnabled,
            CheckboxDebugSetting checkPlayerDump, CheckboxDebugSetting checkUseStageVCAS, EditText customServerUrl,
            Spinner drmModeSpinner, LinearLayout groupButtons, LinearLayout groupCustomServer,
            LinearLayout groupTestOnly, DebugOptionsMc2OnlyChecksBinding mc2OnlyLayout, Button saveCustomServerUrl,
            Spinner spinnerSelectServer, Spinner spinnerSelectTrackingId, TextView textEndpointSubtitle,
            TextView textMiscInfo, TextView textTrackingId) {
        // No checks happen here; every argument, including the nullable btnRunAptusTests, is
        // stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.appVersion = appVersion;
        this.btnCrashMe = btnCrashMe;
        this.btnResetEvents = btnResetEvents;
        this.btnResetLaunchCount = btnResetLaunchCount;
        this.btnRunAptusTests = btnRunAptusTests;
        this.btnTestAppUpdate = btnTestAppUpdate;
        this.btnTestTechWorks = btnTestTechWorks;
        this.checkAutoStartTrailers = checkAutoStartTrailers;
        this.checkDumpLogs = checkDumpLogs;
        this.checkEnableGALogging = checkEnableGALogging;
        this.checkPlaybackDebugInfoEnabled = checkPlaybackDebugInfoEnabled;
        this.checkPlayerDump = checkPlayerDump;
        this.checkUseStageVCAS = checkUseStageVCAS;
        this.customServerUrl = customServerUrl;
        this.drmModeSpinner = drmModeSpinner;
        this.groupButtons = groupButtons;
        this.groupCustomServer = groupCustomServer;
        this.groupTestOnly = groupTestOnly;
        this.mc2OnlyLayout = mc2OnlyLayout;
        this.saveCustomServerUrl = saveCustomServerUrl;
        this.spinnerSelectServer = spinnerSelectServer;
        this.spinnerSelectTrackingId = spinnerSelectTrackingId;
        this.textEndpointSubtitle = textEndpointSubtitle;
        this.textMiscInfo = textMiscInfo;
        this.textTrackingId = textTrackingId;
    }
}
