package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for layout_main_banner: the views its users read, set once by the Impl.
 */
public abstract class LayoutMainBannerBinding extends androidx.databinding.ViewDataBinding {

    public final com.galvarix.megafon.tv.refactored.ui.views.banners.BannerSliderView bannerSlider;

    public LayoutMainBannerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.refactored.ui.views.banners.BannerSliderView bannerSlider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerSlider = bannerSlider;
    }
}
