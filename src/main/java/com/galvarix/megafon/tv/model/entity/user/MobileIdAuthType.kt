/*
 * Two authentication modes, each carrying the string sent as its query value.
 */
package com.galvarix.megafon.tv.model.entity.user

enum class MobileIdAuthType(val queryVal: String) {
    LOGIN("login"),
    REGISTER("register")
}
