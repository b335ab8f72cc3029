/*
 * Holds typed references to the three views of the personal-offers slider: a page indicator, a
 * pager and a round counter. The constructor only forwards the root and field count to
 * ViewDataBinding and stores the views it is given.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.galvarix.megafon.tv.ui.view.RoundCounter;
import com.viewpagerindicator.CirclePageIndicator;

public abstract class ViewPersonalOffersSliderBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RoundCounter viewCounter;

  public ViewPersonalOffersSliderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CirclePageIndicator pageIndicator, ViewPager pager, RoundCounter viewCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.viewCounter = viewCounter;
  }
}
