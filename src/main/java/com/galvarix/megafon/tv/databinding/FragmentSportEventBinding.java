/*
 * Holds typed references to the seven views of the sport event screen that callers work with
 * directly, so they need no findViewById lookups. A subclass resolves the views from the inflated
 * layout and passes them to the constructor, which stores each one in a final field. Nothing
 * assigns those fields again afterwards. Binding state such as dirty tracking and rebinding lives
 * in the subclass and in ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_sport_event: the views its users read, set once by the Impl.
 */
public abstract class FragmentSportEventBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.appbar.AppBarLayout appbarLayout;
    public final com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView descriptionView;
    public final com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView infoDetailsView;
    public final com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView posterView;
    public final androidx.recyclerview.widget.RecyclerView recyclerCollection;
    public final com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar toolbar;
    public final com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView viewAccessControls;

    /**
     * Forwards the binding component, root and observable field count to ViewDataBinding before
     * storing the views. The view arguments arrive in the same order as the fields are declared.
     */
    public FragmentSportEventBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbarLayout
        , com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView descriptionView
        , com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView infoDetailsView
        , com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView posterView
        , androidx.recyclerview.widget.RecyclerView recyclerCollection
        , com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar toolbar
        , com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView viewAccessControls
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarLayout = appbarLayout;
        this.descriptionView = descriptionView;
        this.infoDetailsView = infoDetailsView;
        this.posterView = posterView;
        this.recyclerCollection = recyclerCollection;
        this.toolbar = toolbar;
        this.viewAccessControls = viewAccessControls;
    }
}
