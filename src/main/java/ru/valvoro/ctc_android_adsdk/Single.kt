package ru.valvoro.ctc_android_adsdk

import kotlinx.coroutines.Deferred

/**
 * Возвращает первое значение, которое не удовлетворяет условию, либо последнее полученное значение,
 * если все удовлетворяют условию. Перебор останавливается на первом элементе, равном null.
 */
suspend fun <U> Iterator<Deferred<U>?>.single(condition: suspend (U) -> Boolean): U? {
    if (!hasNext()) {
        return null
    }
    val next = this.next()?.await() ?: return null
    return if (!condition(next)) next
    else this.single(condition) ?: next
}
