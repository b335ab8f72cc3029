/*
 * Shows details of a TV schedule entry: the channel is parsed from a JSON string in the fragment
 * arguments, and the program is set from outside through the program property. Setting a program
 * with a different id redraws the poster, description and access controls, and onViewCreated draws
 * whatever was set before the view existed. Checkout buttons from the base view model feed the
 * access controls, and onStartContent plays the current program on the channel and sends an
 * analytics hit.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.schedule

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.FragmentTvScheduleDetailsBinding
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.details.BaseContentDetailsFragment
import com.galvarix.megafon.tv.utils.JsonUtils
import com.squareup.picasso.Picasso

class TVScheduleDetailsFragment : BaseContentDetailsFragment<FragmentTvScheduleDetailsBinding>() {

    override val layoutId: Int get() = R.layout.fragment_tv_schedule_details

    private val argPayload by lazy {
        // Throws if arguments are missing or hold no channel_json string; newInstance does not
        // check for it.
        arguments!!.get("channel_json") as String
    }

    private val channel by lazy {
        // Parsed once, on first access; the !! throws if parsing yields null.
        JsonUtils.fromJson(argPayload, Channel::class.java)!!
    }

    override val contentId: String by lazy { channel.id }

    override val contentKind = ContentKind.Channel

    var program: Program? = null
        set(program) {
            // Comparing ids skips a redraw when the same program, or another object with the same
            // id, is set again; null after null also counts as unchanged.
            if (program?.id != field?.id) {
                field = program
                handleProgram()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewAccessControls.accessControlsListener = this

        observe(baseContentViewModel.liveCheckoutButtons, binding.viewAccessControls::update)

        handleProgram()
    }

    override fun onStartContent(ownership: Ownership) {
        // With no program there is nothing to play, so the call does nothing.
        val program = program ?: return

        navigationController.startProgramPlayback(channel, program, ownership, true)
        GAHelper.get()
                .buildAppEventHit(GAHelper.Action.TapWatch)
                .setLabel(GAHelper.get().getContentLabel(program, channel))
                .setContent(channel)
                .setChannel(channel)
                .setOwnership(ownership)
                .send()
    }

    override fun onSuspendedPackageSubscribed(isService: Boolean) {
        dialogManager.showDialog(DialogFactory.suspendedPackageNotificationBuilder(R.string.suspended_package_dialog_title), "suspendedError")
    }

    override val analyticScreenLabel get() = String.format("%s - %s", GAHelper.ScreenName.ContentDetailsProgram.getName(), contentDetails?.name)

    private fun handleProgram() {
        // Returns while there is no view; onViewCreated calls this again, so a program set earlier
        // still gets drawn.
        if (view == null) return

        binding.run {
            val result = program?.also { program ->
                Picasso.with(context)
                    .load(program.images.posterImage)
                    .into(imageChannelPoster)

                textContentDescription.text = program.description

                viewAccessControls.visible()
            }

            // With no program, the poster and text are cleared and the controls hidden so the
            // previous program's data does not stay on screen.
            if (result == null) {
                imageChannelPoster.setImageDrawable(null)
                textContentDescription.text = null

                viewAccessControls.gone()
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(args: Bundle?): TVScheduleDetailsFragment {
            val fragment = TVScheduleDetailsFragment()
            // Adds a stub click context only when the caller gave none; a null bundle stays null.
            args?.let { if (!it.containsKey("click_context")) it.putSerializable("click_context", ActionContext.stub()) }
            fragment.arguments = args

            return fragment
        }
    }
}
