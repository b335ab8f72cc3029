/*
 * Star-rating answer that becomes a "&rate=" query parameter, e.g. rating 4 gives "&rate=4", and
 * reports the same number through getRateIfStars.
 */
package vigo.sdk;

public class RateFeedbackResponse extends FeedbackResponse {
    public final int rating;

    public RateFeedbackResponse(int rating) {
        this.rating = rating;
    }

    @Override
    public String toParamString() {
        return "&rate=" + this.rating;
    }

    @Override
    public Integer getRateIfStars() {
        return this.rating;
    }
}
