/*
 * Wraps another throwable as its cause, giving this failure a type of its own.
 */
package com.galvarix.megafon.tv.refactored.player.exception

class NonFatalSourceException(cause: Throwable) : Exception(cause)
