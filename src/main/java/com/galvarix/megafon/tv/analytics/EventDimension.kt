package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.utils.AppUtils

/**
 * Custom dimensions of event hits, with the index GAHelper uses for the same dimension. A
 * dimension GAHelper has no index for has none here either, and is not sent.
 */
enum class EventDimension(mobileValue: Int?, tvValue: Int? = mobileValue) {
    ContentType(14), UserId(17), ContentId(19), ClientId(20), Funnel(24),
    UserType(30, 26), TnBPeriod(34, 29),
    AuthState(null), DeviceBrand(null), DeviceModel(null), AppVersion(null), SessionId(null),
    ItemPosition(null), ContentEntryPoint(null), TransactionFunnel(null), PersonalScoringGroup(null);

    val value = if (AppUtils.isTelevision()) tvValue else mobileValue
}
