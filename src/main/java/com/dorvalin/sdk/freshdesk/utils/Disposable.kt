/*
 * Single-method contract for releasing whatever was acquired.
 */
package com.dorvalin.sdk.freshdesk.utils

/**
 * Something that can be released, such as a listener registration.
 */
interface Disposable {
    fun dispose()
}
