/*
 * Calls onInteract while the user drags the list, at most once per second. Every onScrolled pushes
 * an event into subject. A throttled subscription is opened when dragging starts and disposed when
 * the list goes idle, so settling after a fling keeps reporting until the list stops.
 */
package com.galvarix.megafon.tv.refactored.utils.list.recyclerview

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class RecyclerViewDelayListener(private val onInteract: () -> Unit) : RecyclerView.OnScrollListener() {

    private val subject = PublishSubject.create<Unit>()
    private var disposable: Disposable? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        subject.onNext(Unit)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                disposable?.apply {
                    if (!isDisposed) dispose()
                }
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // while dragging, report interaction at most once per second
                disposable?.dispose()
                // Disposing first stops a repeated drag from leaving an older subscription alive.
                // throttleFirst passes the first event, then drops the rest for one second.
                disposable = subject
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe {
                            onInteract.invoke()
                        }
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
            }
        }
    }
}
