/*
 * Wraps a value that is either given directly or built by a factory on the first value() call and
 * stored for later calls.
 */
package ru.valvoro.core

class Delayed<T> {

    private val list = mutableListOf<String>()
    private var rawValue: Value<T>

    constructor(value: T) {
        rawValue = Value.Calculated(value)
    }

    constructor(initializer: () -> T) {
        rawValue = Value.Lazy(initializer)
    }

    fun value(): T {
        return when (val value = this.rawValue) {
            is Value.Lazy -> value.factory().also {
                // Swapping in Calculated keeps later calls from rerunning the factory.
                rawValue = Value.Calculated(it)
            }
            is Value.Calculated -> value.value
        }
    }

    private sealed class Value<T> {
        class Lazy<T>(val factory: () -> T) : Value<T>()
        class Calculated<T>(val value: T) : Value<T>()
    }
}
