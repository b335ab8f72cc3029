/*
 * Wraps another throwable as its cause so callers can catch this case separately.
 */
package com.galvarix.megafon.tv.refactored.player.exception

class FatalSourceException(cause: Throwable) : Exception(cause)
