/*
 * A deep link to the profile screen that carries a FragmentMeta and is limited to particular user
 * types.
 */
package com.galvarix.megafon.tv.misc.deep_links

import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.model.data_manager.UserType

class ProfileDeepLink(val fragmentMeta: FragmentMeta) : DeepLink() {
    override fun getType() = DeepLinkScreenType.Profile

    /**
     * Any other type, including null, is rejected.
     */
    override fun availableForUserType(userType: UserType?): Boolean =
        userType == UserType.REGISTERED_USER || userType == UserType.GUEST_WITH_MSISDN
}
