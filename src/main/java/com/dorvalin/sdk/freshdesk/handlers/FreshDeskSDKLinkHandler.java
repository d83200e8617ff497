/*
 * Callback that receives a link to act on.
 */
package com.dorvalin.sdk.freshdesk.handlers;

import com.dorvalin.sdk.test.annotations.CoverageArea;
import com.dorvalin.sdk.test.annotations.CoversArea;

import org.jetbrains.annotations.Nullable;

@CoversArea(CoverageArea.NAVIGATION)
public interface FreshDeskSDKLinkHandler {

    /**
     * The url may be null, so implementations must accept a null argument.
     */
    void handleLink(@Nullable String url);
}
