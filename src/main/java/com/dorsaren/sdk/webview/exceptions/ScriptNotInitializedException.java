/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.dorsaren.sdk.webview.exceptions;

public class ScriptNotInitializedException extends RuntimeException {
    public ScriptNotInitializedException(String message) {
        super(message);
    }
}
