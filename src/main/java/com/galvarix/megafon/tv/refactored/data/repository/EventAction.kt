package com.galvarix.megafon.tv.refactored.data.repository

/**
 * For push statistics
 */
enum class EventAction {
    /**
     * Selects which push report endpoint sendPushEvent calls.
     */
    Received, Opened
}
