/*
 * Question kinds and their wire names: SELECT travels as "multi" and SELECT_SINGLE as "single".
 * asString and fromString map the same four names in opposite directions.
 */
package vigo.sdk;

import java.security.InvalidParameterException;

public enum QuestionType {
    RATE,
    COMMENT,
    SELECT,
    SELECT_SINGLE;

    public String asString() {
        switch (this) {
            case RATE:
                return "rate";
            case SELECT:
                return "multi";
            case SELECT_SINGLE:
                return "single";
            case COMMENT:
                return "comment";
        }

        throw new RuntimeException("Question Type doesnt work");
    }

    /**
     * Matching is exact and case-sensitive; any other string, e.g. "Rate", throws
     * InvalidParameterException, and a null string throws NullPointerException from the string
     * switch.
     */
    public static QuestionType fromString(String s) {
        switch (s) {
            case "rate":
                return QuestionType.RATE;
            case "comment":
                return QuestionType.COMMENT;
            case "multi":
                return QuestionType.SELECT;
            case "single":
                return QuestionType.SELECT_SINGLE;

            default:
                throw new InvalidParameterException("Question type not allowed :" + s);
        }
    }

}
