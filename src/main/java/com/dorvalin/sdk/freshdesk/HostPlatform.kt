/*
 * Names the framework hosting the SDK and keeps one process-wide choice in a volatile field, so a
 * value stored by set on one thread is seen by later get calls on other threads; get returns
 * ANDROID until set is called and again after resetForTests.
 */
package com.dorvalin.sdk.freshdesk

enum class HostPlatform(val value: String) {
    PHONEGAP("phonegap"),
    REACT_NATIVE("reactnative"),
    FLUTTER("flutter"),
    XAMARIN("xamarin"),
    ANDROID("android");

    companion object {
        @Volatile
         private var platform: HostPlatform? = null

        @JvmStatic
        fun get(): HostPlatform = platform ?: ANDROID

        @JvmStatic
        fun set(platform: HostPlatform) {
            this.platform = platform
        }
        internal fun resetForTests() {
            this.platform = null
        }
    }
}
