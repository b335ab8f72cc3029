/*
 * Backs a quality spinner in which each VideoQualityOption becomes a row with a quality label and
 * disk space text. getView fills the collapsed spinner view with required and free space.
 * getDropDownView fills list rows with only the required amount and disables rows whose option
 * does not fit. isEnabled applies the same availability rule, so an option whose selected size is
 * not below free space cannot be picked. Views are reused through convertView, so every bound
 * field is set again on each call.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.data.entity.offline.VideoQuality
import com.galvarix.megafon.tv.refactored.ui.details.movie.mbToDiskSpace

class VideoQualityChooserAdapter(context: Context) : ArrayAdapter<VideoQualityOption>(context, 0) {

    val spinnerViewRes: Int = R.layout.quality_chooser_spinner_item

    val dropdownViewRes: Int = R.layout.quality_chooser_dropdown_item

    override fun areAllItemsEnabled(): Boolean = false

    /**
     * A null item counts as disabled.
     */
    override fun isEnabled(position: Int): Boolean = getItem(position)?.isAvailable() ?: false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: createSpinnerView(parent)
        getItem(position)?.let {
            view.findViewById<TextView>(R.id.spinnerQualityName).text = displayName(it.quality)
            // When selectedItemsSpaceMb is 0 or less, only the free-space label is shown; for
            // example, 0 MB selected with 2048 MB free shows just the free amount.
            view.findViewById<TextView>(R.id.spinnerStorageInfo).text = if (it.selectedItemsSpaceMb > 0) {
                view.context.run {
                    "Необходимо ${mbToDiskSpace(it.selectedItemsSpaceMb, this)} / " +
                            "Свободно ${mbToDiskSpace(it.availableDiskSpaceMb, this)}"
                }
            } else "Свободно ${mbToDiskSpace(it.availableDiskSpaceMb, view.context)}"
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: createDropdownView(parent)
        getItem(position)?.let {
            view.findViewById<TextView>(R.id.dropdownQualityName).text = displayName(it.quality)
            view.findViewById<TextView>(R.id.dropdownStorageInfo).text =
                    if (it.selectedItemsSpaceMb > 0) "Необходимо ${mbToDiskSpace(it.selectedItemsSpaceMb, view.context)}"
                    else ""
            // Set on every bind because a recycled row may have been disabled for an earlier
            // option.
            view.isEnabled = it.isAvailable()
        }
        return view
    }

    fun createSpinnerView(parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(spinnerViewRes, parent, false)

    fun createDropdownView(parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(dropdownViewRes, parent, false)

    /**
     * Used as an expression without else, so every VideoQuality case must be listed here for it to
     * compile.
     */
    fun displayName(vq: VideoQuality): String = when (vq) {
        VideoQuality.FullHd -> "Максимальное Full HD качество"
        VideoQuality.High -> "Высокое HD качество"
        VideoQuality.Medium -> "Среднее качество"
        VideoQuality.Low -> "Низкое качество"
    }
}
