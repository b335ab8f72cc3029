/*
 * Tags each JSCall so callers can treat segment and control calls differently.
 */
package com.dorsaren.sdk.webview.model.call;

public enum CallType {
    SEGMENT_CALL,
    CONTROL_CALL
}
