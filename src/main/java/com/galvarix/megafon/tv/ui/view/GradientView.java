/*
 * Base for views whose background is a rectangle filled by a shader that a subclass makes from one
 * base color. A ShaderFactory asks createShader for a new shader at each new drawable size.
 * setBaseColor stores the color and rebuilds the background drawable, and a base color of 0
 * removes the background.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;

import com.galvarix.megafon.tv.utils.UIUtils;

public abstract class GradientView extends View {

    /**
     * ShapeDrawable calls resize with its own size whenever its bounds change, so the shader
     * always fits the view.
     */
    public ShapeDrawable.ShaderFactory mShaderFactory;

    /**
     * 0 means no background. Because of this, a fully transparent black base color cannot be
     * drawn.
     */
    public int mBaseColor;

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        mShaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Reads mBaseColor when the shader is made, not when the factory is created.
                return createShader(mBaseColor, width, height);
            }
        };

        // At construction mBaseColor is still 0, so this clears the background until a subclass
        // sets a color.
        applyColor();
    }

    public abstract Shader createShader(int baseColor, int width, int height);

    public void applyColor() {
        if (mBaseColor != 0) {
            // A new drawable on every call makes the factory run again at the current size with
            // the new color.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());

            shapeDrawable.setShaderFactory(mShaderFactory);

            UIUtils.setViewBackgroundDrawable(this, shapeDrawable);

        } else {
            UIUtils.setViewBackgroundDrawable(this, null);
        }
    }

    public int getBaseColor() {
        return mBaseColor;
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;

        applyColor();
    }
}
