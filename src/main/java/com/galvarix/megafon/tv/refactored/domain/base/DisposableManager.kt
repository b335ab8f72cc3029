/*
 * Contract for registering Rx disposables under string ids so each can later be cancelled by its
 * id.
 */
package com.galvarix.megafon.tv.refactored.domain.base

import io.reactivex.disposables.Disposable

interface DisposableManager {
    fun Disposable.addDisposable(id: String): Disposable
    fun cancel(id: String)
}
