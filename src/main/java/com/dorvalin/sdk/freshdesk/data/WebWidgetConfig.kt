/*
 * Bundles a web widget's token, host, optional widget ID and JWT, contact properties, display
 * config and SDK environment, with open defaulting to true.
 */
package com.dorvalin.sdk.freshdesk.data

data class WebWidgetConfig(
    val token: String,
    val host: String,
    val widgetId: String? = null,
    val jwtAuthToken: String? = null,
    val contactProperties: ContactProperties = ContactProperties(""),
    var config: Config = Config(),
    val open: Boolean = true,
    val sdkEnvironment: SDKEnvironment,
) : JsonSerializable() {
    /**
     * Only content and headerProperty can be reassigned later; fullscreen stays as constructed.
     */
    data class Config(
        internal val fullscreen: Boolean = true,
        var content: Map<String, Any?> = emptyMap(),
        var headerProperty: Map<String, Any> = emptyMap(),
    ) : JsonSerializable()
}
