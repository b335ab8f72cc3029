/*
 * A FrameLayout that can clip its measured height to a collapsed height and toggle between the
 * collapsed and expanded states. The collapsed height comes either from a number of lines in a
 * child TextView or from a fixed dimension. onFinishInflate resolves the child text and the expand
 * and collapse buttons by id. onMeasure then recomputes the collapsed height, decides whether
 * collapsing applies, and syncs the button visibility. collapse and expand flip mCollapsed,
 * request a new layout and notify the callback.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.utils.Log;

public class CollapsibleLayout extends FrameLayout {
    public static final String TAG = Log.tag(CollapsibleLayout.class);

    /**
     * Fixed at construction: it is true only when a collapsed height or line count is set and the
     * enabling attribute is true (which it is by default).
     */
    public boolean mCanCollapse;
    /**
     * Recomputed on each measure: it is true only when collapsing is allowed and the content is
     * taller than the collapsed height.
     */
    public boolean mCollapsible = true;
    public boolean mCollapsed = true;
    public int mExpandId;
    public int mCollapseId;
    public int mCollapseTxtId;
    public int mCollapsedHeight;
    public int mCollapsedLines;

    public View mExpandBtn;
    public View mCollapseBtn;
    public TextView mCollapseTxt;

    public ICallback mCallback;

    /**
     * Only constructors taking AttributeSet exist, so the view is meant to be created from XML.
     * Field initializers, including toggleStateClickListener, have already run when this body sets
     * the listener.
     */
    public CollapsibleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleLayout);
        mExpandId = a.getResourceId(5, 0);
        mCollapseId = a.getResourceId(3, 0);
        mCollapseTxtId = a.getResourceId(4, 0);
        mCollapsedLines = a.getInteger(2, 0);
        mCollapsedHeight = a.getDimensionPixelSize(1, 0);

        mCanCollapse = (mCollapsedHeight > 0 || mCollapsedLines > 0) && a.getBoolean(0, true);
        mCollapsible = mCanCollapse;
        a.recycle();

        setOnClickListener(toggleStateClickListener);
    }

    public CollapsibleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (mCollapseTxtId != 0) {
            mCollapseTxt = (TextView) findViewById(mCollapseTxtId);
            mCollapseTxt.setOnClickListener(toggleStateClickListener);
        }

        if (mCollapseId != 0) {
            mCollapseBtn = findViewById(mCollapseId);
            if (mCollapseBtn != null) {
                mCollapseBtn.setVisibility(GONE);
                mCollapseBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collapse();
                    }
                });
            }
        }

        if (mExpandId != 0) {
            mExpandBtn = findViewById(mExpandId);
            if (mExpandBtn != null) {
                mExpandBtn.setVisibility(GONE);
                mExpandBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expand();
                    }
                });
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Recomputed on every pass because line bounds depend on the current text layout. For
        // example, 3 collapsed lines in a 5-line text use the bounds of line index 2; a bottom of
        // 150 plus padding of 8 and 8 gives 166.
        mCollapsedHeight = calculateCollapsedHeight();

        // When the content already fits, collapsing is turned off. The buttons then hide and the
        // foreground is cleared.
        mCollapsible = mCanCollapse && getMeasuredHeight() > mCollapsedHeight;

        if (mCollapsible && mCollapsed) {
            // Children keep their full measured size, and only the frame's own height is cut,
            // which clips the content.
            setMeasuredDimension(getMeasuredWidth(), mCollapsedHeight);
            setForeground(getResources().getDrawable(R.drawable.collapsed_foreground));
        } else {
            setForeground(null);
        }

        // Run on every measure so the buttons follow the latest mCollapsible value, which only
        // measurement can determine.
        updateViews();
    }

    public final int calculateCollapsedHeight() {
        if (mCollapseTxt != null && mCollapsedLines > 0) {
            // This caps the index at the text's actual line count, so a short text uses its own
            // last line.
            int lineCount = Math.min(mCollapseTxt.getLineCount(), mCollapsedLines);

            Rect bounds = new Rect();
            mCollapseTxt.getLineBounds(lineCount - 1, bounds);
            // bottom of the last visible line
            int height = bounds.bottom;
            // consider inner paddings
            height += getPaddingTop() + getPaddingBottom();
            return height;
        } else {
            return mCollapsedHeight;
        }
    }

    public final void updateViews() {
        if (mCollapseBtn != null) {
            mCollapseBtn.setVisibility(mCollapsible && !mCollapsed ? VISIBLE : GONE);
        }

        if (mExpandBtn != null) {
            mExpandBtn.setVisibility(mCollapsible && mCollapsed ? VISIBLE : GONE);
        }
    }

    public OnClickListener toggleStateClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCollapsed) {
                expand();
            } else {
                collapse();
            }
        }
    };

    /**
     * Does nothing unless the last measure found the layout collapsible. requestLayout is needed
     * so onMeasure applies the clipped height again. The callback fires even if the layout was
     * already collapsed.
     */
    public void collapse() {
        if (mCollapsible) {
            mCollapsed = true;

            updateViews();

            requestLayout();

            if (mCallback != null) {
                mCallback.onCollapaseExpandChanged(this, mCollapsed);
            }
        }
    }

    /**
     * This mirrors collapse. The following measure pass returns the full height and removes the
     * foreground.
     */
    public void expand() {
        if (mCollapsible) {
            mCollapsed = false;

            updateViews();

            requestLayout();

            if (mCallback != null) {
                mCallback.onCollapaseExpandChanged(this, mCollapsed);
            }
        }
    }

    public interface ICallback {
        void onCollapaseExpandChanged(CollapsibleLayout view, boolean collapsed);
    }

    public void setCallback(ICallback cb) {
        mCallback = cb;
    }
}
