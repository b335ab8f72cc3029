/*
 * Abstract binding type that exposes a layout's BottomNavigationView and WindowInsetsFrameLayout
 * as final fields. A subclass such as ActivityIndexBindingImpl casts both out of its mapped views
 * array and passes them here, while ViewDataBinding receives the component, root and field count.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galvarix.megafon.tv.ui.view.WindowInsetsFrameLayout;

public abstract class ActivityIndexBinding extends ViewDataBinding {

    @NonNull
    public final BottomNavigationView bottomBar;
    @NonNull
    public final WindowInsetsFrameLayout sectionContent;

    public ActivityIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BottomNavigationView bottomBar, WindowInsetsFrameLayout sectionContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.sectionContent = sectionContent;
    }
}
