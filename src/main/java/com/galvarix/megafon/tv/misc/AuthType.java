/*
 * Names the three authentication flows an auth deep link can open.
 */
package com.galvarix.megafon.tv.misc;

public enum AuthType {
    Login, Registration, PasswordReset
}
