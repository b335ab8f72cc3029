/*
 * Shows banners in a horizontal RecyclerView that snaps to one page at a time, advances it on a
 * timer, and reports taps and page shows to analytics. Data enters through update, which swaps the
 * adapter's list and starts or stops the timer; an empty list becomes a single placeholder. The
 * scroll listener drives the rest: any horizontal move stops the timer, and once exactly one page
 * is visible it records the selected position, restarts the timer and sends a show event. Between
 * those points it fades and shifts the text of the two visible pages. Visibility changes and
 * isHidden also start and stop the timer.
 */
package com.galvarix.megafon.tv.refactored.ui.views.banners

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.toScreenFunnel
import com.galvarix.megafon.tv.databinding.ViewNewBannerSliderBinding
import com.galvarix.megafon.tv.model.entity.BannerScreen
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.FragmentNavigator
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsIndexFragment
import com.galvarix.megafon.tv.refactored.ui.views.banners.delegate.BannerDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.views.banners.delegate.BannerEmptyDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.views.banners.delegate.BannerEmptyViewItem
import com.galvarix.megafon.tv.refactored.ui.views.banners.delegate.BannerViewItem
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class BannerSliderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Injected through Koin and used only for the product-click event in onBannerClick.
     */
    private val googleAnalytics: GoogleAnalyticsCore by inject()
    private val binding: ViewNewBannerSliderBinding = bindingInflate(R.layout.view_new_banner_slider)

    /**
     * Set by the host; while null, a banner tap still sends its analytics events but opens
     * nothing.
     */
    var fragNav: FragmentNavigator? = null

    /**
     * Built on first use with the banner delegate and the placeholder delegate, so it can hold
     * real banners and the empty item.
     */
    private val pagerAdapter: BaseAdapter by lazy {
        BaseAdapter {
            listOf(
                bannerDelegate,
                BannerEmptyDelegateAdapter()
            )
        }
    }

    /**
     * Reads isTallImage once, when first created; later changes reach it only through the
     * isTallImage setter.
     */
    internal val bannerDelegate: BannerDelegateAdapter by lazy {
        BannerDelegateAdapter(isTallImage, ::onBannerClick)
    }
    /**
     * The running countdown, or null until the first start; onVisibilityAggregated restarts only
     * when this exists and is disposed.
     */
    private var disposableTimer: Disposable? = null
    val pagerScrollListener = PagerScrollListener()

    var isTallImage: Boolean = false
        set(value) {
            // Redraws existing pages only when the flag really changes and there is something to
            // redraw.
            if (bannerDelegate.isTallBanner != value) {
                bannerDelegate.isTallBanner = value
                if (pagerAdapter.itemCount > 0) {
                    pagerAdapter.notifyDataSetChanged()
                }
            }
            field = value
        }

    init {
        setupLayout()
    }

    var bannerScreen: BannerScreen? = null

    var isHidden: Boolean = false
        set(value) {
            // The field is assigned before starting because startAutoScroll checks isHidden
            // through isAutoScrollEnabled; setting the same value again does nothing.
            if (!value && field != value) {
                field = value
                startAutoScroll()
            }
            if (value && field != value) {
                field = value
                stopAutoScroll()
            }
        }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Passes the same insets to every child and returns them unconsumed, so each child sees
        // the full insets.
        children.forEach { child ->
            child.dispatchApplyWindowInsets(insets)
        }

        return insets
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)

        when (isVisible) {
            // A timer that was never created is not started here; becoming visible only resumes
            // one that was stopped.
            true -> if (disposableTimer?.isDisposed == true) startAutoScroll()
            false -> stopAutoScroll()
        }
    }

    /**
     * Needs at least two pages, so the single placeholder shown for an empty list never
     * auto-scrolls.
     */
    fun isAutoScrollEnabled(): Boolean = pagerAdapter.itemCount >= 2 && !isHidden

    fun update(items: List<BannerViewItem>, screen: BannerScreen, lifecycleOwner: LifecycleOwner?) {
        val isEmpty: Boolean = items.isEmpty()
        binding.stubViewBanner.gone()
        // Replaces the whole list without diffing, so every page is rebound.
        pagerAdapter.swapWithoutDiffUtils(if (isEmpty) emptyItems else items)
        // Only real banners jump back to the first page, without animation, so the next
        // auto-advance goes to position 1.
        if (!isEmpty) pagerScrollListener.resetScrollPosition()

        bannerScreen = screen

        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
            }
        })

        if (isEmpty) stopAutoScroll() else startAutoScroll()
    }

    fun startAutoScroll() {
        // Any running timer is disposed first, so at most one countdown exists at a time.
        if (!isAutoScrollEnabled()) return
        stopAutoScroll()
        Timber.d("Banner timer scroll on screen $bannerScreen: started")
        // Ticks every 10 ms; on the 500th tick scrolls to the next page and completes
        disposableTimer = Observable.interval(10, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // With 10 ms ticks, tick 500 arrives after about five seconds; the takeUntil below
                // then ends the stream, and the timer restarts from onScrolled once the new page
                // settles.
                val value = it % 500
                if (it > 0 && value == 0L) {
                    var pos = pagerScrollListener.selectedPos + 1
                    // Wraps to the first page, e.g. with 3 items and selectedPos 2, pos 3 becomes
                    // 0.
                    if (pos > pagerAdapter.itemCount - 1) pos = 0
                    binding.recyclerView.smoothScrollToPosition(pos)
                }
            }
            .takeUntil { it == 500L }
            .doOnComplete { stopAutoScroll() }
            .subscribe()
    }

    fun stopAutoScroll() {
        // Does nothing when no timer exists or it is already disposed, so repeated calls log only
        // once.
        disposableTimer?.run {
            if (!isDisposed) {
                dispose()
                Timber.d("Banner timer scroll on screen $bannerScreen: stopped")
            }
        }
    }

    private val emptyItems = listOf(BannerEmptyViewItem())

    fun setupLayout() {
        binding.recyclerView.run {
            adapter = pagerAdapter
            layoutManager = BannerLayoutManager(context)
            setHasFixedSize(true)

            // The snap helper makes each fling or drag settle on exactly one page, which
            // onScrolled relies on to spot a settled page.
            PagerSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(pagerScrollListener)
        }
        // The stub stays visible until the first update hides it.
        binding.stubViewBanner.visible()
    }

    fun onBannerClick(itemViewItem: BannerViewItem, position: Int) {
        // Without a screen no analytics context can be built, so the tap is ignored entirely.
        if (bannerScreen == null) return
        GAHelper.get().sendTapBannerEvent(
            bannerScreen, itemViewItem.contentId, itemViewItem.contentName, itemViewItem.contentKind, position
        )

        // One context is shared by the analytics event and the details screen, so both carry the
        // same funnel, position and entry point.
        val clickContext = ActionContext(
            bannerScreen!!.toScreenFunnel(),
            ItemPosition(contentIdx = position),
            EntryPoint.Banner
        )

        Timber.d("[AnalyticsV2] [bannerClick] clickContext: $clickContext")

        googleAnalytics.sendProductClick(
            contentName = itemViewItem.contentName,
            product = with(BannerViewItem) { itemViewItem.toEcommerceProduct() },
            actionContext = clickContext
        )

        val details = ContentDetailsIndexFragment.newInstance(
            contentId = itemViewItem.contentId,
            contentKind = itemViewItem.contentKind,
            actionContext = clickContext
        )
        fragNav?.pushFragment(details)
    }

    inner class PagerScrollListener : RecyclerView.OnScrollListener() {
        var userScrollAction: Boolean = false
        var selectedPos: Int = 0
            private set
        private var previousScrollState: Int = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Moves with no horizontal change are ignored; any real horizontal move, user or
            // automatic, stops the countdown.
            if (dx == 0) {
                return
            } else {
                stopAutoScroll()
            }
            val layoutManager = recyclerView.layoutManager as? BannerLayoutManager ?: return
            val scrollOffset = recyclerView.computeHorizontalScrollOffset()
            // Assumes each page is as wide as this view, e.g. width 1000 and offset 2300 give
            // startOffset 300 and pageOffset 0.3.
            val startOffset = scrollOffset % measuredWidth
            val pageOffset = startOffset.toFloat() / measuredWidth
            val firstPosition: Int = layoutManager.findFirstVisibleItemPosition()
            val lastPosition: Int = layoutManager.findLastVisibleItemPosition()
            recyclerView.getChildAt(0)?.let { transformPage(it, -pageOffset) }
            // Two visible items mean a page is mid-transition: the outgoing child gets -0.3 and
            // the incoming one 0.7 in that example.
            if (firstPosition != lastPosition) {
                recyclerView.getChildAt(1)?.let { transformPage(it, 1 - pageOffset) }
            } else {
                // A single visible item means the pager has settled; the position comes from
                // BannerLayoutManager.getCurrentPosition, and the show event is sent only for real
                // banners, not the placeholder.
                selectedPos = layoutManager.getCurrentPosition()
                startAutoScroll()
                (pagerAdapter.getItemAt(selectedPos) as? BannerViewItem)
                    ?.run {
                        if (bannerScreen != null) {
                            GAHelper.get().sendBannerShowEvent(
                                bannerScreen, this.contentId, this.contentName, this.contentKind, selectedPos
                            )
                        }
                    }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Because && binds tighter than ||, this reads as (dragging then settling) or any
            // entry into dragging.
            if (previousScrollState == RecyclerView.SCROLL_STATE_DRAGGING
                && newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING
            ) {
                // user started scrolling View
                userScrollAction = true
            } else if (previousScrollState == RecyclerView.SCROLL_STATE_SETTLING
                && newState == RecyclerView.SCROLL_STATE_IDLE
            ) {

                // scrolling settled
                userScrollAction = false
            }
            previousScrollState = newState
        }

        fun resetScrollPosition() {
            selectedPos = 0
            binding.recyclerView.layoutManager?.scrollToPosition(0)
        }

        fun transformPage(view: View, offset: Float) {
            // width / 4 is integer division; with width 1000 and offset 0.7, text shifts 175 px
            // and alpha becomes 0.3.
            val translation = offset.coerceIn(-1f, 1f) * (width / 4)
            val alpha = 1 - offset
            val tvTitle = view.findViewById<TextView>(R.id.textTitle)
            val tvSubTitle = view.findViewById<TextView>(R.id.textSubtitle)
            val tvSticker = view.findViewById<TextView>(R.id.textSticker)

            tvTitle?.translationX = translation
            tvSubTitle?.translationX = translation
            tvSticker?.translationX = translation

            tvTitle?.alpha = alpha
            tvSubTitle?.alpha = alpha
            tvSticker?.alpha = alpha
        }
    }

    companion object
}
