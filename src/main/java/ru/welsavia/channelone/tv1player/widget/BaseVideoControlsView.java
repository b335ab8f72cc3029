/*
 * Base player controls layout that turns touch and key input into interaction callbacks on a
 * VideoPanel.Actions listener and mirrors its shown or hidden state to a toolbar listener. On
 * non-TV players, dispatchTouchEvent feeds each gesture to processTouchEvent. That method reports
 * the start on ACTION_DOWN and, on UP or CANCEL, whether the finger stayed within the touch slop.
 * On TV players, key events drive the same callbacks. The show*State methods set isVisible and
 * show the toolbar, and hide clears both; subclasses call super to keep them in step.
 */
package ru.welsavia.channelone.tv1player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import ru.welsavia.channelone.tv1player.entities.Subtitle;
import ru.welsavia.channelone.tv1player.player.VideoPanel;
import ru.welsavia.channelone.tv1player.util.Loggi;

public class BaseVideoControlsView extends RelativeLayout implements VideoPanel {
    public float downX, downY;
    /**
     * True from ACTION_DOWN until a move reaches touchSlop; passed to onStopInteractionWithPanel
     * as the tap-or-drag verdict.
     */
    public boolean isClick;
    public float touchSlop;

    /**
     * setActionsListener swaps null for the empty listener, so callbacks are invoked without null
     * checks.
     */
    public VideoPanel.Actions actionsListener = emptyActionsListener;
    public ValvoroPlayerToolbarListener valvoroPlayerToolbarListener = emptyVitirnaToolbarListener;
    /**
     * Logical visibility flag, set by the show*State methods and cleared by hide; it is separate
     * from the View's own visibility, which show, gone and release change.
     */
    public boolean isVisible = false;
    public boolean isTvPlayer = false;

    public BaseVideoControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initialize();
    }

    /**
     * Runs from onFinishInflate, so isTvPlayer must already be true by then for the focus setup to
     * be skipped; setting it later leaves the view focusable and clickable.
     */
    public void initialize() {
        // Do not set focusable in potential tv players
        if (!isTvPlayer){
            setFocusable(true);
            setFocusableInTouchMode(true);
            setClickable(true);
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void processTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isClick = true;
            downX = event.getRawX();
            downY = event.getRawY();
            actionsListener.onStartInteractionWithPanel();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: a down at (100, 200) and a move to (105, 230) with a slop of 24 give max(5,
            // 30) = 30, so the gesture stops counting as a click until the next ACTION_DOWN.
            if (calculateMaxDistance(event) >= touchSlop) {
                isClick = false;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {

            // CANCEL is handled like UP, so every gesture ends with a stop call.
            actionsListener.onStopInteractionWithPanel(isClick);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event reaching this view on a TV player, down or up, counts as continued
        // interaction before normal dispatch.
        if (isTvPlayer) {
            actionsListener.onContinueInteractionWithPanel();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isTvPlayer) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                actionsListener.onStartInteractionWithPanel();
            }
            // Key presses close the interaction at once and are never reported as clicks.
            actionsListener.onStopInteractionWithPanel(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes the larger axis offset rather than the Euclidean distance, so a diagonal drift of 20
     * px on each axis measures 20.
     */
    public final float calculateMaxDistance(MotionEvent event) {
        return Math.max(Math.abs(downX - event.getRawX()), Math.abs(downY - event.getRawY()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super is still called, so child buttons receive the touch either way.
        if (!isTvPlayer) {
            processTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setTimeInfo(int duration, int position) {

    }

    public void setBufferInfo(int percent) {

    }

    @Override
    public void showSeekState() {
        isVisible = true;
        if (valvoroPlayerToolbarListener != null)
            valvoroPlayerToolbarListener.show();
    }

    @Override
    public void showEmptyState() {
        isVisible = true;
        if (valvoroPlayerToolbarListener != null)
            valvoroPlayerToolbarListener.show();
    }

    @Override
    public void showPlayState() {
        Loggi.d("ddd", "showPlayState " + this.getClass().getSimpleName());
        isVisible = true;
        if (valvoroPlayerToolbarListener != null)
            valvoroPlayerToolbarListener.show();
    }

    @Override
    public void showPauseState() {
        isVisible = true;
        if (valvoroPlayerToolbarListener != null)
            valvoroPlayerToolbarListener.show();
    }

    @Override
    public void showStopState() {
        isVisible = true;
        if (valvoroPlayerToolbarListener != null)
            valvoroPlayerToolbarListener.show();
    }

    @Override
    public void showMuteState(boolean isMuted) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override public void gone() {
        setVisibility(View.GONE);
    }

    /**
     * Only the actions listener is reset; the toolbar listener and isVisible keep their values.
     */
    @Override
    public void release() {
        setVisibility(View.GONE);
        actionsListener = emptyActionsListener;
    }

    @Override
    public void hide() {
        isVisible = false;
        if (valvoroPlayerToolbarListener != null)
            valvoroPlayerToolbarListener.hide();
    }

    /**
     * Makes the View visible without touching isVisible; the show*State methods set that flag.
     */
    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override public void disable() {
        setEnabled(false);
    }

    @Override public void enable() {
        setEnabled(true);
    }

    @Override
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public void setSubtitle(Subtitle subtitle) {

    }

    @Override
    public void hasSubtitles(boolean isExist) {

    }

    @Override public void setActionsListener(Actions actionsListener) {
        if (actionsListener != null) {
            this.actionsListener = actionsListener;
        } else {
            this.actionsListener = emptyActionsListener;
        }
    }

    public void isTvPlayer(boolean isTvPlayer){
        this.isTvPlayer = isTvPlayer;
    }

    public void setToolbarControl(ValvoroPlayerToolbarListener valvoroPlayerToolbarListener){
        if (valvoroPlayerToolbarListener != null) {
            this.valvoroPlayerToolbarListener = valvoroPlayerToolbarListener;
        } else {
            this.valvoroPlayerToolbarListener = emptyVitirnaToolbarListener;
        }
    }
}
