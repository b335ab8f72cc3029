/*
 * Holds the five views of item_schedule that callers read, each final and assigned once by the
 * constructor, which the Impl fills from mapped slots 1 to 5 in the listed order.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_schedule: the views its users read, set once by the Impl.
 */
public abstract class ItemScheduleBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageAvailableInRecord;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView textViewTime;
    public final android.widget.TextView textViewTitle;
    public final android.widget.TextView tvParentalRating;

    public ItemScheduleBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageAvailableInRecord
        , android.widget.ProgressBar progressBar
        , android.widget.TextView textViewTime
        , android.widget.TextView textViewTitle
        , android.widget.TextView tvParentalRating
        ) {
        // _localFieldCount reaches the base unchanged, and the Impl passes 0 because the layout
        // observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageAvailableInRecord = imageAvailableInRecord;
        this.progressBar = progressBar;
        this.textViewTime = textViewTime;
        this.textViewTitle = textViewTitle;
        this.tvParentalRating = tvParentalRating;
    }
}
