/*
 * Turns a loaded image into a round avatar for Picasso. The source is scaled to a targetCircleSize
 * square and drawn through a circular bitmap shader. The result is placed in the middle of a
 * larger square padded by strokeThickness on every side. When isWinner is set, a radial halo
 * fading from translucent white to transparent is painted on that larger square before the avatar.
 * Each intermediate bitmap is recycled once copied, so only the returned bitmap stays usable.
 */
package com.galvarix.megafon.tv.refactored.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.squareup.picasso.Transformation

/**
 *
 * Usage example:
 *`    Picasso.get()
 *          .load(it.poll_img)
 *          .transform(VoteWinnerCircleTransformation(binding.root.context,
 *                  isWinner = isWinner)
 *          )
 *          .into(binding.imageView)`
 */
class VoteWinnerCircleTransformation(
        val context: Context,
        val isWinner: Boolean,
        private val targetCircleSize: Int = 32.toPx, // no stroke
        private val strokeThickness: Int = 2.toPx
) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        // With the defaults, 32 dp plus 2 dp on each side gives a 36 dp square with an 18 dp
        // radius.
        val size = targetCircleSize + strokeThickness * 2
        val sizeF = size.toFloat()
        val radiusF = sizeF / 2f
        val targetCircleSizeF = targetCircleSize.toFloat()
        // read before the source may be recycled
        val config = source.config

        // scale the source to the inner circle size
        val scaledBitmap = Bitmap.createScaledBitmap(source, targetCircleSize, targetCircleSize, false)
        if (scaledBitmap != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle()
        }

        val output = Bitmap.createBitmap(targetCircleSize, targetCircleSize, config)
        val paintCircle = Paint().apply {
            shader = BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // Smooth edges
            isAntiAlias = true
        }
        val canvas = Canvas(output)
        canvas.drawCircle(targetCircleSizeF / 2, targetCircleSizeF / 2, targetCircleSizeF / 2, paintCircle)
        // If no scaling happened, this is the source itself, so the source ends up recycled either
        // way.
        scaledBitmap.recycle()

        // outer circle
        val outputFinal = Bitmap.createBitmap(size, size, config)
        val paintWinnerCircle =
                Paint().apply {
                    // The first stop is the inner radius over the outer radius, 16/18 ≈ 0.89 with
                    // defaults. The color stays solid under the avatar and fades to transparent
                    // across the stroke ring.
                    shader = RadialGradient(radiusF, radiusF, radiusF,
                            listOf(
                                    context.color(R.color.white_op_70),
                                    Color.parseColor("#00ffffff")
                            ).toIntArray(),
                            listOf(
                                    targetCircleSizeF / 2 / radiusF,
                                    1f
                            ).toFloatArray(),
                            Shader.TileMode.CLAMP
                    )
                    // Smooth edges
                    style = Paint.Style.FILL
                    isAntiAlias = true
                }.takeIf { isWinner }
        val canvasOuter = Canvas(outputFinal)
        // takeIf yields null for non-winners, so the ring stays transparent while the avatar keeps
        // the same offset and output size.
        paintWinnerCircle?.let {
            // Draw outer circle
            canvasOuter.drawCircle(radiusF, radiusF, radiusF, it)
        }
        // Draw inner in center, as size = targetCircleSize + strokeThickness * 2
        canvasOuter.drawBitmap(output, strokeThickness.toFloat(), strokeThickness.toFloat(), null)
        output.recycle()
        return outputFinal
    }

    /**
     * The key carries every value that changes the pixels, so winner and non-winner versions of
     * one image are cached apart.
     */
    override fun key() = "circle" + isWinner + targetCircleSize + strokeThickness
}
