/*
 * Marker subtype of ConfirmationContext used for the password-change flow.
 */
package com.galvarix.megafon.tv.model.entity.user;

public class PasswordChangeConfirmationContext extends ConfirmationContext {
}
