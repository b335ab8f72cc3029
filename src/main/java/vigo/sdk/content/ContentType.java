/*
 * Lists the content categories that a service id can be bound to.
 */
package vigo.sdk.content;

public enum ContentType {
    VIDEO,
    AUDIO,
    API,
    VOIP,
    GAMING
}
