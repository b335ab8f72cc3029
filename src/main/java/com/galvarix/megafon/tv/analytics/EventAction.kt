/*
 * Fixed action identifiers for analytics events. Each object's value is the exact string reported,
 * so renaming the value changes what gets recorded.
 */
package com.galvarix.megafon.tv.analytics

sealed class EventAction(val value: String) {
	object ViewCollection: EventAction(value = "viewCollection")

	object ScrollCollection: EventAction(value = "Scroll Collection")
	object TapCollectionAll: EventAction(value = "View Full Collection")

	object ProductClick: EventAction(value = "productClick")

	object ProductViewDetails: EventAction(value = "productDetail")

	object ShowNotification: EventAction(value = "Show Notification")

	/*
	 * Analytics for promocodes
	 */

	object TapPromocodeActivate: EventAction(value = "TapPromocodeActivate")
	object PromocodeActivated: EventAction(value = "PromocodeActivated")
}
