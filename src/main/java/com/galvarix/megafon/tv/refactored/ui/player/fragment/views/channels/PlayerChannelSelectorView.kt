/*
 * Lists channels in a strip that scrolls horizontally in portrait and vertically otherwise. update
 * fills a BaseAdapter wrapping ChannelSelectorDelegateAdapter and jumps to the selected row.
 * select moves the selection flag between items. The scroll helpers then bring the chosen position
 * into view after a delay. Host code listens through onChannelClick and onScrolled.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.channels

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerChannelSelectorBinding
import com.galvarix.megafon.tv.refactored.extension.asDpToPx
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.RecyclerViewDelayListener
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.decoration.CollectionItemOffsetDecoration
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.galvarix.megafon.tv.utils.list.BaseAdapter

class PlayerChannelSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        bindingInflate<ViewPlayerChannelSelectorBinding>(R.layout.view_player_channel_selector)

    /**
     * Invoked through the delegate adapter's listener, so it fires only for available channels.
     */
    var onChannelClick: ((ChannelDataItem)->Unit)? = null
    /**
     * Read at each delayed scroll event, so assigning it after construction still takes effect.
     */
    var onScrolled: (()->Unit)? = null

    /**
     * Both are assigned inside init, so they are ready once the constructor returns.
     */
    private lateinit var adapter: BaseAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    init {
        binding.recyclerView.apply {
            // Orientation is read once at construction; the 4 dp padding and item offsets are
            // applied only along the scroll axis.
            val margin = 4.asDpToPx()
            val orientation = resources.configuration.orientation
            val layoutOrientation: Int
            val itemDecor: CollectionItemOffsetDecoration
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutOrientation = RecyclerView.HORIZONTAL
                setPadding(margin, 0, margin, 0)
                itemDecor = CollectionItemOffsetDecoration(margin, 0, margin, 0)
            } else {
                layoutOrientation = RecyclerView.VERTICAL
                setPadding(0, margin, 0, margin)
                itemDecor = CollectionItemOffsetDecoration(0, margin, 0, margin)
            }
            linearLayoutManager = LinearLayoutManager(context, layoutOrientation, false)
            addOnScrollListener(RecyclerViewDelayListener { onScrolled?.invoke() })
            val adapter = ChannelSelectorDelegateAdapter(
                object : ChannelSelectorDelegateAdapter.IChannelsListener {
                    override fun didSelectChannel(channel: ChannelDataItem, position: Int) {
                        onChannelClick?.invoke(channel)
                    }
                }
            )
            // The local val named adapter shadows this field, so the qualified this is needed to
            // store the wrapping BaseAdapter.
            this@PlayerChannelSelectorView.adapter = BaseAdapter(adapter)
            layoutManager = linearLayoutManager
            this.adapter = this@PlayerChannelSelectorView.adapter
            addItemDecoration(itemDecor)
        }
    }

    fun update(data: PlayerChannelsItem) {
        val channelsList = data.channelsList
        val showProgress = data.showProgress
        // While progress shows, the list is neither swapped nor scrolled, and the recycler's
        // visibility is left as it was.
        binding.progressView.visible(showProgress)
        if (showProgress) {
            return
        }
        binding.recyclerView.invisible(channelsList.isEmpty())
        adapter.swap(channelsList)
        // Posting defers the scroll until after the swap is queued on the view, so scrollToCurrent
        // sees the new snapshot.
        binding.recyclerView.post { scrollToCurrent() }
    }

    /**
     * Only rows whose flag actually changes are notified. Only the newly selected row triggers a
     * smooth scroll. Items that are not ChannelDataItem are skipped. An id with no match clears
     * every selection without scrolling.
     */
    fun select(id: String) {
        val snapshot = adapter.snapshot()
        snapshot.forEachIndexed { index, item ->
            val channel = item as? ChannelDataItem ?: return@forEachIndexed
            if (channel.id == id && !channel.isSelected) {
                channel.isSelected = true
                adapter.notifyItemChanged(index)
                smoothScrollTo(index)
            } else if (channel.id != id && channel.isSelected) {
                channel.isSelected = false
                adapter.notifyItemChanged(index)
            }
        }
    }

    fun scrollToCurrent() {
        val snapshot = adapter.snapshot()
        // indexOfFirst gives -1 when nothing is selected, and coerceAtLeast turns it into 0, the
        // first row.
        val position = snapshot.indexOfFirst { (it as ChannelDataItem).isSelected }.coerceAtLeast(0)
        // Jumps at once, then the delayed smooth scroll adjusts the final placement.
        binding.recyclerView.scrollToPosition(position)
        smoothScrollTo(position)
    }

    fun smoothScrollTo(position: Int) {
        val context = binding.recyclerView.context
        val smoothScroller = CenterSmoothScroller(context)
        smoothScroller.targetPosition = position
        // Each call posts its own runnable after 300 ms, so rapid calls queue several scrolls, run
        // in order.
        postDelayed({ linearLayoutManager.startSmoothScroll(smoothScroller) }, 300)
    }
}
