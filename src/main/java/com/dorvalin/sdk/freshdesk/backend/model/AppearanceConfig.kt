/*
 * Groups the appearance sections; only customCssContent is declared nullable.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class AppearanceConfig(
    val visualBranding: VisualBranding,
    val titles: Titles,
    val profileInfo: ProfileInfo,
    val positionAndBehaviour: PositionAndBehaviour,
    val customCssContent: String?
)
