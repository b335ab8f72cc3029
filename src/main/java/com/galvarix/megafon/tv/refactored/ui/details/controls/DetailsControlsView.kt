/*
 * A horizontal row of DetailsButtonView controls for like, dislike, favourite and offline
 * download, each driven by setter calls. setOfflineState turns an OfflineState into the offline
 * button's icon, text and enabled and activated flags, stores it, and then calls
 * updateOfflineAnimation. That method pulses the icon only while a progress state is current. The
 * pulse is paused and resumed either by a lifecycle observer registered in setLifeCycleOwner and
 * removed on detach, or by calling onResume and onPause directly.
 */
package com.galvarix.megafon.tv.refactored.ui.details.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewDetailsControlsBinding
import com.galvarix.megafon.tv.model.entity.Rate
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class DetailsControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var binding: ViewDetailsControlsBinding
    /**
     * Changed only by setFavorite, so it always matches the favourite button's activated state and
     * label.
     */
    var isFavorite: Boolean = false
        private set
    /**
     * The last state given to setOfflineState; updateOfflineAnimation reads it to decide whether
     * to pulse.
     */
    private var offlineState: OfflineState? = null
    /**
     * Kept only so the observer can be removed from the same lifecycle in onDetachedFromWindow.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            updateOfflineAnimation()
        }

        override fun onPause(owner: LifecycleOwner) {
            binding.buttonOffline.getIconView().clearAnimation()
        }
    }

    init {
        orientation = LinearLayout.HORIZONTAL
        binding = bindingInflate(R.layout.view_details_controls)
        // Starting as Disabled passes false to visible for the offline button and ensures no
        // animation is running.
        setOfflineState(OfflineState.Disabled)
    }

    val viewButtonLike: View get() {
        return binding.buttonLike
    }

    val viewButtonDislike: View get() {
        return binding.buttonDislike
    }

    val viewButtonFavorite: View get() {
        return binding.buttonFavorite
    }

    val viewButtonOffline: View get() {
        return binding.buttonOffline
    }

    fun setFavorite(value: Boolean) {
        isFavorite = value
        binding.buttonFavorite.apply {
            isActivated = value
            setText(if (value) R.string.button_in_favorite else R.string.button_add_favorite)
        }
    }

    override fun onDetachedFromWindow() {
        // After detach, later resume or pause events from the owner no longer reach this view's
        // icon.
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        super.onDetachedFromWindow()
    }

    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner?) {
        // Lifecycle sends catch-up events to a newly added observer, so registering while the
        // owner is resumed runs onResume right away and may start the pulse.
        lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
        this.lifecycleOwner = lifecycleOwner
    }

    fun onResume() {
        updateOfflineAnimation()
    }

    fun onPause() {
        binding.buttonOffline.getIconView().clearAnimation()
    }

    fun setLike(rate: Rate) {
        binding.buttonLike.apply {
            isActivated = rate.set
            setText(rate.text)
        }
    }

    fun setDislike(rate: Rate) {
        binding.buttonDislike.apply {
            isActivated = rate.set
            setText(rate.text)
        }
    }

    fun setOfflineState(state: OfflineState) {
        this.offlineState = state

        binding.buttonOffline.apply {
            // Every call re-enables the button first, so CompleteMovie is the only state that
            // leaves it disabled.
            isEnabled = true
            visible(state !is OfflineState.Disabled)

            when (state) {
                OfflineState.Default -> {
                    setIcon(R.drawable.ic_download_default)
                    setText(R.string.offline_button_download)
                    isActivated = false
                }
                is OfflineState.CompleteSeries, is OfflineState.CompleteMovie -> {
                    if (state is OfflineState.CompleteSeries) {
                        // The count both picks the plural form and fills the format argument; for
                        // example, filesCount 3 selects the form for 3 and inserts 3.
                        val text = context.resources.getQuantityString(R.plurals.episodes, state.filesCount, state.filesCount)
                        setText(text)
                    } else {
                        isEnabled = false
                        setText(R.string.offline_button_complete)
                    }
                    setIcon(R.drawable.ic_download_complete)
                    isActivated = true
                }
                is OfflineState.ProgressMovie, is OfflineState.ProgressSeries -> {
                    if (state is OfflineState.ProgressSeries) {
                        setText(context.getString(R.string.offline_button_progress_multiple, state.progress, state.filesCount))
                    } else if (state is OfflineState.ProgressMovie) {
                        setText(context.getString(R.string.offline_button_progress, state.progress))
                    }
                    setIcon(R.drawable.ic_download_default)
                    isActivated = true
                }
                OfflineState.Paused -> {
                    setIcon(R.drawable.ic_download_pause)
                    setText(R.string.offline_button_paused)
                    isActivated = true
                }
                OfflineState.Error -> {
                    setIcon(R.drawable.ic_download_error)
                    setText(R.string.offline_button_error)
                    isActivated = true
                }
                // Disabled leaves the previous icon, text and activated flag untouched; only
                // visibility and enabled change.
                OfflineState.Disabled -> Unit
            }
        }
        // Runs after every state change, so moving from a progress state to Paused, for example,
        // stops the pulse.
        updateOfflineAnimation()
    }

    fun updateOfflineAnimation() {
        val btn = binding.buttonOffline
        if (
            offlineState is OfflineState.ProgressMovie || offlineState is OfflineState.ProgressSeries
        ) {
            // The null check keeps a running pulse going across progress updates, for example from
            // 10 to 11, instead of restarting it on each update.
            if (btn.getIconView().animation == null) {
                btn.getIconView().startAnimation(
                    AlphaAnimation(1.0f, 0.2f).apply {
                        duration = 600
                        interpolator = LinearInterpolator()
                        repeatCount = Animation.INFINITE
                        repeatMode = Animation.REVERSE
                    }
                )
            }
        } else {
            btn.getIconView().clearAnimation()
        }
    }
}
