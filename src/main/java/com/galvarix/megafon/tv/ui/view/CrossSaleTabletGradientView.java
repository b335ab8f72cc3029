/*
 * Draws a horizontal cross-sale fade for tablets. The gradient is at factor 1.0 at both side edges
 * and 0.0 across the middle. The base color comes from the light or dark cross-sale theme, and
 * light is the default.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.AbsCrossSaleItem;
import com.galvarix.megafon.tv.model.entity.ICrossSaleGradientOverlay;
import com.galvarix.megafon.tv.utils.UIUtils;

public class CrossSaleTabletGradientView extends GradientView implements ICrossSaleGradientOverlay {
    public CrossSaleTabletGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossSaleTabletGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets a base color at once, because GradientView leaves the background empty while the
        // color is 0.
        setTheme(AbsCrossSaleItem.Theme.light);
    }

    @Override
    public Shader createShader(int baseColor, int width, int height) {
        // The gradient line crosses the vertical center from x 0 to the full width.
        int x0 = 0;
        int x1 = width;
        int y0 = height / 2;
        int y1 = y0;

        // Null positions spread the four colors evenly. With a width of 900 the stops fall at x 0,
        // 300, 600 and 900, so the band from 300 to 600 stays at factor 0.0 and the fade happens
        // in the outer thirds.
        return new LinearGradient(x0, y0, x1, y1,
                new int[] {
                        UIUtils.getTransparentColor(baseColor, 1.0f),
                        UIUtils.getTransparentColor(baseColor, 0.0f),
                        UIUtils.getTransparentColor(baseColor, 0.0f),
                        UIUtils.getTransparentColor(baseColor, 1.0f),
                },
                null,
                Shader.TileMode.CLAMP);
    }

    /**
     * Applies the light or dark cross-sale background color,
     * as required by the interface ICrossSaleGradientOverlay.
     */
    @Override
    public void setTheme(AbsCrossSaleItem.Theme theme) {
        // Each theme change goes through setBaseColor, which rebuilds the background drawable with
        // the new color.
        setBaseColor(getContext().getResources().getColor(
                theme == AbsCrossSaleItem.Theme.light
                        ? R.color.general_cross_sale_light_background
                        : R.color.general_cross_sale_dark_background
        ));
    }
}
