package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for layout_main_banner: the views its users read, set once by the Impl.
 */
public abstract class LayoutMainBannerBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.Nullable
    public final android.widget.FrameLayout bannerContainer;
    public final com.galvarix.megafon.tv.refactored.ui.views.banners.BannerSliderView bannerSlider;

    public LayoutMainBannerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout bannerContainer
        , com.galvarix.megafon.tv.refactored.ui.views.banners.BannerSliderView bannerSlider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.bannerSlider = bannerSlider;
    }
}
