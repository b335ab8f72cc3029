/*
 * Both properties are true only when the feature flag read through AppInstance.getFeatures() is on
 * and the payment type is MOBILE, applying the same test to an ownership and to a price.
 */
package com.galvarix.megafon.tv.refactored.extension.model

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType
import com.galvarix.megafon.tv.model.entity.purchases.Price

val Ownership.isYotaPhonePayment: Boolean
    get()  = AppInstance.getFeatures().isYota && paymentType == PaymentType.MOBILE

val Price.isYotaPhonePayment: Boolean
    get() = AppInstance.getFeatures().isYota && paymentType == PaymentType.MOBILE
