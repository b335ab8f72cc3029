/*
 * Supplies ViewPager pages, one per bundle feature, each inflated through data binding with its
 * feature and a top-corner rounding setting bound to it. The pager calls instantiateItem to build
 * and attach a page and destroyItem to detach it. Because the page's root view is itself returned
 * as the key, isViewFromObject needs only an identity check.
 */
package com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.bundle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.common.RoundedCornersTransformation
import com.galvarix.megafon.tv.databinding.ViewBundleFeaturesNotificationPageBinding
import com.galvarix.megafon.tv.model.entity.dialogs.NotificationBody

class BundleAdapter(private val bundleFeatures: List<NotificationBody.BundleFeature>) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding: ViewBundleFeaturesNotificationPageBinding =
                DataBindingUtil.inflate(LayoutInflater.from(container.context),
                        R.layout.view_bundle_features_notification_page,
                        container,
                        false)
        binding.feature = bundleFeatures[position]
        binding.transformation = RoundedCornersTransformation.CornerType.TOP
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return bundleFeatures.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
