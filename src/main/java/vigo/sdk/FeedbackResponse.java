package vigo.sdk;

/**
 * One answer to a feedback question, as sent by Vigo.sendUserFeedbackAsync.
 */
public abstract class FeedbackResponse {
    /** The scenario this answer belongs to; empty when none. */
    public String scenario = "";

    public abstract String toParamString();

    /**
     * Star rating, or null when not a star answer.
     */
    public abstract Integer getRateIfStars();
}
