/*
 * Collects ten view references for a debug options group, nine CheckboxDebugSetting toggles and
 * one LinearLayout. The constructor stores each one once in a final field.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting;

public abstract class DebugOptionsMc2OnlyChecksBinding extends ViewDataBinding {
    public final CheckboxDebugSetting checkDisableNotificationsReading;
    public final CheckboxDebugSetting checkDisableTimeCorrection;
    public final CheckboxDebugSetting checkEnableWebViewDebug;
    public final CheckboxDebugSetting checkForceDebugLog;
    public final CheckboxDebugSetting checkSkipRegEmail;
    public final CheckboxDebugSetting checkUseDemoCardPurchases;
    public final CheckboxDebugSetting disableAbTests;
    /**
     * The only view that is not a checkbox; it is also the one the implementation locates by
     * binding tag rather than by id.
     */
    public final LinearLayout groupMc2Only;
    public final CheckboxDebugSetting showPlayerErrorButton;
    public final CheckboxDebugSetting showPlayerInfo;

    /**
     * Arguments follow the field order of this class. DebugOptionsMc2OnlyChecksBindingImpl passes
     * slots 3, 2, 4, 1, 6, 5, 9, 0, 8 and 7 in that order, so a reorder here must be mirrored
     * there.
     */
    public DebugOptionsMc2OnlyChecksBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CheckboxDebugSetting checkDisableNotificationsReading,
            CheckboxDebugSetting checkDisableTimeCorrection,
            CheckboxDebugSetting checkEnableWebViewDebug, CheckboxDebugSetting checkForceDebugLog,
            CheckboxDebugSetting checkSkipRegEmail, CheckboxDebugSetting checkUseDemoCardPurchases,
            CheckboxDebugSetting disableAbTests, LinearLayout groupMc2Only,
            CheckboxDebugSetting showPlayerErrorButton, CheckboxDebugSetting showPlayerInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkDisableNotificationsReading = checkDisableNotificationsReading;
        this.checkDisableTimeCorrection = checkDisableTimeCorrection;
        this.checkEnableWebViewDebug = checkEnableWebViewDebug;
        this.checkForceDebugLog = checkForceDebugLog;
        this.checkSkipRegEmail = checkSkipRegEmail;
        this.checkUseDemoCardPurchases = checkUseDemoCardPurchases;
        this.disableAbTests = disableAbTests;
        this.groupMc2Only = groupMc2Only;
        this.showPlayerErrorButton = showPlayerErrorButton;
        this.showPlayerInfo = showPlayerInfo;
    }
}
