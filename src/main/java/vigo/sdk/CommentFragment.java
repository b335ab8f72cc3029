/*
 * Shows a text field for free-text feedback, keeps its text across recreation in the saved-state
 * bundle under "feedback", and returns that text as a comment response. The field is looked up in
 * onViewCreated, so the restore, save and getResponse callbacks need that lookup to have run
 * first.
 */
package vigo.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CommentFragment extends FeedbackFragment {
    public TextInputEditText feedback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);

        TextInputLayout til = view.findViewById(R.id.comment_textinputlayout);
        // TextInputLayout is a LinearLayout, so weighting its first two children makes it split
        // space between them; a missing child is skipped by the null check.
        adjustTextInputViewParams(til.getChildAt(0));
        adjustTextInputViewParams(til.getChildAt(1));

        return view;
    }

    public final void adjustTextInputViewParams(View view){
        if(view != null){
            float weight = 0;
            // A FrameLayout gets weight 20 and a LinearLayout weight 1, so with one of each the
            // frame takes 20/21 of the spare space; other view types keep their params.
            if(view instanceof FrameLayout)
                weight = 20;
            else if(view instanceof LinearLayout)
                weight = 1;
            if(weight != 0)
                view.setLayoutParams(new LinearLayout.LayoutParams(view.getLayoutParams().width,view.getLayoutParams().height, weight));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        feedback = view.findViewById(R.id.user_feedback_textedit);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Only a saved value overwrites the field, so a first creation keeps the layout's initial
        // text.
        if(savedInstanceState != null && savedInstanceState.containsKey("feedback")) {
            feedback.setText(savedInstanceState.getString("feedback"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("feedback",feedback.getEditableText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public FeedbackResponse getResponse() {
        return new CommentFeedbackResponse(feedback.getEditableText().toString());
    }


}
