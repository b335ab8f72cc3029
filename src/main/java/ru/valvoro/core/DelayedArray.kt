package ru.valvoro.core

/**
 * A list of Delayed values, each calculated when first read.
 */
class DelayedArray<T, R>(val items: List<Delayed<T>>)
