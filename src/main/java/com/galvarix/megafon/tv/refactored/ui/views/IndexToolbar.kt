/*
 * Toolbar that only holds a title or logo and up navigation, with extra buttons kept in an
 * end-aligned horizontal container, and that recolours the title, nav icon, buttons and tagged
 * children by blending two colours as scrolling progresses. init reads both colours from
 * attributes, builds the container and applies tintPercent(1f). onFinishInflate then moves
 * IndexToolbarMenuView children and tagged children from XML into the container through addButton.
 * tintPercent is where every colour is computed, and it skips work when nothing changed unless
 * forced. While detached, buttonContainer is null, and onAttachedToWindow restores it from
 * createdButtonContainer.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.widget.TintableImageSourceView
import androidx.lifecycle.LifecycleObserver

import com.google.android.gms.cast.framework.CastButtonFactory
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.extension.tint
import com.galvarix.megafon.tv.refactored.extension.setMarginTop
import com.galvarix.megafon.tv.refactored.ui.player.chromecast.ChromeCastMediaRouteButton
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.MenuTintUtils

/**
 * Умный Toolbar, сам по себе содержащий только title (или лого) и Up Navigation.
 * Кнопки все добавляются поштучно в отмеченный `buttonContainer` справа
 */
class IndexToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Toolbar(context, attrs, defStyle), LifecycleObserver {
    /**
     * Null while detached. Every use goes through `?.` or an early return, so calls made while
     * detached do nothing.
     */
    private var buttonContainer: LinearLayoutCompat? = null
    /**
     * Holds the container built in init, so onAttachedToWindow can restore buttonContainer after
     * onDetachedFromWindow cleared it.
     */
    private var createdButtonContainer: LinearLayoutCompat? = null
    /**
     * The setter calls visible(value) on the container only while attached, but it stores the
     * field in every case.
     */
    var isCollapsed: Boolean = false
    set(value) {
        buttonContainer?.visible(value)
        field = value
    }
    /**
     * Colour used at percent 1. It is set only from attribute index 0.
     */
    var tintColor = Color.RED
        private set
    /**
     * Colour used at percent 0. It is set only from attribute index 1.
     */
    var tintExpandedColor = Color.GREEN
        private set
    /**
     * Last colour applied to the title and container buttons, which tintPercent compares against.
     * If the blend in init equals this starting value, tintPercent(1f) finds no change and applies
     * nothing.
     */
    private var currentColor = Color.BLUE

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexToolbar, defStyle, 0)
            try {
                // 0 — цвет в свёрнутом состоянии, 1 — в развёрнутом
                if (typedArray.hasValue(0)) {
                    tintColor = typedArray.getColor(0, tintColor)
                }
                if (typedArray.hasValue(1)) {
                    tintExpandedColor = typedArray.getColor(1, tintExpandedColor)
                }
            } finally {
                // Runs in finally so the TypedArray is recycled even if reading a colour throws.
                typedArray.recycle()
            }
        }

        if (isInEditMode) {
            setBackgroundColor(Color.parseColor("#B38DAF"))
        }

        // Только содержимое разноцветное, фон тулбара прозрачный
        setBackgroundColor(Color.TRANSPARENT)

        setContentInsetsRelative(16.toPx, 4.toPx)

        // Built once here and kept for the toolbar's lifetime. addView makes it a direct child of
        // the toolbar.
        val buttonContainer = LinearLayoutCompat(context)
        val layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.END
        buttonContainer.layoutParams = layoutParams
        buttonContainer.orientation = LinearLayoutCompat.HORIZONTAL
        if (buttonContainer.isInEditMode()) {
            buttonContainer.setBackgroundColor(Color.parseColor("#F9B495"))
        }
        this.addView(buttonContainer)
        this.buttonContainer = buttonContainer
        this.createdButtonContainer = buttonContainer

        // Paints the collapsed colours from the start, so the title begins at tintColor.
        tintPercent(1f)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Matching children are collected first and moved afterwards. Removing them while indexing
        // up to childCount would shift the indexes and skip views.
        val children = mutableListOf<View>()
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is IndexToolbarMenuView
                    || child.tag == context.getString(R.string.index_toolbar_item_tag)) {
                children.add(child)
            }
        }
        children.forEach {
            removeView(it)
            // addButton inserts at index 0, so the container reverses XML order: children A then B
            // end up as B, A.
            addButton(it)
        }
    }

    /**
     * Применить процент прокрутки
     * [percent] в пределах 0..1f
     */
    fun tintPercent(percent: Float, force: Boolean = false) {
        val buttonContainer = this.buttonContainer ?: return

        // Blends from the expanded colour to the collapsed one. Percent 0 gives tintExpandedColor,
        // 1 gives tintColor, and 0.5 gives the per-channel midpoint.
        val tintColorForPercent = ColorUtils.blendARGB(tintExpandedColor, tintColor, percent)

        // Pre-step of check for any changes
        val children = buttonContainer.children.toList()
        var isChildColorChanged = false
        // Each direct IndexToolbarMenuView with its own tintColor blends from tintExpandedColor to
        // that tint instead. The result is written into its currentColor right away and also kept
        // in the map. A menu view with a null tintColor maps to null and falls back to the toolbar
        // colour.
        val changedColors: Map<View, Int?> =
            children.filterIsInstance<IndexToolbarMenuView>()
                .fold(mutableMapOf<View, Int?>()) { map, child ->
                    val childTintColor: Int? = child.tintColor?.let {
                        val childTintColorForPercent = ColorUtils.blendARGB(tintExpandedColor, it, percent)

                        if (childTintColorForPercent != child.currentColor) {
                            // Register a change, dispatch colors when all done
                            child.currentColor = childTintColorForPercent
                            isChildColorChanged = true
                        }
                        childTintColorForPercent
                    }
                    map.set(child, childTintColor)
                    map
                }
        val hasNoChanges = tintColorForPercent == currentColor && !isChildColorChanged

        // force repaints even when neither the toolbar colour nor any menu view colour changed.
        if (force || !hasNoChanges) {
            currentColor = tintColorForPercent
            val toolbarColors = ColorStateList.valueOf(tintColorForPercent)
            buttonContainer.children.forEach {
                // Views missing from changedColors get the toolbar colour. This includes a menu
                // view wrapped in a holder, because the holder, not the menu view, is the
                // container's child.
                val buttonColors: ColorStateList =
                    changedColors[it]?.let { changedColor -> ColorStateList.valueOf(changedColor) } ?: toolbarColors

                // Holders made by addButton with hideOnCollapse carry this tag. They stay visible
                // up to percent 0.90 and fade linearly, so 0.5 gives alpha 0.5 and 0.95 hides
                // them. The holder itself is neither an image nor text, so the tint goes to the
                // wrapped view.
                if (it.getTag(R.id.tagToolbarButtonIsHidden) == true) {
                    it.visible(percent <= 0.90)
                    it.alpha = 1 - percent
                    // Внутри холдера лежит только 1 элемент
                    val child = (it as ViewGroup).getChildAt(0)
                    tintView(child, buttonColors)
                } else {
                    tintView(it, buttonColors)
                }
            }

            // Direct toolbar children tagged with this string, outside the container, follow the
            // toolbar colour as well.
            val indexToolbarItemTag = context.getString(R.string.index_toolbar_item_tinted_tag)
            for (index in 0..childCount - 1) {
                val child = getChildAt(index)
                if (child.tag == indexToolbarItemTag) {
                    tintView(child, toolbarColors)
                }
            }

            setTitleTextColor(toolbarColors)
            // The nav icon gets the plain blended colour, not a ColorStateList.
            MenuTintUtils.tintNavIcon(this, tintColorForPercent)
        }
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        buttonContainer = createdButtonContainer
    }

    override fun onDetachedFromWindow() {
        // Until re-attach, tintPercent, addButton and isCollapsed no longer touch any buttons.
        buttonContainer = null
        super.onDetachedFromWindow()
    }

    override fun setNavigationIcon(icon: Drawable?) {
        // mutate() keeps the tint from spreading to other drawables that share this state. The
        // icon is tinted with tintColor, whatever the current scroll blend is.
        val newIcon = icon?.mutate()?.apply {
            tint(tintColor)
        }
        super.setNavigationIcon(newIcon)
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets? {
        // Uses the top system window inset as the toolbar's top margin. The insets are returned
        // unchanged, and a null passes through.
        insets?.let {
            setMarginTop(it.systemWindowInsetTop)
        }
        return insets
    }

    /**
     * Добавить кнопку на панель [IndexToolbar], будет окрашена в текущий цвет
     */
    fun addButton(view: View, hideOnCollapse: Boolean = false) {
        if (isInEditMode) {
            view.setBackgroundColor(Color.parseColor("#ABABD1"))
        }
        // Image views get a fixed 24 by 24 toPx box, and other views wrap their content. Both get
        // weight 1 and 12 toPx side margins.
        val layoutParams: LinearLayoutCompat.LayoutParams =
            if (view is AppCompatImageView) {
                LinearLayoutCompat.LayoutParams(24.toPx, 24.toPx)
                    .apply {
                        weight = 1f
                    }
            } else {
                LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        weight = 1f
                    }
            }
        layoutParams.setMargins(12.toPx, 0, 12.toPx, 0)
        view.layoutParams = layoutParams
        // A menu view starts in its own last blended colour. Any other view, or a menu view with a
        // null currentColor, starts in the toolbar's currentColor.
        val iconColor: Int = (view as? IndexToolbarMenuView)?.currentColor ?: currentColor
        val menuColors = ColorStateList.valueOf(iconColor)
        tintView(view, menuColors)

        if (hideOnCollapse) {
            // Wraps the view so tintPercent can recognise it by the tag and fade it.
            val holder = FrameLayout(context)
            holder.addView(view)
            holder.setTag(R.id.tagToolbarButtonIsHidden, hideOnCollapse)
            // Index 0 puts the newest button at the start of the container. While detached, the
            // view is not added anywhere.
            buttonContainer?.addView(holder, 0)
        } else {
            buttonContainer?.addView(view, 0)
        }
    }

    fun tintView(view: View, colorList: ColorStateList) {
        // Only views implementing TintableImageSourceView and TextViews are tinted; layouts and
        // other views are left unchanged.
        when (view) {
            is TintableImageSourceView -> view.supportImageTintList = colorList
            is TextView -> view.setTextColor(colorList)
        }
    }

    fun addToolbarChromeCast() {
        // Adds no Cast button once the GoogleServicesDisabled one-shot event has occurred.
        if (OneShotEvent.GoogleServicesDisabled.isOccurred()) {
            return
        }

        val castMediaRouteButton = ChromeCastMediaRouteButton(context)
        CastButtonFactory.setUpMediaRouteButton(AppInstance.getAppContext(), castMediaRouteButton)
        castMediaRouteButton.setImageTintColor(R.color.black)
        castMediaRouteButton.setBackgroundResource(R.drawable.selectable_item_background)
        castMediaRouteButton.listener = object : ChromeCastMediaRouteButton.ChromeCastButtonListener {
            override fun performClick(): Boolean {
                return true
            }
        }

        // Added like any other button, so it takes part in tintPercent's recolouring.
        addButton(castMediaRouteButton)
    }
}
