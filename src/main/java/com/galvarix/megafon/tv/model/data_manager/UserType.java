/*
 * Kinds of user a household can be, as reported by Household.
 */
package com.galvarix.megafon.tv.model.data_manager;

public enum UserType {
    LOCAL_WITHOUT_SESSION,
    PURE_GUEST,
    GUEST_WITH_MSISDN,
    REGISTERED_USER
}
