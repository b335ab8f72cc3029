/*
 * Hosts the background playback settings screen inside its own container and reports a fixed
 * fragment meta. Once the base class has handled view creation, it places a fresh
 * BackgroundPlaybackSettingFragment into R.id.container through the child fragment manager. The
 * bottom bar is turned off for this screen.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.background_playback

import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentContainerBinding
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment

class BackgroundPlaybackSettingIndexFragment : BaseIndexFragment<FragmentContainerBinding>() {

    override val layoutId: Int
        get() = R.layout.fragment_container

    override val fragmentMeta: FragmentMeta
        get() = meta

    override val isBottomBarEnabled: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using replace drops any fragment already in R.id.container, so a repeated onViewCreated
        // leaves one child rather than stacking them.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, BackgroundPlaybackSettingFragment.newInstance())
            .commit()
    }

    companion object {
        fun newInstance(): BackgroundPlaybackSettingIndexFragment =
            BackgroundPlaybackSettingIndexFragment()

        @JvmField
        val meta: FragmentMeta = FragmentMeta("background_playback")
    }
}
