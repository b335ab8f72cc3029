/*
 * Hosts a vertical collection screen. buildIntent packs the collection alias, the analytics
 * context and the optional referrer and search values into extras, and onCreate reads them lazily
 * to build the fragment that shows the collection. The fragment is added only on a fresh start,
 * because after recreation the fragment manager restores the existing one. A new intent for a
 * different alias is started as a separate screen rather than replacing the current content.
 */
package com.galvarix.megafon.tv.refactored.ui.details.collection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity

class VerticalCollectionDetailsActivity : MobileBaseActivity() {

    /**
     * This extra is required: the non-null assertion and hard cast throw on first access if the
     * intent lacks it, and the same holds for actionContext.
     */
    private val collectionAlias: String by lazy { intent.extras!![COLLECTION_ALIAS] as String }
    private val referrerScreen by lazy { intent?.extras?.get(REFERRER_SCREEN) as? String }
    private val searchKind: String? by lazy { intent?.extras?.get(SEARCH_KIND) as? String }
    private val searchQuery: String? by lazy { intent?.extras?.get(SEARCH_QUERY) as? String }
    private val actionContext: ActionContext by lazy { intent.extras!![ANALYTICS_PARAMS] as ActionContext }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vertical_collection_details)

        if (savedInstanceState == null) {
            val fragment = VerticalCollectionDetailsFragment.newInstance(
                collectionAlias,
                referrerScreen,
                actionContext,
                searchKind,
                searchQuery
            )
            supportFragmentManager.beginTransaction()
                .add(R.id.layoutContainer, fragment)
                .commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val alias = intent.getStringExtra(COLLECTION_ALIAS)
        // A different collection is opened as a new screen instead of reusing this one
        if (alias != collectionAlias) {
            // The SINGLE_TOP flag is cleared from the forwarded intent so that relaunching does
            // not send it straight back into onNewIntent here.
            intent.flags = intent.flags.and(Intent.FLAG_ACTIVITY_SINGLE_TOP.inv())
            startActivity(intent)
        }
    }

    companion object {
        private const val COLLECTION_ALIAS = "collection_alias"
        private const val REFERRER_SCREEN = "referrer_screen"
        private const val SEARCH_KIND = "search_kind"
        private const val SEARCH_QUERY = "search_query"
        private const val ANALYTICS_PARAMS = "analytics_params"

        /**
         * The referrer and search values may be null. They are still put as extras and read back
         * as nullable strings, so a missing value simply arrives as null.
         */
        @JvmStatic
        fun buildIntent(
            context: Context,
            collectionAlias: String,
            referrerScreen: String? = null,
            actionContext: ActionContext,
            searchKind: String? = null,
            searchQuery: String? = null
        ): Intent {
            val intent = Intent(context, VerticalCollectionDetailsActivity::class.java)
            intent.putExtra(REFERRER_SCREEN, referrerScreen)
            intent.putExtra(COLLECTION_ALIAS, collectionAlias)
            intent.putExtra(ANALYTICS_PARAMS, actionContext)
            intent.putExtra(SEARCH_KIND, searchKind)
            intent.putExtra(SEARCH_QUERY, searchQuery)
            return intent
        }
    }
}
