/*
 * Wraps another throwable as its cause, giving that failure a type of its own.
 */
package com.galvarix.megafon.tv.refactored.player.exception

class FatalRendererException(cause: Throwable) : Exception(cause)
