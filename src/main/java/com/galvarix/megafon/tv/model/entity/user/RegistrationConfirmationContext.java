package com.galvarix.megafon.tv.model.entity.user;

/**
 * Holds information necessary for user to confirm his/her phone number during registration
 */
public class RegistrationConfirmationContext extends ConfirmationContext {
}
