package vigo.sdk;

/**
 * One answer to a feedback question, as sent by Vigo.sendUserFeedbackAsync.
 */
public abstract class FeedbackResponse {
    public abstract String toParamString();

    /**
     * Star rating, or null when not a star answer.
     */
    public abstract Integer getRateIfStars();
}
