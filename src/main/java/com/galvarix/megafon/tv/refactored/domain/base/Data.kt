/*
 * Wraps a load result as a state plus an optional value or error message.
 */
package com.galvarix.megafon.tv.refactored.domain.base

/**
 * Value and error both default to null, so a LOADING instance can be built from the state alone.
 */
data class Data<T>(val state: DataState, val value: T? = null, val error: String? = null)
