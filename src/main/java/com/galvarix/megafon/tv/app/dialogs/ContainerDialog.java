/*
 * Hosts one content fragment inside a dialog whose window size and position come from the dialog
 * theme. withContent records only the content fragment's class name and arguments. onViewCreated
 * builds a new instance from these and places it in the child container with id
 * android.R.id.content. Later content is swapped in through setContentFragment, optionally on the
 * child back stack. The back key is routed to processBackButton, which lets an
 * EmbeddedFunctionFragment handle it first, and otherwise pops one entry or dismisses the dialog
 * when none remain.
 */
package com.galvarix.megafon.tv.app.dialogs;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galvarix.megafon.tv.app.EmbeddedFunctionFragment;
import com.galvarix.megafon.tv.app.IFragmentContainer;
import com.galvarix.megafon.tv.misc.deep_links.DeepLink;
import com.galvarix.megafon.tv.misc.deep_links.NotificationTarget;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;

import timber.log.Timber;

/**
 * Контейнер-диалог для фрагмента внутреннего функционала
 */
public class ContainerDialog extends BaseDialogFragment implements IFragmentContainer, NotificationTarget {
    public static ContainerDialog withContent(Fragment fragment) {
        ContainerDialog container = new ContainerDialog();

        Bundle args = new Bundle();
        setContentArgs(args, fragment);
        container.setArguments(args);

        return container;
    }

    /**
     * The given fragment instance is not kept, only its class name and arguments. The class
     * therefore needs a public no-argument constructor for Fragment.instantiate, and a fragment
     * with no arguments is recreated without any.
     */
    public static void setContentArgs(final Bundle args, Fragment contentFragment) {
        args.putString("fragment_name", contentFragment.getClass().getName());
        args.putBundle("fragment_args", contentFragment.getArguments());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame gets the id android.R.id.content so the child fragment manager can place the
        // content fragment in it and find it there.
        FrameLayout rootView = new FrameLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setId(android.R.id.content);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses skip the default cancel and go to processBackButton, which may pop inner
        // content instead of closing the dialog.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                Timber.d("[onBackPressed]");

                processBackButton();
            }
        };

        // Размеры и положение окна берутся из атрибутов темы
        TypedArray diaAttr = new ContextThemeWrapper(getContext(), getTheme())
                .obtainStyledAttributes(new int[] {
                        android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_gravity});
        // Indices 0, 1 and 2 follow the order of the attribute array above. Missing attributes
        // fall back to full-screen size and centred gravity.
        int width = diaAttr.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT);
        int height = diaAttr.getLayoutDimension(1, ViewGroup.LayoutParams.MATCH_PARENT);
        int gravity = diaAttr.getLayoutDimension(2, Gravity.CENTER);
        // The typed array must be recycled once its values are read.
        diaAttr.recycle();

        if (dialog.getWindow() != null) {
            // A floating theme sets the window to wrap_content when its decor is made, so it is made first
            dialog.getWindow().getDecorView();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width;
            lp.height = height;
            lp.gravity = gravity;
        }

        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On recreation the child fragment manager restores the content and its back stack.
        if (savedInstanceState != null)
            return;

        // Builds the content from the stored class name and arguments, so the arguments must have
        // been set by withContent or setContentArgs.
        Fragment f = Fragment.instantiate(getActivity(),
                getArguments().getString("fragment_name"), getArguments().getBundle("fragment_args"));
        setContentFragment(f, false);
    }

    @Override
    public void setContentFragment(Fragment fragment, boolean addToBackStack) {
        // Replaces whatever the container holds. With addToBackStack set, the previous content
        // comes back on popContentFragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, fragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    public Fragment getContentFragment() {
        return getChildFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Pops one back-stack entry, or closes the dialog when the stack is empty, so back on the
     * first content dismisses it.
     */
    public void popContentFragment() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0)
            getChildFragmentManager().popBackStack();
        else
            dismiss();
    }

    @Override
    public void clearBackStack() {
        for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); i++)
            popContentFragment();
    }

    @Override
    public void finish() {
        clearBackStack();
        dismiss();
    }

    /**
     * Always returns true, so the back press counts as consumed whether the content, the back
     * stack or the dismissal dealt with it.
     */
    public boolean processBackButton() {
        Fragment f = getContentFragment();
        boolean handled = false;

        if (f != null && f instanceof EmbeddedFunctionFragment) {
            handled = ((EmbeddedFunctionFragment)f).processBackButton();
            Timber.d("[processBackButton] in fragment " + f.getClass().getSimpleName() + " -> " + handled);
        }

        if (!handled)
            popContentFragment();

        return true;
    }

    @Override
    public boolean isNotificationTargetScreen(DeepLink notificationPath) {
        Fragment contentFragment = getContentFragment();
        // True only when the current content implements NotificationTarget and reports itself as
        // the screen for the deep link.
        return contentFragment instanceof NotificationTarget &&
                ((NotificationTarget)contentFragment).isNotificationTargetScreen(notificationPath);
    }

    @Override
    public boolean isVisibleAsDialog() {
        // False when the content is not a NotificationTarget, when there is no dialog, or when the
        // dialog is not showing.
        return getContentFragment() instanceof NotificationTarget && getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void performBackPress() {
        // Goes through the overridden onBackPressed, so it takes the same path as the back key.
        getDialog().onBackPressed();
    }
}
