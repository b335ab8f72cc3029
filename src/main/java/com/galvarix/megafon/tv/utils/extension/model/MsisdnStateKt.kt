/*
 * Maps an MSISDN check result to an auth flow: REGISTERED and REGISTERED_WITHOUT_PASSWORD give
 * LOGIN, and every other state gives REGISTER.
 */
package com.galvarix.megafon.tv.utils.extension.model

import com.galvarix.megafon.tv.model.entity.user.MobileIdAuthType
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase

fun CheckMsisdnUseCase.MsisdnState.toMobileIdAuthType(): MobileIdAuthType = if (setOf(CheckMsisdnUseCase.MsisdnState.REGISTERED, CheckMsisdnUseCase.MsisdnState.REGISTERED_WITHOUT_PASSWORD).contains(this)) MobileIdAuthType.LOGIN else MobileIdAuthType.REGISTER
