package com.galvarix.megafon.tv.model.entity.purchases;

/**
 * Order for type "Pay Now"
 */
public class PayNowOrder extends AbsOrder {
}
