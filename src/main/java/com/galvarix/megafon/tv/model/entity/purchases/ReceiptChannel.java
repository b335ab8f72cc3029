package com.galvarix.megafon.tv.model.entity.purchases;

/**
 * Канал доставки чека.
 */
public enum ReceiptChannel {

    /** e-mail. */
    email,

    /** номер телефона. */
    msisdn,

    /** не известно. */
    unknown
}
