package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_onboarding_tariff: the views its users read, set once by the Impl.
 */
public abstract class FragmentOnboardingTariffBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView buttonClose;
    public final androidx.recyclerview.widget.RecyclerView recyclerPackages;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;

    public FragmentOnboardingTariffBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView buttonClose
        , androidx.recyclerview.widget.RecyclerView recyclerPackages
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonClose = buttonClose;
        this.recyclerPackages = recyclerPackages;
        this.shimmerLayout = shimmerLayout;
    }
}
