/*
 * A FrameLayout that shows a sticker's text on a tinted background, or hides itself when there is
 * nothing to show. bindToSticker switches visibility on every call, so one view can be rebound to
 * different stickers, or to none. The text colour always comes from the sticker, but the tint can
 * be overridden by a feature flag.
 */
package com.galvarix.megafon.tv.refactored.ui.main.sticker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewStickerBinding
import com.galvarix.megafon.tv.model.entity.Sticker
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class StickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated when the view is constructed, so binding is ready before the first
     * bindToSticker call.
     */
    private val binding = bindingInflate(R.layout.view_sticker) as ViewStickerBinding

    fun bindToSticker(sticker: Sticker?) {
        // A null sticker, or a sticker whose text is null or empty, hides the view and skips all
        // styling.
        if (sticker == null || sticker.text.isNullOrEmpty()) {
            gone()
            return
        }
        visible()
        // When the isYota feature is on, the tint is always dark_sky_blue and the sticker's own
        // backgroundColor is ignored.
        val bgColor = if (AppInstance.getFeatures().isYota) {
            ColorStateList.valueOf(ResHelper.getColor(R.color.dark_sky_blue))
        } else {
            ColorStateList.valueOf(sticker.backgroundColor)
        }
        with(binding.textSticker) {
            ViewCompat.setBackgroundTintList(this, bgColor)
            text = sticker.text
            setTextColor(sticker.textColor)
        }
    }
}
