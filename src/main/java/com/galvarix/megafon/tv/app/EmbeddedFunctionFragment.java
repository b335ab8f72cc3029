/*
 * Base for binding fragments that run inside a host implementing IFragmentContainer. The host is
 * found when the fragment attaches and is then used to replace content, clear the back stack, go
 * back and finish. Each of these calls does nothing when no host was found. The fragment is
 * registered on the app's event bus only between onStart and onStop.
 */
package com.galvarix.megafon.tv.app;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment;
import com.galvarix.megafon.tv.rest.EventBusProvider;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public abstract class EmbeddedFunctionFragment<T extends ViewDataBinding> extends BaseBindingFragment<T> {

    /**
     * Null until onAttach, and it stays null when neither a parent fragment nor the activity is a
     * container.
     */
    public IFragmentContainer mContainer;
    public View.OnClickListener mBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContainer != null)
                mContainer.performBackPress();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The nearest ancestor fragment that is a container wins; the activity context is used
        // only if no parent fragment qualifies.
        for (Fragment fragment = getParentFragment(); fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment instanceof IFragmentContainer) {
                mContainer = (IFragmentContainer) fragment;
                break;
            }
        }
        if (mContainer == null && context instanceof IFragmentContainer) {
            mContainer = (IFragmentContainer) context;
        }
        if (mContainer == null) {
            Timber.e("Couldn't find container!");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The register in onStart and the unregister in onStop form a pair, so the fragment is on
        // the bus only while started.
        EventBusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusProvider.getInstance().unregister(this);
    }

    public void setContentFragment(Fragment fragment, boolean toBackStack) {
        if (mContainer != null) {
            mContainer.setContentFragment(fragment, toBackStack);
        }
    }

    public void setContentFragmentWithClearStack(Fragment fragment, boolean toBackStack) {
        if (mContainer != null) {
            // The back stack is cleared before the new fragment is set, so it ends up on an empty
            // stack, whether or not it is added to it.
            mContainer.clearBackStack();
            setContentFragment(fragment, toBackStack);
        }
    }

    public void finish() {
        if (mContainer != null) {
            mContainer.finish();
        }
    }

    public final void setBackButton(@NotNull View buttonBack) {
        // Goes through the getter, so a subclass that overrides getBackButtonClickListener changes
        // what this button does.
        buttonBack.setOnClickListener(getBackButtonClickListener());
    }

    public View.OnClickListener getBackButtonClickListener() {
        return mBackButtonClickListener;
    }

    // Methods that can be overridden in sub-classes
    public boolean processBackButton() {
        return false;
    }
}
