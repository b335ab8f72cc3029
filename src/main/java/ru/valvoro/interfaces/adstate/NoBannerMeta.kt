/*
 * Singleton AdMeta whose two promises are GlobalScope tasks that simply yield the object itself
 * and Unit.
 */
package ru.valvoro.interfaces.adstate

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object NoBannerMeta : AdMeta {
  override val metaPromise: Deferred<NoBannerMeta> = GlobalScope.async {
    return@async NoBannerMeta
  }

  override val dataPromise: Deferred<Unit> = GlobalScope.async {
    return@async Unit
  }
}
