/*
 * Tags test classes with the feature areas they exercise; SOURCE retention means it is not kept in
 * class files, so reflection cannot see it.
 */
package com.dorvalin.sdk.test.annotations

/**
 * Names the feature areas that a class's tests cover; it has no effect at run time.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CoversArea(vararg val value: CoverageArea)

enum class CoverageArea {
    CORE_API,
    NAVIGATION,
    USER,
    NOTIFICATION,
    CONTENT_CONFIGURATION,
    AUTH,
    RESPONSE_EXPECTATION,
    WIDGET_SURFACE,
    WIDGET_NAVIGATION,
}
