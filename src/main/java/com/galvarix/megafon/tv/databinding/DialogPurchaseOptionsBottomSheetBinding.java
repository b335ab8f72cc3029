/*
 * Keeps a final reference to a dialog's RecyclerView, recyclerOptions, which a subclass passes in
 * after ViewDataBinding receives the binding component, root and field count.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogPurchaseOptionsBottomSheetBinding extends ViewDataBinding {
  public final RecyclerView recyclerOptions;

  public DialogPurchaseOptionsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerOptions = recyclerOptions;
  }
}
