package com.dorvalin.sdk.freshdesk.core

/**
 * Bridge exposed to the widget's web page for passing events to native code.
 */
interface IWidgetToNativeBridge {
  val config: String
  fun onWidgetEvent(name: String, data: String)
  /**
   * data defaults to null for events that carry no payload.
   */
  fun onFreshdeskEvent(name: String, data: String? = null)
}
