package com.dorvalin.sdk.freshdesk.backend.utils

const val STATE_ENABLED = "Enabled"

const val STATE_DISABLED = "Disabled"

fun stripProtocol(url: String): String {
  return url.replace("http://", "").replace("https://", "")
}
