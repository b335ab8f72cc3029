/*
 * Hosts the details screen for one content item and picks its fragment from the content id, kind
 * and click context stored in the launch intent. The companion builders write those extras. Each
 * one puts the base three, and the series builders add season, episode and optional autoplay data
 * through SeriesDetailsFragment. The fragment is placed in contentFrame only on first creation;
 * after a restore, the one kept by the fragment manager stays. Later intents go to whichever
 * fragment type is in the frame, and each resume passes the click context's funnel to analytics.
 */
package com.galvarix.megafon.tv.refactored.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.misc.deep_links.ContentDetailsDeepLink
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Season
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentCardFragment
import com.galvarix.megafon.tv.refactored.ui.details.series.SeriesDetailsFragment
import timber.log.Timber

class ContentDetailsActivity : MobileBaseActivity() {

    /**
     * Read once from the intent the activity was created with and then cached, so later intents do
     * not change it.
     */
    private val clickContext by lazy { intent.extras!!["click_context"] as ActionContext }

    /**
     * Getters that read intent on every access. The safe casts give null when the extra is missing
     * or has another type.
     */
    private val contentId
        get() = intent.getSerializableExtra("content_id") as? String

    private val contentKind
        get() = intent.getSerializableExtra("content_kind") as? ContentKind

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_details)
        // On recreation the fragment manager restores the earlier fragment. Running the replace
        // again would swap it for a new instance.
        if (savedInstanceState == null) {
            createFragmentDetails()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // contentKind reads getIntent, which onNewIntent does not replace, so routing follows
            // the kind from the original launch. If the frame holds a fragment of another type,
            // the safe cast gives null and the intent is dropped.
            if (contentKind == ContentKind.MixedEst) {
                contentFragmentNew?.onNewIntent(it)
            } else {
                contentFragmentOld?.onNewIntent(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen makes its funnel the current product
        // list again.
        clickContext?.funnel?.let {
            Timber.d("[AnalyticsV2] [onResume] product list: ${it.value}")
            FusedAnalyticsHelper.setCurrentProductList(it.value)
        }
    }

    @Suppress("unused")
    override fun onUserTypeChanged(event: UserTypeChangedEvent) {
        // Only a change that comes from transparent registration rebuilds the screen. The
        // recreated activity gets saved state, so its fragment is restored rather than built anew.
        if (event.authContext?.isFromTransparentRegistration == true) {
            recreate()
        }
    }

    private fun createFragmentDetails() {
        // A missing or wrongly typed id or kind leaves the frame empty without any error.
        val id = contentId ?: return
        val kind = contentKind ?: return
        val fragment: Fragment? = when (kind) {
            // Series gets the whole extras bundle, including the season, episode and load data set
            // by setIntentExtras, and gets no fragment if there are no extras. Other kinds receive
            // only id, kind and click context.
            ContentKind.Series -> intent.extras?.let { SeriesDetailsFragment.newInstance(it) }
            else -> BaseContentCardFragment.newInstance(id, kind, clickContext)
        }

        fragment?.let {
            supportFragmentManager
                    .beginTransaction()
                    .run { replace(R.id.contentFrame, it) }
                    .commit()
        }
    }

    private val contentFragmentOld
        get() = supportFragmentManager.findFragmentById(R.id.contentFrame) as? BaseContentDetailsFragment<*>

    private val contentFragmentNew
        get() = supportFragmentManager.findFragmentById(R.id.contentFrame) as? BaseContentCardFragment<*, *>

    companion object {
        @JvmStatic
        fun buildIntent(context: Context, contentId: String, kind: ContentKind, actionContext: ActionContext): Intent {
            // Calls the one-argument overload below, not itself.
            val intent = buildIntent(context)
            putBaseExtras(intent, contentId, kind, actionContext)
            return intent
        }

        @JvmStatic
        fun buildSeriesDeepLinkIntent(context: Context, deepLink: ContentDetailsDeepLink): Intent {
            val intent = buildIntent(context)
            // For deep links the content id is used as the series id, and
            // ActionContext.fromDeepLink stands in as the click context.
            putBaseExtras(intent, deepLink.content.id, ContentKind.Series, ActionContext.fromDeepLink())
            SeriesDetailsFragment.setIntentExtras(intent, deepLink.content.id, deepLink.seasonId, deepLink.episodeId)
            return intent
        }

        @JvmStatic
        fun buildSeriesIntent(context: Context, series: Series, season: Season, episode: Episode?, actionContext: ActionContext): Intent {
            val intent = buildIntent(context)
            putBaseExtras(intent, series.id, ContentKind.Series, actionContext)
            // The episode is optional; a null episode id is passed on unchanged.
            SeriesDetailsFragment.setIntentExtras(intent, series.id, season.id, episode?.id)
            return intent
        }

        @JvmStatic
        fun buildEpisodeAutoPlayIntent(context: Context, series: Series, season: Season, episode: Episode, actionContext: ActionContext): Intent {
            val intent = buildIntent(context)
            putBaseExtras(intent, series.id, ContentKind.Series, actionContext)
            // Unlike buildSeriesIntent, this adds a ContentLoadData.Series with
            // StreamLoadReason.INITIAL and playback analytics built from the series, season and
            // episode.
            SeriesDetailsFragment.setIntentExtras(intent, series.id, season.id, episode.id,
                                                  ContentLoadData.Series(episode.id, series.id,
                                                                         series.parentalRatingString, StreamLoadReason.INITIAL,
                                                                         PlaybackAnalyticsData.Series.from(series, season, episode)))
            return intent
        }

        // Returns an intent with no extras. Callers that use it directly must add content_id,
        // content_kind and click_context themselves for any content to show.
        fun buildIntent(context: Context): Intent {
            return Intent(context, ContentDetailsActivity::class.java)
        }

        // These keys must match the ones read by contentId, contentKind and clickContext.
        private fun putBaseExtras(intent: Intent, contentId: String, kind: ContentKind, actionContext: ActionContext?) {
            intent.putExtra("content_id", contentId)
            intent.putExtra("content_kind", kind)
            intent.putExtra("click_context", actionContext)
        }
    }
}
