/*
 * Shows the screen confirming that linking a Smart TV has finished, drawn over a blurred capture
 * of the screen it covers, with its close button acting as back navigation.
 */
package com.galvarix.megafon.tv.app.user.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.EmbeddedFunctionFragment;
import com.galvarix.megafon.tv.databinding.FragmentProfileAddSmartTvCompletedBinding;
import com.galvarix.megafon.tv.utils.UIUtils;

public class LinkSmartTvCompletedFragment extends EmbeddedFunctionFragment<FragmentProfileAddSmartTvCompletedBinding> {

    public static LinkSmartTvCompletedFragment newInstance() {
        return new LinkSmartTvCompletedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before super inflates this fragment's view, so the blur shows the previous
        // screen; the saved capture is then applied to the new view.
        UIUtils.saveBlurredScreenshot(getActivity());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        UIUtils.setBlurredScreenshotAsBackground(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The close button comes from the view binding, so it can only be wired after
        // super.onViewCreated.
        setBackButton(getBinding().btnClose);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_add_smart_tv_completed;
    }
}
