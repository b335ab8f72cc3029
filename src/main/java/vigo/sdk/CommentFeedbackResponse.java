/*
 * Wraps a free-text comment as a feedback response with no star rating, serialized as a
 * URL-encoded query fragment.
 */
package vigo.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommentFeedbackResponse extends FeedbackResponse {
    public final String comment;

    public CommentFeedbackResponse(String comment) {
        this.comment = comment;
    }

    @Override
    public Integer getRateIfStars() {
        return null;
    }

    @Override
    public String toParamString() {
        try {
            // The leading ampersand lets this be appended to an existing query, e.g. "so slow"
            // becomes "&feedback=so+slow".
            return "&feedback=" + URLEncoder.encode(comment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(CommentFeedbackResponse.class.getSimpleName(), "Failed to encode the comment", e);
            return "";
        }
    }
}
