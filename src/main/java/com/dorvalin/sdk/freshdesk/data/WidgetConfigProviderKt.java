/*
 * Holds four non-null string constants, including a platform label and the hideChatButton key, as
 * static finals that other code can reference.
 */
package com.dorvalin.sdk.freshdesk.data;

import org.jetbrains.annotations.NotNull;

public final class WidgetConfigProviderKt {
   @NotNull
   public static final String ANDROID = "Android";
   @NotNull
   public static final String UNKNOWN = "Unknown";
   @NotNull
   public static final String FRESHDESK_SDK = "FreshdeskSDK";
   @NotNull
   public static final String HIDE_CHAT_BUTTON = "hideChatButton";
}
