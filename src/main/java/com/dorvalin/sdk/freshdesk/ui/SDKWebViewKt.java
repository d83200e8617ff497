/*
 * Holds SVG-related constants, an unexplained svgDataUriPrefix of -2, and a true flag exposed
 * through isEnabled().
 */
package com.dorvalin.sdk.freshdesk.ui;

import org.jetbrains.annotations.NotNull;

public final class SDKWebViewKt {
   @NotNull
   public static final String svgPrefix = "data:image/svg";
   @NotNull
   public static final String svgExtension = ".svg";
   public static final int zeroValue = 0;
   public static final int svgDataUriPrefix = -2;
   public static final boolean enabledFlag;

   static {
      // Assigned here rather than inline, so enabledFlag is not a compile-time constant and
      // callers read it at runtime.
      enabledFlag = true;
   }

   public static final boolean isEnabled() {
      return enabledFlag;
   }
}
