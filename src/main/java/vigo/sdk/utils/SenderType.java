/*
 * Two sender kinds, DEFAULT and OKHTTP3, used to pick a sender implementation.
 */
package vigo.sdk.utils;

public enum SenderType {
    DEFAULT,
    OKHTTP3
}
