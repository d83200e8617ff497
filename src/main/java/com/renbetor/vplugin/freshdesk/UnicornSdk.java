/*
 * Sends plugin telemetry to Unity through UnityMessageCenter. Events go out as a JSON string on
 * the "TrackEventUnicorn" channel, and exceptions as plain stack trace text on
 * "TrackExceptionUnicorn".
 */
package com.renbetor.vplugin.freshdesk;

import com.renbetor.vframework.platform.message.UnityMessageCenter;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class UnicornSdk {
    /**
     * Sent as "name" in every event.
     */
    private static String EventName = "Freshdesk";

    /**
     * msg and data are added only when not empty, and a failure while building or sending is
     * printed and not rethrown. For example, ("Error","OnShowHomeException") sends an object with
     * name "Freshdesk", type "Error" and that msg.
     */
    public static void TrackEvent(String type, String msg, int unityClientId, int seqId, String data) {
        try {
            // Create JSON object with properly escaped string values
            JSONObject eventData = new JSONObject();
            eventData.put("name", EventName);
            eventData.put("type", type);
            if (msg != null && !msg.isEmpty()) {
                eventData.put("msg", msg);
            }
            if (data != null && !data.isEmpty()) {
                eventData.put("d", data);
            }
            // Send JSON string to Unity
            UnityMessageCenter.SendMessage("TrackEventUnicorn", unityClientId, seqId, eventData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stack trace is prefixed with msg and a newline when msg is not empty, and it is sent
     * with client and sequence IDs of 0.
     */
    public static void TrackException(Throwable e,String msg) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String stacktrace = sw.toString();
        if(msg != null && !msg.isEmpty()) {
            stacktrace = msg + " \n" + stacktrace;
        }
        UnityMessageCenter.SendMessage("TrackExceptionUnicorn", 0, 0, stacktrace);
    }

    /**
     * Uses 0 for both IDs and sends no data.
     */
    public static void TrackEvent(String type, String msg) {
        TrackEvent(type, msg, 0, 0, null);
    }
}
