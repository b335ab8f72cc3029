/*
 * Event carrying a deep-link URI string, posted on the event bus for link handling.
 */
package com.galvarix.megafon.tv.misc.deep_links;

public class DeepLinkEvent {
    public final String deepLinkUri;

    public DeepLinkEvent(String deepLinkUri) {
        this.deepLinkUri = deepLinkUri;
    }

    public String getDeepLinkUri() {
        return deepLinkUri;
    }
}
