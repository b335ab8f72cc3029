/*
 * One analytics event: only action is required, and label defaults to "-".
 */
package com.galvarix.megafon.tv.analytics

data class AnalyticEvent(
    val category: EventCategory = EventCategory.App,
    val action: EventAction,
    val label: String = "-",
    val value: Long? = null,
    val userType: UserType? = UserType.getDefault()
)
