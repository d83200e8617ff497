/*
 * Forwards analytics events and exception reports to the Unity side through UnityMessageCenter.
 * The shorter TrackEvent overloads fill in zero levels and a null d, then delegate to the
 * six-argument form, which builds a JSON payload.
 */
package org.obsatix.utils;

import com.renbetor.vframework.platform.message.UnityMessageCenter;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class UnicornSdk
{
    public static String EventUploadUserHead = "UploadUserHead";

    public static void TrackEvent(String name, String type, String msg)
    {
        TrackEvent(name, type, msg, 0 ,0 , null);
    }

    public static void TrackEvent(String name, String type, String msg, int level)
    {
        TrackEvent(name, type, msg, level ,0 , null);
    }

    public static void TrackEvent(String name, String type, String msg, int level, String d)
    {
        TrackEvent(name, type, msg, level ,0 , d);
    }

    public static void TrackEvent(String name, String type, String msg, int level, int sublevel, String d)
    {
        try
        {
            JSONObject obj = new JSONObject();
            obj.put("name", name);
            obj.put("type", type);
            // A null or empty msg or d is left out of the JSON entirely rather than sent as an
            // empty key.
            if (msg != null && !msg.isEmpty())
            {
                obj.put("msg", msg);
            }
            if (d != null && !d.isEmpty()){
                obj.put("d", d);
            }
            UnityMessageCenter.SendMessage("TrackEventUnicorn", level, sublevel, obj.toString());
        }
        catch (Exception e)
        {
            // Any exception from building or sending is printed and swallowed, so callers never
            // see a tracking failure.
            e.printStackTrace();
        }
    }

    public static void TrackException(Exception ex, String msg)
    {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        String stackTrace = sw.toString();

        if (msg != null && !msg.isEmpty())
        {
            // For msg "upload failed" the text becomes "upload failed \n" followed by the stack
            // trace.
            stackTrace = msg + " \n"+ stackTrace;
        }
        // Sends plain text rather than JSON, with both levels fixed at zero.
        UnityMessageCenter.SendMessage("TrackExceptionUnicorn", 0, 0, stackTrace);
    }
}
