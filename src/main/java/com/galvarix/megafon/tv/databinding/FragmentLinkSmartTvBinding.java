/*
 * Holds typed references to the smart-TV linking screen: the action button with progress, an offer
 * check box, a scroll view, a tutorial text view, a code entry field and the toolbar. A subclass
 * supplies them through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.OfferCheckBox;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

public abstract class FragmentLinkSmartTvBinding extends ViewDataBinding {
  @NonNull
  public final ButtonWithProgress btnAction;
  
  @NonNull
  public final OfferCheckBox groupOffer;
  
  @NonNull
  public final ScrollView scrollView;
  
  @NonNull
  public final TextView showTutorial;
  
  @NonNull
  public final UpperHintEditText smartTvCode;
  
  @NonNull
  public final CustomToolbar toolbar;
  
  public FragmentLinkSmartTvBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ButtonWithProgress btnAction, OfferCheckBox groupOffer,
      ScrollView scrollView, TextView showTutorial, UpperHintEditText smartTvCode,
      CustomToolbar toolbar) {
    // The local field count comes from the subclass; the implementation passes 0 because nothing
    // is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.groupOffer = groupOffer;
    this.scrollView = scrollView;
    this.showTutorial = showTutorial;
    this.smartTvCode = smartTvCode;
    this.toolbar = toolbar;
  }
}
