/*
 * Holds constants: an unexplained typeCode, the mailto: URI scheme prefix and the message/rfc822
 * email MIME type.
 */
package com.dorvalin.sdk.freshdesk.ui;

import org.jetbrains.annotations.NotNull;

public final class FWWebViewClientKt {
   public static final int typeCode = 7;

   @NotNull
   public static final String mailtoScheme = "mailto:";

   @NotNull
   public static final String emailMimeType = "message/rfc822";
}
