/*
 * Shows a package's content list inside a styled dialog. newInstance packs the package id, name,
 * content kind and an optional action context into the arguments. The lazy properties read these
 * values back. onViewCreated then passes them to a PackageContentListFragment placed in the
 * container view.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages.list

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.databinding.DialogPackageContentListBinding
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment

class PackageContentListDialog : BaseBindingFunctionDialog<DialogPackageContentListBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(
                packageId: String,
                packageName: String,
                packageContentKind: ContentKind,
                actionContext: ActionContext?
        ): BaseDialogFragment {
            val dialogFragment = PackageContentListDialog()
            dialogFragment.arguments = bundleOf(
                    "arg_package_content_kind" to packageContentKind,
                    "arg_package_id" to packageId,
                    "arg_package_name" to packageName,
                    "click_context" to actionContext
            )
            return dialogFragment.withStyle(R.style.Dialog_PagingContentDetails)
        }
    }

    override val isListeningBusEvents: Boolean = false

    /**
     * This throws if the arguments were never set or the key holds a non-String value, so
     * instances are meant to come from newInstance.
     */
    val packageId: String by lazy { arguments!!["arg_package_id"] as String }
    val packageName: String by lazy { arguments!!["arg_package_name"] as String }
    val packageContentKind: ContentKind by lazy { arguments!!["arg_package_content_kind"] as ContentKind }
    /**
     * Unlike the other three properties, this one tolerates missing arguments or a context of
     * another type and yields null.
     */
    val clickContext: ActionContext? by lazy { arguments?.get("click_context") as? ActionContext }

    override val layoutId = R.layout.dialog_package_content_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child is built before the container check, so after recreation this new instance is
        // created and then dropped unused.
        val f = PackageContentListFragment.newInstance(
                packageId,
                packageName,
                packageContentKind,
                clickContext
        )

        // No tag here. This runs on every view creation, including after recreation, so a child
        // is added only when the container has no restored instance.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.container, f)
                    .commit()
        }
    }
}
