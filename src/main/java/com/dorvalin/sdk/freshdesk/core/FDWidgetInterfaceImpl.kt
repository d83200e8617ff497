/*
 * Turns each widget operation into a JavaScript snippet that calls window.fdWidget in the page and
 * runs it through the JSEvaluator. Calls that need an answer go through evaluateWithCallback. It
 * stores the callback in JSPromiseCallback under a random token and wraps the snippet, so the
 * page's promise reports success or error back with that token. The user and ticket inner classes
 * share the outer evaluator and callback map. String arguments are escaped before they are placed
 * in single-quoted literals, and the ones handed to JSON.parse must already be JSON text.
 */
package com.dorvalin.sdk.freshdesk.core

import java.util.UUID

open class FDWidgetInterfaceImpl(val jsEvaluator: JSEvaluator) : FDWidgetInterface {

  /**
   * Holds pending promise callbacks keyed by token; this one instance serves every getToken and
   * user call made through this object.
   */
  val promiseCallback = JSPromiseCallback()

  open inner class TicketImpl : FDWidgetInterface.Ticket {
    override fun setProperties(payload: String) {
      evaluate { setPropertiesScript(payload) }
    }

    fun reset() {
      // No-op
    }
  }

  open val user = UserImpl()

  open val ticket = TicketImpl()

  /**
   * Property initializers and init blocks run in declaration order, so promiseCallback is already
   * set when it is registered with the page here.
   */
  init {
    // Exposes the promise callback to the page so wrapped promises can report back.
    jsEvaluator.addJavascriptInterface(promiseCallback, JSPromiseCallback.INTERFACE_NAME)
  }

  /**
   * Builds the script only when this runs, by invoking the lambda, then passes the resulting
   * string straight to the evaluator.
   */
  private fun evaluate(script: () -> String) = jsEvaluator.evaluateJS(script())

  /**
   * A fresh UUID per call keeps concurrent requests apart. The mapping is stored before the script
   * runs, so the callback is in place whenever the page reports back. The callback later receives
   * the JSON-stringified result as a success, or a failure whose Throwable message is the
   * stringified error.
   */
  private fun evaluateWithCallback(function: (Result<Any?>) -> Unit, script: () -> String) {
    val token = UUID.randomUUID().toString()

    promiseCallback.addMapping(token, function)
    evaluate { wrapPromiseScript(script(), token) }
  }

  fun navigateBack() = evaluate { backScript() }

  override fun openKb() = evaluate { openKbScript() }

  override fun close() = evaluate { closeScript() }

  override fun reset() {
    // No-op
  }

  override fun openTicket(ticketId: String) = evaluate { ticketScript(ticketId) }

  override fun openWithOptions(topicPayload: String) = evaluate { openScript(topicPayload) }
  override fun onUserStateEvent(userState: String) = evaluate { userStateScript(userState) }

  override fun getToken(callback: (Result<Any?>) -> Unit) = evaluateWithCallback(callback) { getTokenScript() }

  override fun ticketWithPayload(command: String, payload: String) = evaluate { ticketWithPayloadScript(command, payload) }

  override fun openArticle(articleId: String) = evaluate { openArticleScript(articleId) }

  override fun track(eventName: String, eventPayload: String) = evaluate { trackScript(eventName, eventPayload) }

  override fun reInit(config: String) = evaluate { reInitScript(config) }

  /**
   * Both scripts call window.fdWidget.on directly, so the widget object must already exist in the
   * page; widget listeners are installed before user listeners.
   */
  fun registerEventListeners() {
    evaluate { widgetEventListenersScript() }
    evaluate { userEventListenersScript() }
  }

  open inner class UserImpl : FDWidgetInterface.User {

    override fun clear(callback: (Result<Any?>) -> Unit) =
      evaluateWithCallback(
        callback
      ) {
        clearUserScript()
      }

    fun reset() {
      // No-op
    }

    override fun setUserProperty(payload: String, callback: (Result<Any?>) -> Unit) =
      evaluateWithCallback(callback) { updateUserScript(payload) }


    override fun getUserInfo(callback: (Result<Any?>) -> Unit) {
      evaluateWithCallback(callback) { getUserScript() }
    }
  }

  companion object {

    fun backScript() = "window.fdWidget.back();"

    fun openKbScript() = "window.fdWidget.openKb();"

    fun closeScript() = "window.fdWidget.close();"

    /**
     * Escapes one character at a time, so backslashes it adds are never escaped again. For
     * example, it's becomes it\'s and a newline becomes the two characters \n. U+2028 and U+2029
     * are escaped because older JavaScript treats them as line breaks inside string literals.
     */
    private fun escapeJs(value: String): String {
      val sb = StringBuilder(value.length)
      for (c in value) {
        when (c) {
          '\\' -> sb.append("\\\\")
          '\'' -> sb.append("\\'")
          '"' -> sb.append("\\\"")
          '\n' -> sb.append("\\n")
          '\r' -> sb.append("\\r")
          '\u2028' -> sb.append("\\u2028")
          '\u2029' -> sb.append("\\u2029")
          else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
        }
      }
      return sb.toString()
    }

    fun ticketScript(ticketId: String) = "window.fdWidget.ticket('${escapeJs(ticketId)}');"

    /**
     * The escaping is undone when JavaScript reads the literal, so JSON.parse sees the original
     * text. For example, data {"a":1} appears as '{\"a\":1}' in the script and parses back to an
     * object with a equal to 1. Text that is not valid JSON makes JSON.parse throw inside the
     * page.
     */
    fun trackScript(type: String, data: String) = "window.fdWidget.track('${escapeJs(type)}',JSON.parse('${escapeJs(data)}'));"

    fun userStateScript(data: String) = "window.fdWidget.onUserStateEvent('${escapeJs(data)}');"

    /**
     * There is no trailing semicolon because this is a promise expression that wrapPromiseScript
     * extends with .then and .catch; the same holds for the user update, get and clear scripts.
     */
    fun getTokenScript() = "window.fdWidget.getToken()"

    fun reInitScript(config: String) = "window.fdWidget.reInit(JSON.parse('${escapeJs(config)}'));"

    fun openScript(data: String) = "window.fdWidget.open(JSON.parse('${escapeJs(data)}'));"

    fun openArticleScript(articleId: String) = "window.fdWidget.openArticle('${escapeJs(articleId)}');"

    fun ticketWithPayloadScript(command: String, params: String) = "window.fdWidget.ticket('${escapeJs(command)}',JSON.parse('${escapeJs(params)}'));"

    fun setPropertiesScript(params: String) = "window.fdWidget.ticket.setProperties(JSON.parse('${escapeJs(params)}'));"

    /**
     * The token is inserted unescaped; evaluateWithCallback only passes UUID strings, which hold
     * hex digits and hyphens only.
     */
    fun wrapPromiseScript(script: String, token: String) = """
      $script
        .then(function(resp){
          window.${JSPromiseCallback.INTERFACE_NAME}.onPromiseSuccess('$token', JSON.stringify(resp));
        })
        .catch(function(error){
          window.${JSPromiseCallback.INTERFACE_NAME}.onPromiseError('$token', JSON.stringify(error));
        });
      """

    /**
     * Each listener forwards the event name and the JSON-stringified payload to
     * window.WidgetGlobalInterface.onWidgetEvent.
     */
    fun widgetEventListenersScript(): String = """
      window.fdWidget.on("widget:loaded", function(resp) {
        window.WidgetGlobalInterface.onWidgetEvent("widget:loaded", JSON.stringify(resp));
      });
      window.fdWidget.on("widget:opened", function(resp) {
        window.WidgetGlobalInterface.onWidgetEvent("widget:opened", JSON.stringify(resp));
      });
      window.fdWidget.on("widget:closed", function(resp) {
        window.WidgetGlobalInterface.onWidgetEvent("widget:closed", JSON.stringify(resp));
      });
      window.fdWidget.on("widget:destroyed", function(resp) {
        window.WidgetGlobalInterface.onWidgetEvent("widget:destroyed", JSON.stringify(resp));
      });
      """

    /**
     * These event names are the same strings FreshdeskEventBroadcaster registers handlers for with
     * its bridge, and each payload goes to onFreshdeskEvent as a JSON string.
     */
    fun userEventListenersScript(): String = """
      window.fdWidget.on("user:created", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("user:created", JSON.stringify(resp));
      });
      window.fdWidget.on("user:cleared", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("user:cleared", JSON.stringify(resp));
      });
      window.fdWidget.on("user:statechange", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("user:statechange", JSON.stringify(resp));
      });
      window.fdWidget.on("frame:statechange", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("frame:statechange", JSON.stringify(resp));
      });
      window.fdWidget.on("message:sent", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("message:sent", JSON.stringify(resp));
      });
      window.fdWidget.on("download:file", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("download:file", JSON.stringify(resp));
      });
      window.fdWidget.on("message:received", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("message:received", JSON.stringify(resp));
      });
      window.fdWidget.on("csat:received", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("csat:received", JSON.stringify(resp));
      });
      window.fdWidget.on("csat:updated", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("csat:updated", JSON.stringify(resp));
      });
      window.fdWidget.on("unreadCount:notify", function(resp) {
        window.WidgetGlobalInterface.onFreshdeskEvent("unreadCount:notify", JSON.stringify(resp));
      });
      """

    fun updateUserScript(command: String) = "window.fdWidget.user.update(JSON.parse('${escapeJs(command)}'))"

    fun getUserScript() = "window.fdWidget.user.get()"

    fun clearUserScript() = "window.fdWidget.user.clear()"

  }

}
