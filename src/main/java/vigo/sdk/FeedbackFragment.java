package vigo.sdk;

import androidx.fragment.app.Fragment;

/** One step of the feedback screen; its answer is sent when the user goes on. */
public abstract class FeedbackFragment extends Fragment {
    public abstract FeedbackResponse getResponse();
}
