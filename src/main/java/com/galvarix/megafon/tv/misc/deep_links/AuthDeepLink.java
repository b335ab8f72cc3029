/*
 * Deep link for the authentication screen: it reports the Auth screen type and carries which flow,
 * login, registration or password reset, to start.
 */
package com.galvarix.megafon.tv.misc.deep_links;

import com.galvarix.megafon.tv.misc.AuthType;

public class AuthDeepLink extends DeepLink {
    public final AuthType mAuthType;

    public AuthDeepLink(AuthType authType) {
        this.mAuthType = authType;
    }

    @Override
    public DeepLinkScreenType getType() {
        return DeepLinkScreenType.Auth;
    }

    public AuthType getAuthType() {
        return mAuthType;
    }
}
