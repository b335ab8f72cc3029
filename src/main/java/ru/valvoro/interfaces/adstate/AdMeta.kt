package ru.valvoro.interfaces.adstate

import kotlinx.coroutines.Deferred

/**
 * An ad's metadata and data, each available once its promise completes.
 */
interface AdMeta {
    val metaPromise: Deferred<AdMeta>
    val dataPromise: Deferred<Unit>
}
