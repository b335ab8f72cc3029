/*
 * Feedback page that builds one checkbox per string of the "items" argument at runtime, adding
 * them in reverse order. The box built first, from the last item, acts as an exclusive option:
 * checking it clears every other box, and checking any other box clears it; in single mode any
 * check clears all the rest. Saved state and getResponse both reverse the box list again, so their
 * index i refers to items[i]. Layout, padding and text direction depend on config.AUDIO_Z,
 * config.GAMING_T, config.lang and the API level.
 */
package vigo.sdk;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vigo.sdk.configs.ServiceConfig;

public class SelectAnswersFragment extends FeedbackFragment {

    /**
     * Boxes in display order, the reverse of the items array; index 0 is the exclusive option used
     * by the change listener and the GAMING_T drawable.
     */
    public final ArrayList<CheckBox> checkboxes = new ArrayList<>();
    /**
     * Read from the arguments in onViewCreated; when true, every check clears all other boxes.
     */
    public boolean single;
    public static String TAG = "SelectAnswersFragment";

    /**
     * Arguments travel in the Bundle so they survive recreation; a null items array makes
     * onViewCreated throw.
     */
    public static SelectAnswersFragment newInstance(String[] items, boolean single, boolean isDarkTheme) {
        Bundle args = new Bundle();
        SelectAnswersFragment fragment = new SelectAnswersFragment();

        args.putStringArray("items", items);
        args.putBoolean("single", single);
        args.putBoolean("isDark", isDarkTheme);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_answers, container, false);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args == null) {
            throw new InvalidParameterException("No arguments provided to SelectAnswersFragment");
        }

        String[] items = args.getStringArray("items");
        if (items == null) {
            throw new InvalidParameterException("No items to select provided to SelectAnswersFragment");
        }

        // Arrays.asList writes through to its backing array, so reversing a clone keeps the array
        // in the arguments from flipping on every view creation.
        List<String> itemsList = Arrays.asList(items.clone());
        Collections.reverse(itemsList);

        single = args.getBoolean("single", false);

        boolean isDarkTheme = args.getBoolean("isDark", false);
        LinearLayout container = view.findViewById(R.id.checkItems);
        int checkItemLayoutId = R.layout.check_item;

        // The dark item layout is used only when config.AUDIO_Z equals "video_m" and the dark flag
        // was passed; all other cases use check_item.
        if("video_m".equals(config.AUDIO_Z)) {
            checkItemLayoutId = isDarkTheme ? R.layout.check_item_dark : R.layout.check_item;

        } else if ("video_m".equals(config.GAMING_T)) {

        // In the GAMING_T branch the scroll view is sized to its content and centred.
        ScrollView scroll = view.findViewById(R.id.select_answers_scrollview);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        scroll.setLayoutParams(params);

            // Container-level RTL applies only in this branch and only from API 17, where
            // setLayoutDirection exists; Arabic under other settings still gets the per-item RTL
            // below.
            if (config.lang == LocaleType.ARABIC && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) { //arabic on, set RTL view
                container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                container.setGravity(Gravity.START);
            }
        }

        int orientation = getResources().getConfiguration().orientation;
        // Clearing both the list and the container means a second onViewCreated starts fresh
        // instead of adding duplicate boxes.
        checkboxes.clear();
        container.removeAllViews();
        int checkboxId = 0;

        for (String item : itemsList) {

            // Passing the container without attaching gives the box LinearLayout.LayoutParams,
            // which the RTL step below casts to.
            CheckBox box = (CheckBox) getActivity().getLayoutInflater().inflate(checkItemLayoutId, container, false);

            // apply RTL on the item level
            if (config.lang == LocaleType.ARABIC && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) { //arabic on, set RTL view
                box.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                LinearLayout.LayoutParams boxParams =
                        (LinearLayout.LayoutParams)box.getLayoutParams();
                boxParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                box.setLayoutParams(boxParams);
            }

            box.setText(item);


            // Each box gets a distinct id, counting from 0 in display order.
            box.setId(checkboxId);
            checkboxId += 1;

            if (ServiceConfig.hasCustomFont()) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/custom1.otf");
                box.setTypeface(typeface);
            }
            // Under AUDIO_Z in landscape the top and bottom padding are halved, e.g. 16px each
            // becomes 8px; left and right are kept.
            if ("video_m".equals(config.AUDIO_Z) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                box.setPadding(box.getPaddingLeft(), box.getPaddingTop() / 2, box.getPaddingRight(), box.getPaddingBottom() / 2);
            }

            checkboxes.add(box);
            container.addView(box);

            // Below API 17 the left padding is shifted after the box is added, as worked out in
            // setPaddingJellyBean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingJellyBean(box);
            }

            // Only a newly checked box triggers changes; unchecking does nothing. Example with
            // items ["A", "B", "None"]: boxes show None, B, A, checking B while None is checked
            // unchecks None, and checking None unchecks A and B.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (isChecked) {
                        CheckBox firstCheckBox = checkboxes.get(0);
                        if (firstCheckBox.equals(button) || single) {
                            for (int i = 0; i < checkboxes.size(); i++) {
                                checkboxes.get(i).setChecked(false);
                            }
                            button.setChecked(true);
                        } else {
                            firstCheckBox.setChecked(false);
                        }
                    }
                }
            });
        }

        // Only the exclusive first box gets this drawable; an empty items array makes get(0) throw
        // IndexOutOfBoundsException.
        if ("video_m".equals(config.GAMING_T)) { //update visual for checkboxes, if gaming task is active
            checkboxes.get(0).setButtonDrawable(R.drawable.checkbox_selector_good);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("checkedStates")) {
                // The array is stored in items order, so entry i goes to box size-1-i, e.g. with
                // three boxes entry 0 restores checkboxes[2]. A length that differs from the
                // current box count throws.
                boolean[] checkedStates = savedInstanceState.getBooleanArray("checkedStates");
                if (checkedStates == null || checkedStates.length != checkboxes.size()) {
                    throw new InvalidParameterException("Invalid saved state");
                }
                for (int i = 0; i < checkedStates.length; ++i) {
                    checkboxes.get(checkedStates.length - i - 1).setChecked(checkedStates[i]);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored in reverse of the box list so index i matches items[i], the same order
        // getResponse uses.
        boolean[] checkedStates = new boolean[checkboxes.size()];
        for (int i = 0; i < checkboxes.size(); ++i){
            checkedStates[i] = checkboxes.get(checkboxes.size() - i - 1).isChecked();
        }
        outState.putBooleanArray("checkedStates", checkedStates);
    }

    @Override
    public FeedbackResponse getResponse() {
        // Unchecked boxes get "" so the text list stays index-aligned with the check list; after
        // the reverse, index i refers to items[i], which SelectAnswersFeedbackResponse sends as
        // position i+1.
        List<Boolean> answers = new ArrayList<>(checkboxes.size());
        List<String> answersText = new ArrayList<>(checkboxes.size());

        for (CheckBox cb : checkboxes) {
            boolean isChecked = cb.isChecked();
            answers.add(isChecked);
            if (isChecked) {
                answersText.add(String.valueOf(cb.getText()));
            } else {
                answersText.add("");
            }
        }

        Collections.reverse(answers);
        Collections.reverse(answersText);

        return new SelectAnswersFeedbackResponse(answers, answersText, SelectAnswersFeedbackResponse.EventType.DEFAULT);
    }

    /**
     * The left padding grows by the intrinsic width of ic_tick_checked only when both
     * config.AUDIO_Z and config.GAMING_T equal "video_m". Otherwise, or if loading the drawable
     * throws, delta stays 0, the exception is logged and the padding is unchanged.
     */
    public final void setPaddingJellyBean(CheckBox box) {
        int delta = 0;
        try {
            if("video_m".equals(config.AUDIO_Z) && "video_m".equals(config.GAMING_T)) {
                Drawable image = ContextCompat.getDrawable(getContext(), R.drawable.ic_tick_checked);
                delta = image.getIntrinsicWidth();
            }
        } catch(Exception e) {
            Log.d(TAG, "Exception: ", e);
        }

        Log.d(TAG, "delta is: " + delta);
        box.setPadding(box.getPaddingLeft() + delta, box.getPaddingTop(),
                box.getPaddingRight(), box.getPaddingBottom());
    }
}
