/*
 * Stand-in for the Helpshift Unity plugin (a help-desk service, not part of this app, not served by any registry
 * here). handlePush takes the push messages that Helpshift sent: it prints each one and keeps it, so a run or a
 * test can see what was handed on.
 */
package com.helpshift.unityproxy;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HelpshiftUnity {
    /** The data of every push message handed to Helpshift. */
    public static final List<Map<String, String>> handledPushes = Collections.synchronizedList(new ArrayList<>());

    public static void handlePush(Context context, Map<String, String> data) {
        System.out.println("Helpshift <- push " + data);
        handledPushes.add(data);
    }
}
