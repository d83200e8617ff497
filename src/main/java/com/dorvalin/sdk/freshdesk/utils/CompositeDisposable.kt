/*
 * Holds Disposables in a set. dispose releases each one once and then empties the set for reuse.
 */
package com.dorvalin.sdk.freshdesk.utils

class CompositeDisposable : Disposable {

    val disposables = HashSet<Disposable>()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun dispose() {
        disposables.forEach { it.dispose() }
        disposables.clear()
    }
}
