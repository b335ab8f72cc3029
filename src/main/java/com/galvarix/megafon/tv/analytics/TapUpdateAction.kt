/*
 * Notification-tap event action whose label puts the tapped button's text after a pipe.
 */
package com.galvarix.megafon.tv.analytics

class TapUpdateAction(actionButton: String) : EventAction("Tap Notification | $actionButton")
