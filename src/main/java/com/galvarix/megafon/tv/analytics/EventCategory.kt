/*
 * Category strings reported with events: general app events or ecommerce events.
 */
package com.galvarix.megafon.tv.analytics

enum class EventCategory(val value: String) {
	App(value = "TV"),
	Ecommerce(value = "ecommerce")
}
