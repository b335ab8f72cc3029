/*
 * Hosts a package's content list as a standalone screen. newInstance stores the package id, name,
 * content kind and an optional action context in the arguments, and the lazy properties read them
 * back. onViewCreated forwards these values to a PackageContentListFragment held in the container
 * under a fixed tag. meta is shared by the companion and every instance as this screen's
 * identifier.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages.list

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentPackageContentListIndexBinding
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment

class PackageContentListIndexFragment : BaseIndexFragment<FragmentPackageContentListIndexBinding>() {

    companion object {
        /**
         * This is one shared object, which fragmentMeta returns for each instance.
         */
        val meta = FragmentMeta("package_content_list")

        @JvmStatic
        fun newInstance(
                packageId: String,
                packageName: String,
                packageContentKind: ContentKind,
                actionContext: ActionContext?
        ): PackageContentListIndexFragment {
            val fragment = PackageContentListIndexFragment()
            fragment.arguments = bundleOf(
                    "arg_package_content_kind" to packageContentKind,
                    "arg_package_id" to packageId,
                    "arg_package_name" to packageName,
                    "click_context" to actionContext
            )
            return fragment
        }
    }

    override val layoutId = R.layout.fragment_package_content_list_index

    override val fragmentMeta = meta

    /**
     * Fails with an exception if the arguments are absent or hold another type under this key.
     */
    val packageId: String by lazy { arguments!!["arg_package_id"] as String }
    val packageName: String by lazy { arguments!!["arg_package_name"] as String }
    val packageContentKind: ContentKind by lazy { arguments!!["arg_package_content_kind"] as ContentKind }
    /**
     * Yields null instead of failing when the arguments or the context are missing.
     */
    val clickContext: ActionContext? by lazy { arguments?.get("click_context") as? ActionContext }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tag = "package_content_list_fragment"
        // The lookup is by tag, so a child restored after recreation is reused rather than a
        // second one being added.
        var f = childFragmentManager.findFragmentByTag(tag) as? PackageContentListFragment
        if (f == null) {
            // A new child is built only when no tagged child exists.
            f = PackageContentListFragment.newInstance(
                    packageId,
                    packageName,
                    packageContentKind,
                    clickContext
            )

            childFragmentManager.beginTransaction()
                    .replace(R.id.container, f, tag)
                    .commit()
        }
    }
}
