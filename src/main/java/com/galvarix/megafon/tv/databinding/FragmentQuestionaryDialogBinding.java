/*
 * Exposes the controls of one dialog layout as typed fields: a close button, four
 * ButtonWithProgress action buttons, a container frame, and two text views, one of them named
 * imageViewClose. Callers reach each of them through these fields instead of looking them up by
 * id.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_questionary_dialog: the views its users read, set once by the Impl.
 */
public abstract class FragmentQuestionaryDialogBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Every field is public and final. It keeps the same view object for the life of the binding,
     * even while that view is hidden.
     */
    public final android.widget.Button buttonClose;
    public final com.galvarix.megafon.tv.ui.view.ButtonWithProgress buttonMiscAction1;
    public final com.galvarix.megafon.tv.ui.view.ButtonWithProgress buttonMiscAction2;
    public final com.galvarix.megafon.tv.ui.view.ButtonWithProgress buttonMiscAction3;
    public final com.galvarix.megafon.tv.ui.view.ButtonWithProgress buttonMiscAction4;
    public final android.widget.FrameLayout containerLayout;
    /**
     * imageViewClose is declared as a TextView, so the view with this id in the layout must be a
     * TextView or a subclass of it.
     */
    public final android.widget.TextView imageViewClose;
    public final android.widget.TextView textviewTitle;

    /**
     * The subclass passes eight views, already cast, in the alphabetical order of their ids, and
     * the assignments below keep that order. _localFieldCount goes to ViewDataBinding as the
     * number of observable fields the subclass watches.
     */
    public FragmentQuestionaryDialogBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonClose
        , com.galvarix.megafon.tv.ui.view.ButtonWithProgress buttonMiscAction1
        , com.galvarix.megafon.tv.ui.view.ButtonWithProgress buttonMiscAction2
        , com.galvarix.megafon.tv.ui.view.ButtonWithProgress buttonMiscAction3
        , com.galvarix.megafon.tv.ui.view.ButtonWithProgress buttonMiscAction4
        , android.widget.FrameLayout containerLayout
        , android.widget.TextView imageViewClose
        , android.widget.TextView textviewTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonClose = buttonClose;
        this.buttonMiscAction1 = buttonMiscAction1;
        this.buttonMiscAction2 = buttonMiscAction2;
        this.buttonMiscAction3 = buttonMiscAction3;
        this.buttonMiscAction4 = buttonMiscAction4;
        this.containerLayout = containerLayout;
        this.imageViewClose = imageViewClose;
        this.textviewTitle = textviewTitle;
    }
}
