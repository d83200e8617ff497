/*
 * Groups widget visibility, launcher style with optional image and text, size, position, integer
 * bottom and side offsets, and a branding-removal flag.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class PositionAndBehaviour(
    val widgetVisibility: String,
    val widgetVisible: Boolean,
    val widgetLauncherStyle: String,
    val widgetLauncherImage: String?,
    val widgetLauncherText: String?,
    val widgetSize: String,
    val widgetPosition: String,
    val widgetBottomOffset: Int,
    val widgetSideOffset: Int,
    val removeFreshworksBranding: Boolean
)
