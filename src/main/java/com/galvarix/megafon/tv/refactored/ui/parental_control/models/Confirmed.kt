/*
 * Stateless singleton password-check result, the counterpart of WrongPassword.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.models

object Confirmed : CheckPasswordResponse()
