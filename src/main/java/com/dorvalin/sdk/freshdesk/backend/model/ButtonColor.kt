/*
 * Pairs a button background and foreground color, both held as non-null strings.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class ButtonColor(
    val buttonColorBackground: String,
    val buttonColorForeground: String
)
