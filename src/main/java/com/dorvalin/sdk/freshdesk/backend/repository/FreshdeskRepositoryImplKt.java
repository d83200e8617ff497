/*
 * Holds one public string constant whose value is the word success.
 */
package com.dorvalin.sdk.freshdesk.backend.repository;

import org.jetbrains.annotations.NotNull;

public final class FreshdeskRepositoryImplKt {
   @NotNull
   public static final String SUCCESS = "success";
}
