/*
 * Exposes a grid screen's list, its two empty-state texts and a circular progress bar as typed
 * fields, and inflates that layout. The one-argument inflate uses the default binding component
 * and delegates to the two-argument form. That form inflates
 * R.layout.fragment_grid_content_default without a parent and casts the result to this type.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarix.megafon.tv.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

@SuppressWarnings("unchecked")
public abstract class FragmentGridContentDefaultBinding extends ViewDataBinding {

  @NonNull public final TextView empty;

  @NonNull public final TextView emptyFiltered;

  @NonNull public final RecyclerView list;

  @NonNull public final CircularProgressBar progress;

  /**
   * The four views are taken by position and stored unchanged after the parent constructor runs.
   */
  public FragmentGridContentDefaultBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView empty, TextView emptyFiltered, RecyclerView list,
        CircularProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.emptyFiltered = emptyFiltered;
    this.list = list;
    this.progress = progress;
  }

  @NonNull
  public static FragmentGridContentDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil holds as the default, which may be null when none
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGridContentDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root view
    // to a container.
    return (FragmentGridContentDefaultBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_grid_content_default, null, false, component);
  }
}
