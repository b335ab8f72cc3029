/*
 * Stateless singleton password-check result, the counterpart of Confirmed.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.models

object WrongPassword : CheckPasswordResponse()
