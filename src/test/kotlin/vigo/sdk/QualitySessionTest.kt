/*
 * Exercises the Vigo quality SDK under Robolectric against a local backend that logs analytics and
 * rating requests and serves the rating config. session builds a session with stars enabled, and
 * play feeds it a play, buffering, ready sequence with no real player. awaitRequest then polls the
 * backend's log for a request holding given substrings. Rating tests first wait in ratedSession
 * for the config, then drive FeedbackActivity through feedbackScreen with the session's id. The
 * last tests check cell readings through VigoCellUpdateHandler and that a stopped, ended stream
 * stops collecting playback changes.
 */
package vigo.sdk

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellIdentityNrBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellInfoNrBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.CellSignalStrengthNrBuilder
import stubs.backend.BackendStandIn
import vigo.sdk.configs.ServiceConfig
import vigo.sdk.content.VigoPlayerStates
import vigo.sdk.listeners.VigoHeartbeatDataProvider
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QualitySessionTest {
    /**
     * A getter, so each use reads the current application, which Robolectric creates anew for each
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /** One stand-in for the whole run, as the other tests keep it: start returns the running one. */
    private val backend = BackendStandIn.start(BackendStandIn.DEFAULT_PORT)
    /**
     * The backend's request log, shared with the threads that fill it; awaitRequest reads it under
     * its own lock.
     */
    private val requests = backend.state.analyticsRequests

    @Before
    fun setUp() {
        // ServiceConfig.url is global; setting it before each test sends the SDK's requests to the
        // backend.
        ServiceConfig.url = backend.base
    }

    private fun session() = VigoBootstrapBuilder(app, "cid").withVideoSvcid("svc").withStars().build("svc")

    /**
     * The heartbeat provider reports zero for duration, position and buffering; the play,
     * buffering and ready calls then run in that order.
     */
    private fun play(session: VigoSession) = session.startWithoutPlayer(
        "ch-1", "${ServiceConfig.url}/media/ch-1/clear/master.m3u8", 0, true,
        object : VigoHeartbeatDataProvider {
            override fun getDuration() = 0L
            override fun getCurrentPosition() = 0L
            override fun getBufferedPercentage() = 0
        }, Handler(Looper.getMainLooper())
    ).apply {
        onPlayerPlay(0, 0)
        onPlayerStateChanged(true, VigoPlayerStates.STATE_BUFFERING, 0, 0, 0)
        onPlayerStateChanged(true, VigoPlayerStates.STATE_READY, 0, 0, 100)
    }

    /** Waits (20 s at most) for a request whose query holds every part. */
    private fun awaitRequest(vararg parts: String): String {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Parts are matched as substrings anywhere in a recorded request, and the first match
            // is returned; after 20 s the error lists everything recorded.
            synchronized(requests) { requests.firstOrNull { r -> parts.all { it in r } } }?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no request with ${parts.toList()} in $requests")
    }

    /** A session is built after the rating config it fetches from the stand-in has come. */
    private fun ratedSession(): VigoSession {
        val session = session()
        val end = System.currentTimeMillis() + 20_000
        // Polls until latest holds a non-empty scenario 1, idling the main looper between checks;
        // after 20 s the check fails with "no rating config".
        while (VigoUserPerceptionConfig.latest?.scenarios?.get("1").isNullOrEmpty()) {
            check(System.currentTimeMillis() < end) { "no rating config" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        // the stand-in's rating config, from its data, puts the user in quota
        assertTrue(VigoUserPerceptionConfig.latest.isInQuota)
        return session
    }

    /**
     * The extras name the scenario, the session by its id and the session type pb, which the
     * rating tests expect back as type=pb.
     */
    private fun feedbackScreen(session: VigoSession, scenario: String) = Robolectric.buildActivity(
        FeedbackActivity::class.java,
        Intent(app, FeedbackActivity::class.java)
            .putExtra("scenarioId", scenario).putExtra("bootstrapId", session.id).putExtra("sessionType", "pb")
    ).setup().get()

    @Test
    fun aPlaybackSessionsEventsReachTheMetricsHost() {
        val session = session()
        play(session)
        session.stop(app, false)
        val notify = awaitRequest("notify?", "svcid=svc", "cid=cid", "wid=${session.wid}")
        // data must be a non-empty run of letters, digits, '_' or '-'.
        assertTrue(notify, Regex("data=[A-Za-z0-9_-]+").containsMatchIn(notify))
    }

    @Test
    fun theFeedbackScreenSendsTheRating() {
        val screen = feedbackScreen(ratedSession(), "1")
        // The activity keeps its current question under the tag currentFragment; setting its bar
        // to 4 before sending gives rate=4.
        val rate = screen.supportFragmentManager.findFragmentByTag("currentFragment") as RateFragment
        rate.ratingBar.rating = 4f
        screen.findViewById<Button>(R.id.feedback_send_button).performClick()
        awaitRequest("rate?", "rate=4", "svcid=svc", "type=pb")
    }

    @Test
    fun stopOffersTheRatingScreenOnlyAfterTheMinimumSessionTime() {
        val short = ratedSession()
        play(short)
        short.stop(app, true)
        // Stopped right after play, the short session starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)

        val long = ratedSession()
        play(long)
        // The looper clock moves 61 s on, so this session outlasts the minimum session time before
        // stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        long.stop(app, true)
        val started = shadowOf(app).nextStartedActivity
        // The started intent must carry the same extras that feedbackScreen builds by hand.
        assertEquals(FeedbackActivity::class.java.name, started.component!!.className)
        assertEquals("1", started.getStringExtra("scenarioId"))
        assertEquals(long.id, started.getIntExtra("bootstrapId", -1))
        assertEquals("pb", started.getStringExtra("sessionType"))
    }

    @Test
    fun closingUnansweredReportsMinusOneAndAnUnknownScenarioEndsTheScreen() {
        val session = ratedSession()
        // Closing without an answer must send rate=-1.
        feedbackScreen(session, "1").onClosed(null)
        awaitRequest("rate?", "rate=-1", "type=pb")

        val unknown = feedbackScreen(session, "no-such-scenario")
        // A scenario id the config lacks must make the activity finish at once.
        assertTrue(unknown.isFinishing)
    }

    /** Runs the rate screen in the SDK's layout with the rating bar above the answers. */
    private fun withRatingBarLayout(block: () -> Unit) {
        // config.AUDIO_Z is global; it is set to video_m for the block and put back to audio_z
        // even when the block throws.
        config.AUDIO_Z = "video_m"
        try { block() } finally { config.AUDIO_Z = "audio_z" }
    }

    @Test
    fun fiveStarsOnTheRatingBarLeaveTheScenarioForLaterSessions() = withRatingBarLayout {
        val screen = feedbackScreen(ratedSession(), "1")
        screen.findViewById<RatingBar>(R.id.rating_bar).rating = 5f
        screen.findViewById<Button>(R.id.feedback_send_button).performClick()
        // After five stars, scenario 1 must still hold its one question.
        assertEquals(1, VigoUserPerceptionConfig.latest.scenarios["1"]!!.size)
    }

    @Test
    @Config(qualifiers = "land")
    fun theQuestionStaysVisibleOnTheRatingBarLayoutInLandscape() = withRatingBarLayout {
        val screen = feedbackScreen(ratedSession(), "1")
        shadowOf(Looper.getMainLooper()).idle()
        // After a layout pass in landscape, the question view must have a non-zero height.
        assertTrue(screen.findViewById<TextView>(R.id.question_holder).height > 0)
    }

    @Test
    fun aRatingAtTheThresholdOnTheLastQuestionEndsTheScreen() = withRatingBarLayout {
        // the stand-in's threshold is 4 and its scenario holds one rate question
        val screen = feedbackScreen(ratedSession(), "1")
        screen.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        val send = screen.findViewById<Button>(R.id.feedback_send_button)
        // Two clicks are expected to finish the screen: one with the rating of 4 set, one after
        // it.
        send.performClick()
        send.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFiveGCellWithoutCountryAndNetworkCodesIsTracked() {
        session()
        // An NR cell with no MCC or MNC: its NCI of 42 must become cellId and the missing MCC must
        // be reported as -1.
        val cell = CellInfoNrBuilder.newBuilder().setRegistered(true)
            .setCellIdentity(CellIdentityNrBuilder.newBuilder().setMcc(null).setMnc(null).setTac(7).setNci(42L).build())
            .setCellSignalStrength(CellSignalStrengthNrBuilder.newBuilder().setSsRsrp(-90).build()).build()
        val reported = VigoCellUpdateHandler().updateCellHolders(listOf(cell)).single()
        assertEquals(42L, reported.cellId)
        assertEquals(-1, reported.mcc)
    }

    @Test
    fun aCellKeepsAtMostTenSignalReadings() {
        session()
        val handler = VigoCellUpdateHandler()
        val identity = CellIdentityLteBuilder.newBuilder().setMcc("250").setMnc("02").setTac(1).setCi(10).build()
        // one reading repeats, so it is not written
        for (rsrp in listOf(-100) + (-100 downTo -114)) {
            val signal = CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build()
            handler.updateCellHolders(listOf(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(identity).setCellSignalStrength(signal).build()))
        }
        assertEquals(10, handler.primary.signals)
    }

    @Test
    fun aCheckedAnswerWithSpacesAndAnAmpersandReachesTheHostWhole() {
        val session = ratedSession()
        val standIns = VigoUserPerceptionConfig.latest
        try {
            // the stand-in's rating config with a multiple-choice question after a low rating
            VigoConfigParser.parseQuestionsJson(app, JSONObject("""{"freq": 0, "quota": true, "threshold": 4,
                "min_session_time": 60, "lang": "ru", "questions": [{"id": "q1", "text": "Как вам качество видео?", "type": "rate"},
                {"id": "q2", "text": "Что не так?", "type": "multi", "variants": ["Звук & картинка"]}],
                "scenarios": {"1": ["q1"], "1_bad": ["q1", "q2"]}}"""))
            val screen = feedbackScreen(session, "1")
            val send = screen.findViewById<Button>(R.id.feedback_send_button)
            (screen.supportFragmentManager.findFragmentByTag("currentFragment") as RateFragment).ratingBar.rating = 2f
            send.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (screen.supportFragmentManager.findFragmentByTag("currentFragment") as SelectAnswersFragment).checkboxes[0].isChecked = true
            send.performClick()
            // The trailing & in each part makes it match only a whole value followed by another
            // parameter, so the first checkbox's answers=1 and the text with its spaces and
            // ampersand must arrive unsplit.
            awaitRequest("rate?", "answers=1&", "answer_text=Звук & картинка&")
        } finally {
            VigoUserPerceptionConfig.latest = standIns
        }
    }

    @Test
    fun aStreamThatEndedAndStoppedCollectsNoMorePlaybackChanges() {
        val session = session()
        // The stream ends with playWhenReady false before the session is stopped.
        play(session).onPlayerStateChanged(false, VigoPlayerStates.STATE_ENDED, 0, 0, 100)
        session.stop(app, false)
        // config.vigo is global SDK state; after stop it must no longer collect playback changes.
        assertFalse(config.vigo.collectingPlaybackChanges)
    }
}
