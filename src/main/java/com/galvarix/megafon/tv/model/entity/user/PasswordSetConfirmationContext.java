/*
 * Marker subtype of ConfirmationContext used for the password-set flow.
 */
package com.galvarix.megafon.tv.model.entity.user;

public class PasswordSetConfirmationContext extends ConfirmationContext {
}
