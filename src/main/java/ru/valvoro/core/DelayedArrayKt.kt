/*
 * Wraps every element in an eager Delayed, then builds a DelayedArray.
 */
package ru.valvoro.core

val <E: Any> Collection<E>.delayed: DelayedArray<E, E>
	get() = this
		.map { Delayed(it) }
		.let { DelayedArray(it) }
