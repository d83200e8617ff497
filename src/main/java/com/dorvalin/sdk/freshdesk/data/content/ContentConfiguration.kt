package com.dorvalin.sdk.freshdesk.data.content

import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea

/**
 * Content configuration propagated to the WebWidget alongside other [com.dorvalin.sdk.freshdesk.data.SDKConfig]
 * attributes.
 *
 * Only [headers], [placeholders] and [privacyPolicySetting] are serialized as named properties by
 * [toWireContentMap]. Additional wire keys are carried in [additionalContentKeys] and merged via
 * [toWireContentMap] (it is skipped during Gson serialization).
 */
@CoversArea(
    value = [
        CoverageArea.CONTENT_CONFIGURATION,
        CoverageArea.RESPONSE_EXPECTATION,
    ],
)
data class ContentConfiguration(
    val headers: HeaderContent? = null,
    val placeholders: PlaceholderContent? = null,
    val privacyPolicySetting: PrivacyPolicyContent? = null,
    /**
     * Extra wire keys that are not members of the model; [toWireContentMap] merges them into the
     * `contentConfiguration` map if the key is not already set. Not serialized.
     */
    @Transient
    val additionalContentKeys: Map<String, Any?> = emptyMap(),
)
