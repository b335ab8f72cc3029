/*
 * Host contract that EmbeddedFunctionFragment finds on attach and calls to swap content, clear the
 * back stack, go back or finish.
 */
package com.galvarix.megafon.tv.app;

import androidx.fragment.app.Fragment;

public interface IFragmentContainer {

    public void setContentFragment(Fragment fragment, boolean toBackStack);

    public void performBackPress();

    public void clearBackStack();

    public void finish();
}
