/*
 * Checkbox answer encoded as URL query parameters. A normal submit sends the 1-based positions of
 * the checked answers and their texts, each as a comma-separated list; closing with the cross or
 * the back button sends only the code -1 or -2 and no answer_text.
 */
package vigo.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SelectAnswersFeedbackResponse extends FeedbackResponse {
    public enum EventType {
        DEFAULT, CROSS_PRESSED, BACK_PRESSED
    }

    public final List<Boolean> answers;
    public final List<String> answerText;
    public final EventType type;

    /**
     * answers and answerText are parallel by index, and answerText needs an entry at every index
     * where answers is true.
     */
    public SelectAnswersFeedbackResponse(List<Boolean> answers, List<String> answerText, EventType type) {
        this.answers = answers;
        this.answerText = answerText;
        this.type = type;
    }

    @Override
    public String toParamString() {
        StringBuilder occuredAnswers = new StringBuilder();
        StringBuilder occuredAnswerText = new StringBuilder();
        switch (type) {
            case DEFAULT:
                for (int i = 0; i < answers.size(); i++) {
                    if (answers.get(i)) {
                        // "%2C" is an already-encoded comma, so list separators stay distinct from
                        // commas inside answer texts, which are escaped and then URL-encoded.
                        String comma = "%2C";
                        if (occuredAnswers.length() != 0) {
                            occuredAnswers.append(comma);
                        }
                        if (occuredAnswerText.length() != 0) {
                            occuredAnswerText.append(comma);
                        }
                        occuredAnswers.append(i + 1);
                        // Backslashes are doubled before commas are escaped, so a text's own
                        // backslash cannot be mistaken for an escape.
                        String safeAnswerText = answerText.get(i).replace("\\", "\\\\").replace(",", "\\,");
                        occuredAnswerText.append(urlEncode(safeAnswerText));
                    }
                }
                occuredAnswers.append("&answer_text=").append(occuredAnswerText);
                break;

            case BACK_PRESSED:
                occuredAnswers.append("-2");
                break;

            case CROSS_PRESSED:
                occuredAnswers.append("-1");
                break;
        }
        // The prefix goes in front only after the switch has run. Example: answers [false, true,
        // true] with texts ["", "A", "B,C"] gives "&answers=2%2C3&answer_text=A%2CB%5C%2CC".
        return occuredAnswers.insert(0, "&answers=").toString();
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Integer getRateIfStars() {
        return null;
    }
}
