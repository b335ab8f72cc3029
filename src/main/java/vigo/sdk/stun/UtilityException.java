/*
 * Checked error that Utility throws when an int does not fit in two bytes.
 */
package vigo.sdk.stun;

public class UtilityException extends Exception {
    public UtilityException(String message) {
        super(message);
    }
}
