/*
 * Hosts a content details card inside a container, passing along the content id, kind and click
 * context read from the fragment's arguments. The card fragment is added only once, and later show
 * or hide changes of this fragment are forwarded to it.
 */
package com.galvarix.megafon.tv.refactored.ui.details

import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentPagingContentIndexBinding
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.base.IndexFragmentChild
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentCardFragment

class ContentDetailsIndexFragment : BaseIndexFragment<FragmentPagingContentIndexBinding>() {
    override val fragmentMeta: FragmentMeta = meta

    override val layoutId: Int = R.layout.fragment_paging_content_index

    /**
     * Each lazy property reads the arguments on first access, so the arguments must already hold
     * the key; a missing bundle throws on the `!!`, and a missing key fails the cast.
     */
    val contentId: String by lazy {
        arguments!!["content_id"] as String
    }
    val contentKind: ContentKind by lazy {
        arguments!!["content_kind"] as ContentKind
    }
    val clickContext: ActionContext by lazy {
        arguments!!["click_context"] as ActionContext
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the fragment manager restores the child on its own, so this check keeps
        // a second card from being stacked in the container.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = BaseContentCardFragment.newInstance(contentId, contentKind, clickContext)
            // `BaseContentCardFragment.newInstance` can return null, and in that case the
            // container stays empty.
            fragment?.let { childFragmentManager.beginTransaction().replace(R.id.container, it).commit() }
        }
    }

    /**
     * Only a child that implements `IndexFragmentChild` learns of the change; any other child
     * fragment is left alone.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        (childFragmentManager.findFragmentById(R.id.container) as? IndexFragmentChild)
            ?.onParentFragmentHiddenChanged(hidden)
    }

    companion object {
        @JvmField val meta: FragmentMeta = FragmentMeta("content_index")

        @JvmStatic
        fun newInstance(contentId: String, contentKind: ContentKind, actionContext: ActionContext): ContentDetailsIndexFragment {
            // The bundle built here must carry the keys that the lazy properties read; otherwise
            // the first access to them fails.
            return newInstance(
                BaseContentDetailsFragment.addContentArg(contentId, contentKind, actionContext)
            )
        }

        @JvmStatic
        fun newInstance(args: Bundle): ContentDetailsIndexFragment {
            val fragment = ContentDetailsIndexFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
