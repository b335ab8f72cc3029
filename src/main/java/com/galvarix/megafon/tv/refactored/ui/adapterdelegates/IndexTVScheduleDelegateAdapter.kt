/*
 * Binds a TVScheduleItem to a schedule preview row: channel name, record badge, logo, favorite
 * toggle and up to three program cards. Each tap goes to the matching constructor callback. The
 * first program card is marked active and cards beyond the program count are hidden. Both the
 * channel section and the open-schedule button call onScheduleClick.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.TvSchedulePreviewListItemBinding
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class IndexTVScheduleDelegateAdapter(
    private val onPlayClick: (Channel, Program, Ownership?) -> Unit,
    private val onProgramClick: (Channel, Program, Int) -> Unit,
    private val onScheduleClick: (Channel, Ownership?) -> Unit,
    private val onFavoriteClick: (Channel) -> Unit
): BaseDelegateAdapter() {
    override val layoutId: Int = R.layout.tv_schedule_preview_list_item

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        // Relies on isForViewType sending only TVScheduleItem entries here, since any other type
        // throws ClassCastException.
        val item = items[position] as TVScheduleItem
        val binding = holder.binding as TvSchedulePreviewListItemBinding
        binding.textChannelName.text = item.channel.name
        binding.imageRecord.visible(item.channel.isRecorded)
        binding.channelSection.setOnClickListener { onScheduleClick(item.channel, item.ownership) }

        Picasso.with(binding.root.context)
            .load(item.channel.images?.logoSchedule)
            .into(binding.imageChannelLogo)

        binding.buttonFavorite.isActivated = item.isFavorite
        binding.buttonFavorite.setOnClickListener {
            onFavoriteClick(item.channel)
        }

        // Uses as many of the three card views as there are programs. For example, five programs
        // still give three cards, so the fourth and fifth are not shown.
        val cardItems = when(item.programs.size) {
            0 -> emptyList()
            1 -> listOf(binding.tvcast1)
            2 -> listOf(binding.tvcast1, binding.tvcast2)
            else -> listOf(binding.tvcast1, binding.tvcast2, binding.tvcast3)
        }

        cardItems.forEachIndexed { number, view ->
            val program = item.programs[number]
            view.isActive = number == 0
            view.visible()
            // The card is told whether any ownership exists, not whether its status is active.
            view.bindToData(program, item.ownership != null)
            view.setPlayClickListener {
                onPlayClick(item.channel, program, item.ownership)
            }
            view.setOnClickListener {
                onProgramClick(item.channel, program, position)
            }
            view.isClickable = true
        }
        // Hides the unused cards. With one program, tvcast1 is dropped from this list and tvcast2
        // and tvcast3 are hidden. This matters because a reused row may still show cards from an
        // earlier binding.
        listOf(binding.tvcast1, binding.tvcast2, binding.tvcast3).drop(cardItems.size).forEach { it.visible(false) }
        binding.buttonOpenSchedule.setOnClickListener { onScheduleClick(item.channel, item.ownership) }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is TVScheduleItem
    }
}
