/*
 * Shows a FullMetaInfo as a dismissable list. newInstance stores it in the arguments under the
 * "meta" key, and the lazy meta property reads it back. onViewCreated then turns each map entry
 * into a FullMetaViewItem, which FullMetaDelegateAdapter renders as one row.
 */
package com.galvarix.megafon.tv.refactored.ui.details.meta

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.databinding.FragmentMetaInfoBinding
import com.galvarix.megafon.tv.refactored.ui.details.meta.delegates.FullMetaDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.details.meta.delegates.FullMetaViewItem
import com.galvarix.megafon.tv.refactored.ui.details.meta.model.FullMetaInfo
import com.galvarix.megafon.tv.utils.list.BaseAdapter

class MetaInfoDialogFragment : BaseBindingFunctionDialog<FragmentMetaInfoBinding>() {
    override val layoutId: Int = R.layout.fragment_meta_info
    override var isListeningBusEvents: Boolean = false

    /**
     * Null when the arguments are missing or hold no FullMetaInfo under "meta". In that case no
     * list is swapped in and the recycler stays empty.
     */
    val meta by lazy { arguments?.get("meta") as? FullMetaInfo }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        withStyle(R.style.FunctionDialog_Left)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener { dismiss() }
            val adapter = BaseAdapter { listOf(FullMetaDelegateAdapter()) }
            recyclerView.adapter = adapter
            // Rows follow the map's iteration order, so the dialog lists entries in the order
            // FullMetaInfo inserted them.
            meta?.map?.map {
                FullMetaViewItem(it.key, it.value)
            }?.apply {
                adapter.swap(this)
            }
        }

    }

    companion object {
        fun newInstance(metaInfo: FullMetaInfo) = MetaInfoDialogFragment().apply {
            arguments = bundleOf("meta" to metaInfo)
        }
    }
}
