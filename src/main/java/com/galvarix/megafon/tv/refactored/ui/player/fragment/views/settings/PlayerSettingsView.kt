/*
 * Shows player settings as tabs, a subtitle and a horizontally scrolling list of options. update
 * builds the tabs from the pages once, then binds the selected page's subtitle and settings to the
 * list. A tapped option reaches listener only when it is not already selected.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerSettingsBinding
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlSettings
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.galvarix.megafon.tv.utils.list.BaseAdapter

class PlayerSettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = bindingInflate<ViewPlayerSettingsBinding>(R.layout.view_player_settings)
    /**
     * Called with a tapped setting that is not already selected; while null, taps are ignored.
     */
    var listener: ((PlayerControlSettings.Setting) -> Unit)? = null

    private val delegate = SettingsDelegateAdapter(object : SettingsDelegateAdapter.ISettingListListener {
        override fun didSelectSetting(setting: PlayerControlSettings.Setting) {
            // Tapping the current selection sends nothing, so listener only hears about changes of
            // selection.
            if (setting.isSelected.not()) listener?.invoke(setting)
        }
    })

    private val adapter = BaseAdapter(delegate)

    /**
     * Options scroll horizontally, using the HORIZONTAL constant inherited from LinearLayout.
     */
    private val layoutManager = LinearLayoutManager(context, HORIZONTAL, false)

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) { }
        override fun onTabUnselected(tab: TabLayout.Tab) { }
        override fun onTabReselected(tab: TabLayout.Tab) { }
    }

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_player_bottom_sheet)

        binding.recyclerViewOptions.layoutManager = layoutManager
        binding.recyclerViewOptions.adapter = adapter
        binding.tabHost.addOnTabSelectedListener(tabSelectedListener)
    }

    fun update(settings: PlayerControlSettings) {
        invisible(!settings.controlState.isVisible)

        val pages = settings.pages

        binding.run {
            // Tabs are created only on the first call; later calls keep the existing tabs even if
            // pages change, so page titles are read just once.
            if (tabHost.tabCount <= 0) {
                pages.forEach { page ->
                    val title = context.getString(page.title)
                    val tab = tabHost.newTab().setText(title)
                    tabHost.addTab(tab)
                }
            }

            // An out-of-range selectedPageIndex, e.g. 3 with two pages, gives null and leaves the
            // subtitle and list as they were.
            pages.getOrNull(settings.selectedPageIndex)?.let { page ->
                textViewSubtitle.text = context.getString(page.subTitle)
                adapter.swap(page.list)
            }
        }
    }
}
