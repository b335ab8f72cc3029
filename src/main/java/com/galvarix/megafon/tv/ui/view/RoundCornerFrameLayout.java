/*
 * Clips this layout and its children to a rounded rectangle through the view outline, not through
 * canvas drawing. The corner radius and the top-only flag are read from XML in init. The outline
 * provider reads both fields each time the outline is computed.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.galvarix.megafon.tv.R;

public class RoundCornerFrameLayout extends FrameLayout {

    public final Path stencilPath = new Path();
    public float cornerRadius = 0;
    public boolean roundOnlyTopCorners = false;

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setRoundOnlyTopCorners(boolean roundOnlyTopCorners) {
        this.roundOnlyTopCorners = roundOnlyTopCorners;
        invalidate();
    }

    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerFrameLayout);
            // Index 1 is the corner radius in whole pixels, where the default 0 gives square
            // corners. Index 0 is the top-only flag, which defaults to the field's initial false.
            cornerRadius = a.getDimensionPixelSize(1, 0);
            roundOnlyTopCorners = a.getBoolean(0, roundOnlyTopCorners);
            a.recycle();
        }

        // Clipping to the outline makes everything drawn by this view and its children follow the
        // rounded shape the provider builds.
        setOutlineProvider(new ClipOutlineProvider());
        setClipToOutline(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        stencilPath.reset();
        stencilPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        stencilPath.close();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public class ClipOutlineProvider extends ViewOutlineProvider {
        private ClipOutlineProvider() {
        }

        @Override
        public void getOutline(View view, Outline outline) {
            int widthDiff = view.getWidth();
            float cornerRadiusSum = cornerRadius;

            // extending the outline below the view hides the bottom rounded corners
            int heightDiff = roundOnlyTopCorners ? (int) (view.getHeight() + cornerRadiusSum) : view.getHeight();

            outline.setRoundRect(0, 0, widthDiff, heightDiff, cornerRadiusSum);
        }
    }
}
