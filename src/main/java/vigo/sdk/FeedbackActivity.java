/*
 * Runs a feedback questionnaire in a window sized as a fraction of the screen, showing one
 * question at a time from a scenario list in VigoUserPerceptionConfig.latest. onCreate picks one
 * of three layout modes by comparing config.AUDIO_Z and config.GAMING_T with "video_m", restores
 * saved state, and then either restores the question text or calls setQuestion. Each press of send
 * goes through onSend, which reports the current answer with Vigo.sendUserFeedbackAsync, may
 * switch to the config.BAD_SCENARIO list, and calls setQuestion to move on. When no question is
 * left, isFinished is set and showBackground shows an end screen or a location prompt, or
 * finishes. The answer fragment is put in and looked up under the tag "currentFragment".
 */
package vigo.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vigo.sdk.configs.ServiceConfig;

public class FeedbackActivity extends FragmentActivity {

    /**
     * Questions that setQuestion walks in order; onSend may replace it with the
     * config.BAD_SCENARIO list or a new empty list, and onCreate uses an empty list when
     * requestLocation is set and no scenario is found.
     */
    public List<Question> questions;
    /**
     * Id of the question on screen, or null before the first one; setQuestion moves to the
     * question after this id.
     */
    public String currentQuestionId;
    /**
     * Filled only from saved state; when it stays null, onCreate takes the scenario id from the
     * intent extras.
     */
    public String currentScenarioId;
    /**
     * Key into config.bootstraps; every send in this class takes svcid and wid from the entry
     * under this key.
     */
    public int bootstrapId;
    /**
     * When true, a missing scenario does not end the activity: the question list becomes empty so
     * the flow reaches the location prompt in showBackground.
     */
    public boolean requestLocation;
    public LocaleType localeType = null;
    public String sessionType = "";
    /**
     * Set once setQuestion runs out of questions; while true, onClosed and onBackPressed send no
     * dismissal, and showBackground takes its end branch.
     */
    public boolean isFinished = false;
    public boolean isDark = false;
    public Context blurContext;
    public float blurRadius;
    /**
     * Shared by the two touch listeners in the GAMING_T mode: the inner layout sets it on
     * ACTION_UP, the outer layout clears it on ACTION_DOWN and closes on ACTION_UP while it is
     * false.
     */
    public boolean insideTouched = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read and the window size is measured before super.onCreate; the layout and
        // all state setup come after it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        Bundle args = getIntent().getExtras();
        // Extras are required; without them the activity cannot get its scenario or bootstrap id.
        if (args == null) {
            throw new IllegalArgumentException("No group provided to FeedbackActivity");
        }

        isDark = args.getBoolean("isDark", false);
        requestLocation = args.getBoolean("requestLocation", false);
        sessionType = args.getString("sessionType", "");

        int width;
        int height;
        // Size in pixels, used below to size the window as a fraction of the screen. For example,
        // on a 1080x1920 screen the AUDIO_Z mode gets 918x1248 (0.85 by 0.65).
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        super.onCreate(savedInstanceState);
        final int orientation = getResources().getConfiguration().orientation;
        // Three modes: AUDIO_Z shows a rating bar in the activity layout with a dark or light
        // variant, GAMING_T uses a transparent, nearly full-screen window with
        // tap-outside-to-close, and any other case uses the default layout at 0.85 by 0.75.
        if ("video_m".equals(config.AUDIO_Z)) {
            getWindow().setLayout((int) (width * 0.85), (int) (height * 0.65));
            if (isDark) {
                setContentView(R.layout.activity_feedback_dark);
            } else {
                setContentView(R.layout.activity_feedback);
            }

            // Landscape compaction: removes the rating bar's bottom margin, halves the question
            // holder, takes the header and fragment weights from landscape dimension resources,
            // trims paddings and margins, and makes the window taller.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RatingBar ratingBar = findViewById(R.id.rating_bar);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ratingBar.getLayoutParams();
                layoutParams.bottomMargin = 0;
                ratingBar.setLayoutParams(layoutParams);

                final TextView commentHolder = findViewById(R.id.question_holder);
                // The height is known only after the first layout pass.
                commentHolder.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after layout, so it halves the measured height; for example, 200 px
                        // becomes 100 px.
                        commentHolder.setHeight(commentHolder.getHeight()/2);
                    }
                });

                RelativeLayout starsHeader = findViewById(R.id.stars_header);
                LinearLayout.LayoutParams sHeaderParams =(LinearLayout.LayoutParams) starsHeader.getLayoutParams();
                // The same TypedValue is used for both weights; getFloat needs these dimension
                // resources to hold float values.
                TypedValue buff = new TypedValue();
                getResources().getValue(R.dimen.starsHeaderWeightLandscape, buff, true);
                sHeaderParams.weight = buff.getFloat();
                starsHeader.setLayoutParams(sHeaderParams);

                FrameLayout fragmentHolder = findViewById(R.id.fragment_holder);
                LinearLayout.LayoutParams fragmentParams =(LinearLayout.LayoutParams) fragmentHolder.getLayoutParams();
                fragmentHolder.getResources().getValue(R.dimen.fragmentHolderWeightLandscape, buff, true);
                fragmentParams.weight = buff.getFloat();
                fragmentHolder.setLayoutParams(fragmentParams);
                fragmentHolder.setPadding(fragmentHolder.getPaddingLeft(), fragmentHolder.getPaddingTop()/4, fragmentHolder.getPaddingRight(), fragmentHolder.getPaddingBottom());

                Button sendButton = findViewById(R.id.feedback_send_button);
                LinearLayout.LayoutParams buttonParams =(LinearLayout.LayoutParams) sendButton.getLayoutParams();
                buttonParams.setMargins(buttonParams.leftMargin, buttonParams.topMargin, buttonParams.rightMargin, buttonParams.bottomMargin/2);
                sendButton.setLayoutParams(buttonParams);

                // Replaces the 0.65 height set above, so in landscape on a 1920x1080 screen the
                // window is 1632x918.
                getWindow().setLayout((int) (width * 0.85), (int) (height * 0.85));
            }
        } else if ("video_m".equals(config.GAMING_T)) {
            // The theme is set before setContentView so that the views inflated next use it.
            setTheme(R.style.TransparentTheme);
            setContentView(R.layout.activity_feedback);

            final LinearLayout layout = findViewById(R.id.layout);
            final LinearLayout full_layout = findViewById(R.id.gaming_layout);

            // Full width and 90% of the height; for example, a 1920 px tall screen gives a 1728 px
            // window.
            getWindow().setLayout(width, (int) (height * 0.9));

            // The inner layout's listener returns true and so takes the touches that land on it;
            // this outer listener gets the remaining touches, and a tap that both starts and ends
            // there closes the activity through onClosed.
            full_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        if(!insideTouched) {
                            onClosed(null);
                        }
                    }
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        insideTouched = false;
                    }
                    return true;
                }
            });

            // Marks a tap that ends inside the dialog so that the outer ACTION_UP does not close
            // it; an ACTION_OUTSIDE event closes the activity.
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        insideTouched = true;
                    }
                    if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                        onClosed(null);
                    }
                    return true;
                }
            });

        } else {
            setContentView(R.layout.activity_feedback);
            getWindow().setLayout((int) (width * 0.85), (int) (height * 0.75));
        }

        ((Button) findViewById(R.id.feedback_send_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSend(v);
            }
        });

        // On recreation, the saved question and scenario ids take priority over the ones in the
        // intent.
        if (savedInstanceState != null && savedInstanceState.containsKey("questionId")) {
            currentQuestionId = savedInstanceState.getString("questionId");
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("scenarioId")) {
            currentScenarioId = savedInstanceState.getString("scenarioId");
        }

        // A saved scenario id wins; otherwise the scenario id passed in the extras is used.
        String scenarioId = currentScenarioId;
        if (scenarioId == null) {
            scenarioId = args.getString("scenarioId");
        }
        bootstrapId = args.getInt("bootstrapId");
        localeType = config.lang;

        // The GAMING_T mode takes the blur context from the bootstrap's session when one exists,
        // takes the blur radius from the extras (default 0), and localizes the send button when
        // config.lang is set.
        if("video_m".equals(config.GAMING_T)){
            VigoSession vs = config.bootstraps.get(bootstrapId);

            if(vs != null) {
                blurContext = vs.getBlurContext();
            }

            blurRadius = args.getFloat("blurRadius", 0);
            requestLocation = args.getBoolean("requestLocation");

            if(localeType != null) {
                Log.d("vigo.locale", localeType.asString());
                Button sendButton = findViewById(R.id.feedback_send_button);
                sendButton.setText(LocaleType.getStringByLocale(this, R.string.send, localeType.toLocale()));
            }
        }

        Log.d("FeedbackActivity", "Started for scenario %s", scenarioId);

        // With no scenario or no loaded config, the activity closes unless it is opened only to
        // ask for location.
        if ((scenarioId == null || VigoUserPerceptionConfig.latest == null) && !requestLocation) {
            Log.e("FeedbackActivity", "No scenario provided to feedback activity");
            finish();
            return;
        }

        // Null when no config is loaded or the scenario id has no entry in scenarios.
        questions = VigoUserPerceptionConfig.latest != null
                ? VigoUserPerceptionConfig.latest.scenarios.get(scenarioId) : null;
        TextView questionHolder = findViewById(R.id.question_holder);
        // In the AUDIO_Z mode, a rating passed in the extras is shown and locked so it cannot be
        // changed.
        if ("video_m".equals(config.AUDIO_Z) && args.containsKey("rating")) {
            float rating = args.getFloat("rating");
            RatingBar bar = findViewById(R.id.rating_bar);
            bar.setRating(rating);
            bar.setIsIndicator(true);
        }
        // With requestLocation and no questions, the empty list makes setQuestion find nothing, so
        // showBackground runs its finished branch and can show the location prompt.
        if (questions == null && !requestLocation) {
            Log.e("FeedbackActivity", "Invalid scenarioId %s given to FeedbackActivity", scenarioId);
            finish();
            return;
        } else if (questions == null && requestLocation){
            questions = new ArrayList<Question>();
            isFinished = true;

        }

        Button send = findViewById(R.id.feedback_send_button);
        // Loaded once here and reused for the question text in the restore path below.
        Typeface tf = null;
        if (ServiceConfig.hasCustomFont()) {
            tf = Typeface.createFromAsset(getAssets(), "fonts/custom1.otf");
            send.setTypeface(tf);
        }

        // Recreation path: only the question text is set, since FragmentActivity brings back the
        // answer fragment itself during super.onCreate.
        if (currentQuestionId != null) {
            QUESTIONS:
            for (Question question: questions) {
                if (question.id.equals(currentQuestionId)) {
                    if (ServiceConfig.hasCustomFont()) {
                        questionHolder.setTypeface(tf);
                    }
                    questionHolder.setText(question.text);
                    break QUESTIONS;
                }
            }
        } else {
            // A questionId extra names a question already done: setQuestion moves to the one after
            // it. For example, with ids [a, b, c] and questionId "a", question b is shown.
            if (args.containsKey("questionId")) {
                currentQuestionId = args.getString("questionId");
            }
            setQuestion();
        }

        // Saved rating-bar lock, text and finished flag are applied, and then showBackground
        // inflates the rate or end background again into the recreated views.
        if (savedInstanceState != null) {
            if ("video_m".equals(config.AUDIO_Z) && savedInstanceState.containsKey("ratingBarIsIndicator")) {
                ((RatingBar) findViewById(R.id.rating_bar)).setIsIndicator(savedInstanceState.getBoolean("ratingBarIsIndicator"));
            }

            if (savedInstanceState.containsKey("questionText")) {
                ((TextView) findViewById(R.id.question_holder)).setText(savedInstanceState.getString("questionText"));
            }

            if (savedInstanceState.containsKey("isFinished")) {
                isFinished = savedInstanceState.getBoolean("isFinished");
            }
            showBackground();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("questionId", currentQuestionId);
        bundle.putString("questionText", ((TextView) findViewById(R.id.question_holder)).getText().toString());

        FeedbackFragment currentFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag("currentFragment");

        if (currentFragment != null) {
            getSupportFragmentManager().saveFragmentInstanceState(currentFragment);
        }

        if ("video_m".equals(config.AUDIO_Z)) {
            bundle.putBoolean("ratingBarIsIndicator", ((RatingBar) findViewById(R.id.rating_bar)).isIndicator());
            bundle.putBoolean("isFinished", isFinished);
        }
    }

    /**
     * Finds the question after currentQuestionId, or the first one when it is null, shows its text
     * and puts its answer fragment in place. Once the id matches, the next iteration takes the
     * else branch. For example, with [q1, q2] and id q1, q2 is chosen; with id q2, the loop ends
     * with question null; an id not in the list leaves found false.
     */
    public final void setQuestion() {
        boolean found = false;
        final String oldId = currentQuestionId;
        Question question = null;
        QUESTIONS:
        for (Question curQuestion: questions) {
            if (!found && currentQuestionId != null) {
                if (curQuestion.id.equals(currentQuestionId)) {
                    found = true;
                }
            } else {
                found = true;
                currentQuestionId = curQuestion.id;
                question = curQuestion;
                break QUESTIONS;
            }
        }
        Fragment newFragment;

        // Ends the questionnaire when the id is absent, no question follows it, or the next id
        // equals the old one, as with duplicate ids [x, x] and id x.
        if (!found || (oldId != null && oldId.equals(currentQuestionId)) || question == null) {
            isFinished = true;
            showBackground();
            Log.d("FeedbackActivity", "No more questions, leaving the feedback now");
            return;
        } else {
            Log.d("FeedbackActivity", "Next question type %s", question.type);
        }

        final TextView questionHolder = findViewById(R.id.question_holder);
        if (ServiceConfig.hasCustomFont()) {
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/custom1.otf");
            questionHolder.setTypeface(tf);
        }

        questionHolder.setText(question.text);

        // RATE in the AUDIO_Z mode uses the activity's own rating bar via showBackground and adds
        // no fragment. Select types need variants, with SELECT_SINGLE passed as the single-choice
        // flag. Any other type gets a comment fragment.
        switch (question.type) {
            case RATE:
                if("video_m".equals(config.AUDIO_Z)){
                    showBackground();
                    return;
                }
                newFragment = new RateFragment();
                break;
            case SELECT_SINGLE:
            case SELECT:
                List<String> variants = question.variants;

                if (variants == null) {
                    throw new IllegalArgumentException("Variants are not provided for Select answers feedback question");
                }
                newFragment = SelectAnswersFragment.newInstance(variants.toArray(new String[0]), question.type == QuestionType.SELECT_SINGLE, isDark);
                break;
            default:
                newFragment = new CommentFragment();
                break;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag lets onSend, onClosed, onBackPressed, onSaveInstanceState and showBackground
        // find this fragment.
        transaction.replace(R.id.fragment_holder, newFragment, "currentFragment");
        transaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 3: {

                // On API 23 and up, a denial for which shouldShowRequestPermissionRationale
                // returns false, as after the user chose not to be asked again, stores askLocation
                // as false so showBackground skips the prompt next time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];

                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                            boolean showRationale = shouldShowRequestPermissionRationale( permission );

                            if (! showRationale) {

                                try {
                                    // A storage failure is logged, so finish below still runs.
                                    config.storage.getSharedPreferences().edit().putBoolean("askLocation", false).apply();
                                } catch (Exception e) {
                                    Log.e("FeedbackActivity", "onRequestPermissionsResult: ", e);
                                }

                            }
                        }
                    }
                }
            }
        }

        finish();
    }

    /**
     * Close-button handler. Unless the questionnaire is finished, it reports a dismissal for the
     * open question: a rating of -1 for a rate fragment or the AUDIO_Z rating bar (no fragment),
     * or a CROSS_PRESSED select response with empty lists. It then finishes in every case.
     */
    public void onClosed(View v) {
        if (!isFinished){
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("currentFragment");

            // only rate, no comment
            if(currentFragment instanceof RateFragment || ("video_m".equals(config.AUDIO_Z) && currentFragment == null)){
                Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid,
                        config.bootstraps.get(bootstrapId).wid,
                        new RateFeedbackResponse(-1), sessionType);
            }

            if(currentFragment instanceof SelectAnswersFragment){
                Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid,
                        config.bootstraps.get(bootstrapId).wid,
                        new SelectAnswersFeedbackResponse(Collections.<Boolean>emptyList(), Collections.<String>emptyList(), SelectAnswersFeedbackResponse.EventType.CROSS_PRESSED),
                        sessionType);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!isFinished){
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("currentFragment");

            // only rate, no comment
            if(currentFragment instanceof RateFragment || ("video_m".equals(config.AUDIO_Z) && currentFragment == null)){
                Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid,
                        config.bootstraps.get(bootstrapId).wid,
                        new RateFeedbackResponse(-2), sessionType);
            }

            if(currentFragment instanceof SelectAnswersFragment){
                Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid,
                        config.bootstraps.get(bootstrapId).wid,
                        new SelectAnswersFeedbackResponse(Collections.<Boolean>emptyList(), Collections.<String>emptyList(), SelectAnswersFeedbackResponse.EventType.BACK_PRESSED),
                        sessionType);
            }
        }
        super.onBackPressed();
    }

    /**
     * Reports the current answer and moves on. With a fragment, a star count below the threshold
     * (null counts as 0) switches to the bad scenario; for example, with threshold 3 and 2 stars,
     * the BAD_SCENARIO list is used. setQuestion then looks up the current id in the new list, and
     * if the id is absent there, the questionnaire ends.
     */
    public void onSend(View button) {
        FeedbackFragment currentFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag("currentFragment");

        if (currentFragment != null) {

            Integer ratedStars = currentFragment.getResponse().getRateIfStars();
            int value = ratedStars != null ? ratedStars : 0;

            if (VigoUserPerceptionConfig.latest.threshold > value) {
                questions = VigoUserPerceptionConfig.latest.scenarios.get(config.BAD_SCENARIO);
            }

            // Any exception from sending is ignored, so setQuestion below still advances the flow.
            try {Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid, config.bootstraps.get(bootstrapId).wid, currentFragment.getResponse(), sessionType);} catch (Exception e) {}

        } else if ("video_m".equals(config.AUDIO_Z)) {
            // AUDIO_Z path with no fragment: the rating bar is the answer. It is locked, and its
            // value is cut to an int, so 3.5 stars counts as 3.
            RatingBar rateBar = findViewById(R.id.rating_bar);
            rateBar.setIsIndicator(true);
            int rating = (int) rateBar.getRating();
            if (rating == 5) {
                // Five stars leaves an empty list, so setQuestion finds nothing and ends the
                // questionnaire. A new list, as the scenario's list belongs to the shared config.
                questions = new ArrayList<Question>();
            } else {
                if (VigoUserPerceptionConfig.latest.threshold > rating) {
                    questions = VigoUserPerceptionConfig.latest.scenarios.get(config.BAD_SCENARIO);
                }
            }

            Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid, config.bootstraps.get(bootstrapId).wid, new RateFeedbackResponse(rating), sessionType);
            // Removes the rate background that showBackground inflated, and resets the -20 dp
            // margins it set on the frame.
            FrameLayout frame = findViewById(R.id.fragment_holder);
            View bg = findViewById(R.id.rating_bg);
            frame.removeView(bg);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            frame.setLayoutParams(layoutParams);

        } else {
            Log.e("FeedbackActivity", "Failed to find the fragment, skip send response");
        }

        // Runs after every branch, so the next question or the end screen follows each press.
        setQuestion();
    }

    @Override
    public void onResume(){
        super.onResume();

        // The GAMING_T window keeps its onCreate sizing.
        if("video_m".equals(config.GAMING_T)){
            return;
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density  = getResources().getDisplayMetrics().density;
        // Height in dp; for example, 1920 px at density 3 gives 640 dp, below 700, so the header
        // is resized.
        float dpHeight = displayMetrics.heightPixels / density;
        if(dpHeight < 700)
        {
           askResize();
        }
    }

    /**
     * Gives the stars header match_parent size in both directions with a layout weight of 55, in
     * place of its layout or landscape params.
     */
    public void askResize(){
        RelativeLayout starsHeader = findViewById(R.id.stars_header);
        LinearLayout.LayoutParams sHeaderParams =  new LinearLayout.LayoutParams(-1, -1, 55);
        starsHeader.setLayoutParams(sHeaderParams);
    }

    @Override
    public void finish() {
        // After the activity finishes, any feedback custom fields on config.vigo are cleared; in
        // the GAMING_T mode the exit animation is turned off and the config.onFeedbackEnded
        // callback runs if set.
        super.finish();
        if (config.vigo != null) {
            config.vigo.feedbackCustomFields = null;
        }
        if("video_m".equals(config.GAMING_T)) {
            overridePendingTransition(0, 0);
            if(config.onFeedbackEnded != null) {
                config.onFeedbackEnded.run();
            }
        }
    }

    /**
     * Chooses what the fragment holder shows for the current state: the rate background, the end
     * screen, or the location prompt, or it finishes. It does nothing when the current question is
     * not RATE and the questionnaire is not finished.
     */
    public void showBackground() {
        QuestionType qType = null;
        for(Question q : questions) {
            if(q.id.equals(currentQuestionId)) {
                qType = q.type;
                break;
            }
        }
        // While currentQuestionId names a RATE question and the questionnaire is not finished, the
        // rate background is shown.
        if (qType == QuestionType.RATE && !isFinished && "video_m".equals(config.AUDIO_Z)) {
            // Removes any answer fragment, inflates the rate background into the frame, and sets
            // -20 dp top and bottom margins (for example, -40 px at density 2). It then unlocks
            // the rating bar for input.
            FrameLayout frame = findViewById(R.id.fragment_holder);
            FragmentManager fm = getSupportFragmentManager();
            try {
                Fragment currentFragment = fm.findFragmentByTag("currentFragment");
                if (currentFragment != null) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(currentFragment);
                    transaction.commit();
                }
            } catch (Exception e) {
                Log.d("FeedbackActivity", "exception", e);
            }
            LayoutInflater inflater = getLayoutInflater();
            // Use the inflater's inflate method to inflate the layout
            inflater.inflate(R.layout.background_rate_layout, frame);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
            int displacement = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -20, getResources().getDisplayMetrics());
            layoutParams.setMargins(0, displacement, 0, displacement);
            frame.setLayoutParams(layoutParams);
            ((RatingBar) findViewById(R.id.rating_bar)).setIsIndicator(false);

            return;
        }
        else if (isFinished) {
            if ("video_m".equals(config.AUDIO_Z)) {
                FrameLayout frame = findViewById(R.id.fragment_holder);
                FragmentManager fm = getSupportFragmentManager();
                try {
                    Fragment currentFragment = fm.findFragmentByTag("currentFragment");
                    if (currentFragment != null) {
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(currentFragment);
                        transaction.commit();
                    }
                } catch (Exception e) {
                    Log.d("FeedbackActivity", "exception", e);
                }
                LayoutInflater inflater = getLayoutInflater();
                // Use the inflater's inflate method to inflate the layout
                inflater.inflate(R.layout.background_finish_layout, frame);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
                int displacement = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -20, getResources().getDisplayMetrics());
                layoutParams.setMargins(0, displacement, 0, displacement);
                frame.setLayoutParams(layoutParams);
                // On the end screen, the send button becomes a close button that finishes without
                // sending.
                Button send = findViewById(R.id.feedback_send_button);
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                send.setText(R.string.close);
                TextView question = findViewById(R.id.question_holder);
                question.setText(R.string.end_rate_phrase);

                return;
            } else if ("video_m".equals(config.GAMING_T)) {
                // Defaults to true; onRequestPermissionsResult stores false after a permanent
                // denial.
                boolean askLocation = config.storage.getSharedPreferences().getBoolean("askLocation", true);

                // The prompt is shown only when fine location is not granted, location was
                // requested, and askLocation is still true.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED
                        && requestLocation) {

                    if(askLocation) {

                        // The answer area is removed so that only the prompt text and button stay.
                        FrameLayout frame = findViewById(R.id.fragment_holder);
                        if (frame != null) {
                            ViewParent parent = frame.getParent();
                            if(parent instanceof ViewGroup) {
                                ViewGroup vg = (ViewGroup)parent;
                                vg.removeView(frame);
                            }

                        }

                        LinearLayout full_layout = findViewById(R.id.layout);

                        full_layout.removeView(findViewById(R.id.fragment_holder));

                        Button send = findViewById(R.id.feedback_send_button);
                        send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Code 3 is the one onRequestPermissionsResult handles; that
                                // callback then finishes the activity.
                                ActivityCompat.requestPermissions(FeedbackActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        3);
                            }
                        });

                        TextView question = findViewById(R.id.question_holder);
                        String question_text;
                        String button_text;

                        // Uses the configured locale when set, or else the default resources.
                        if (localeType != null) {
                            button_text = LocaleType.getStringByLocale(this, R.string.askPermissionAgree, localeType.toLocale());
                            question_text = LocaleType.getStringByLocale(this, R.string.askPermission, localeType.toLocale());
                        } else {
                            button_text = getResources().getString(R.string.askPermissionAgree);
                            question_text = getResources().getString(R.string.askPermission);
                        }

                        question.setText(question_text);
                        send.setText(button_text);

                        return;
                    }
                }
            }

            // Reached when finished in a mode other than AUDIO_Z, or in GAMING_T when no prompt is
            // needed.
            finish();
        }
    }
}
