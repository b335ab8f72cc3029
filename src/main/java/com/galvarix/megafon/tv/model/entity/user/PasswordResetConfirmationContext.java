/*
 * Marker subtype of ConfirmationContext used for the password-reset flow.
 */
package com.galvarix.megafon.tv.model.entity.user;

public class PasswordResetConfirmationContext extends ConfirmationContext {
}
