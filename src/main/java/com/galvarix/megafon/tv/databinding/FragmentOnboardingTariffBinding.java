/*
 * Holds the eight views of the tariff onboarding layout as final public fields, so callers reach
 * them without lookups. The subclass constructor passes in each view, cast from its mapBindings
 * slot. This constructor stores the views after handing the component, root and local field count
 * to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_onboarding_tariff: the views its users read, set once by the Impl.
 */
public abstract class FragmentOnboardingTariffBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView buttonClose;
    public final androidx.recyclerview.widget.RecyclerView recyclerPackages;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    public final android.widget.TextView textFeature1;
    public final android.widget.TextView textFeature2;
    public final android.widget.TextView textFeature3;
    public final android.widget.TextView textFeature4;
    public final android.widget.TextView textPackages;

    /**
     * Parameter order is the contract with the subclass, which passes slots 1 to 8 in this order;
     * reordering here without changing the casts there would put the wrong view in a field or make
     * a cast fail.
     */
    public FragmentOnboardingTariffBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView buttonClose
        , androidx.recyclerview.widget.RecyclerView recyclerPackages
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        , android.widget.TextView textFeature1
        , android.widget.TextView textFeature2
        , android.widget.TextView textFeature3
        , android.widget.TextView textFeature4
        , android.widget.TextView textPackages
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonClose = buttonClose;
        this.recyclerPackages = recyclerPackages;
        this.shimmerLayout = shimmerLayout;
        this.textFeature1 = textFeature1;
        this.textFeature2 = textFeature2;
        this.textFeature3 = textFeature3;
        this.textFeature4 = textFeature4;
        this.textPackages = textPackages;
    }
}
