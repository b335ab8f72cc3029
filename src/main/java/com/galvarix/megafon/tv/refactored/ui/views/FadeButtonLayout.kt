/*
 * Vertical LinearLayout that paints its own background. A gradient band the height of its top
 * padding runs from transparent white at the top to the fade color at the band's bottom, and a
 * solid fill covers the rest down to the full height. Both colors come from XML attributes,
 * falling back to the white color resource.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.LinearLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.updatePadding

class FadeButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    private var fadeStartColor = 0x00_00_00_00
    private var backgroundSolidColor = 0x00_00_00_00
    private val topPadding = 24.toPx

    init {
        orientation = LinearLayout.VERTICAL
        updatePadding(top = topPadding)
        context.obtainStyledAttributes(attrs, R.styleable.FadeButtonLayout).apply {
            try {
                backgroundSolidColor = getColor(1,
                    context.color(R.color.white)
                )
            } catch (ignore: Exception) {
            }
            try {
                fadeStartColor = getColor(0,
                    context.color(R.color.white)
                )
            } catch (ignore: Exception) {
            }
        }.recycle()

        // A ViewGroup skips onDraw by default, so without this neither band would be painted.
        setWillNotDraw(false)
    }

    /**
     * The lazy paints are built on first draw, after init has read both colors, so they pick up
     * the XML values.
     */
    private val solidPaint: Paint by lazy {
        Paint().also {
            it.color = backgroundSolidColor
        }
    }

    private val fadePaint: Paint by lazy {
        Paint().also {
            it.shader = LinearGradient(
                0f, 0f, 0f, topPadding.toFloat(),
                Color.parseColor("#00ffffff"), fadeStartColor,
                Shader.TileMode.CLAMP
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), topPadding.toFloat(), fadePaint)
        // The solid band starts where the fade ends, at topPadding, so the two meet with no gap.
        // Children are drawn afterwards, on top of both bands.
        canvas.drawRect(
            0f, topPadding.toFloat(),
            width.toFloat(), height.toFloat(), solidPaint
        )
    }
}
