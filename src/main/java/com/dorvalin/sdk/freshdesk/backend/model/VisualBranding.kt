/*
 * Holds branding settings for logo, colors and background; brandColorStyle is a plain string whose
 * expected values are the GRADIENT and SOLID constants.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class VisualBranding(
    val brandLogoUrl: String?,
    val brandColor: BrandColor,
    val brandColorStyle: String,
    val buttonColor: ButtonColor,
    val widgetLauncherColor: WidgetLauncherColor,
    val backgroundImage: String,
) {
    companion object {
        const val BRAND_COLOR_STYLE_GRADIENT = "GRADIENT"
        const val BRAND_COLOR_STYLE_SOLID = "SOLID"
    }
}
