/*
 * Fills a debug spinner with the DRM modes the interactor supports and applies the user's choice
 * as an override. Each entry is labelled with the mode name plus tags marking the recommended and
 * test modes. A local last-selection index keeps programmatic or repeated selections from calling
 * overrideDrm again.
 */
package com.galvarix.megafon.tv.utils

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.refactored.extension.getOrNull

class DebugOptionsDrmHelper(val drmInteractor: DrmInteractor) {

    fun bind(spinner: Spinner, dropDownLayoutRes: Int, onDrmSelected: (() -> Unit)? = null) {
        // Labels are built as a mode/name pair, e.g. a mode that is both recommended and trying
        // shows as "Name (default, test)"; with neither tag, only displayName.
        val options = drmInteractor.supportedDrmModes.map { mode: DrmMode ->
            val selectedTexts = listOfNotNull(
                "default".takeIf { mode == drmInteractor.recommendedDrm  },
                "test".takeIf { mode == drmInteractor.tryingDrm  },
            )
            val name = if (selectedTexts.joinToString(", ").isEmpty()) {
                mode.displayName
            } else {
                "${mode.displayName} (${selectedTexts.joinToString(", ")})"
            }

            mode to name
        }

        spinner.adapter = ArrayAdapter(
            spinner.context,
            android.R.layout.simple_spinner_item,
            options.map { it.second }
        ).apply { setDropDownViewResource(dropDownLayoutRes) }

        val optionValues = options.map { it.first }

        // The old listener is cleared so setting the initial selection cannot reach a previous
        // binding's handler.
        spinner.onItemSelectedListener = null
        var lastSelection = optionValues.indexOf(drmInteractor.getDrm())
        spinner.setSelection(lastSelection)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // A position equal to the last one, such as the initial selection being reported,
                // does not override the DRM.
                if (pos != lastSelection) {
                    options.getOrNull(pos)?.first?.let { drmInteractor.overrideDrm(it) }
                }
                lastSelection = pos
                // The callback runs on every selection event, even when no override was made.
                onDrmSelected?.invoke()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit

        }
    }
}
