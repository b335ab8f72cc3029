/*
 * Sealed base for password-check results such as Confirmed and WrongPassword.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.models

sealed class CheckPasswordResponse
