/*
 * Lets Kotlin code add to a CompositeDisposable with +=, which delegates to addDisposable.
 */
@file:JvmName("CompositeDisposableKt")

package com.dorvalin.sdk.freshdesk.utils

internal operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    addDisposable(disposable)
}
