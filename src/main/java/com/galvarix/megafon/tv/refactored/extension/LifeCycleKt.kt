package com.galvarix.megafon.tv.refactored.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * With a view present, observing through viewLifecycleOwner removes the observer when the view is
 * destroyed. This avoids duplicates after the view is recreated.
 */
inline fun <T, reified L : LiveData<T>> LifecycleOwner.observe(liveData: L, crossinline body: (T) -> Unit) {
    liveData.observe(
        if (this is Fragment && view != null) this.viewLifecycleOwner else this,
        Observer<T> { body(it) }
    )
}

/**
 * Null values are dropped and body is not called.
 */
inline fun <T : Any, reified L : LiveData<out T?>> LifecycleOwner.observeNotNull(liveData: L, crossinline body: (T) -> Unit) {
    liveData.observe(
        if (this is Fragment && view != null) this.viewLifecycleOwner else this,
        Observer<T?> { result -> result?.let(body) }
    )
}

/**
 * The same as owner.observeNotNull(liveData, body), for calls that name the owner first.
 */
@JvmName("observeNotNullWithOwner")
inline fun <T : Any, reified L : LiveData<out T?>> observeNotNull(owner: LifecycleOwner, liveData: L, crossinline body: (T) -> Unit) =
    owner.observeNotNull(liveData, body)

/**
 * The same as owner.observe(liveData, body), for calls that name the owner first.
 */
@JvmName("observeWithOwner")
inline fun <T, reified L : LiveData<T>> observe(owner: LifecycleOwner, liveData: L, crossinline body: (T) -> Unit) =
    owner.observe(liveData, body)

/**
 * The same as owner.observeNotNull(this, body), for calls made on the LiveData.
 */
inline fun <T : Any> LiveData<out T?>.observeNotNull(owner: LifecycleOwner, crossinline body: (T) -> Unit) {
    observe(
        if (owner is Fragment && owner.view != null) owner.viewLifecycleOwner else owner,
        Observer<T?> { result -> result?.let(body) }
    )
}
