/*
 * Holds direct references to the four views of the offline quality chooser dialog: the quality
 * list, the description and subtitle texts, and the Wi-Fi switch. It declares no variables.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class DialogMovieOfflineQualityChooserBinding extends ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView listQualities;
    public final TextView offlineDesc;
    public final TextView offlineSubtitle;
    public final SwitchCompat offlineWifi;

    /**
     * The subclass supplies these views from its mapped bindings array and passes 0 as the
     * observable slot count.
     */
    public DialogMovieOfflineQualityChooserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView listQualities
        , TextView offlineDesc
        , TextView offlineSubtitle
        , SwitchCompat offlineWifi
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listQualities = listQualities;
        this.offlineDesc = offlineDesc;
        this.offlineSubtitle = offlineSubtitle;
        this.offlineWifi = offlineWifi;
    }

}
