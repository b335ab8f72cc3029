/*
 * Holds final references to four views of a splash screen layout (an image, a frame container, a
 * text and a plain view) and hands the binding component, root view and observable-field count up
 * to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    public final ImageView imageSpeedTest;
    public final FrameLayout layoutOnboardingContainer;
    public final TextView textSplashDisclaimer;
    public final View viewLaunchDebugPanel;

    /**
     * Each view argument is stored as given in its same-named field; the caller supplies them
     * already resolved from the layout.
     */
    public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageSpeedTest, FrameLayout layoutOnboardingContainer,
            TextView textSplashDisclaimer, View viewLaunchDebugPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageSpeedTest = imageSpeedTest;
        this.layoutOnboardingContainer = layoutOnboardingContainer;
        this.textSplashDisclaimer = textSplashDisclaimer;
        this.viewLaunchDebugPanel = viewLaunchDebugPanel;
    }
}
