/*
 * Registers a callback as Unity would and checks what reaches it. UnicornSdk's tracked events and
 * exceptions go through UnityMessageCenter. nativeCall and OnCallThirdChannelSDKBlock go through
 * UnitySendMessage to the Main object and never reach the callback.
 */
package com.renbetor.vframework.platform.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.GameHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obsatix.utils.UnicornSdk;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Messages to Unity, through UnityMessageCenter (to the callback Unity registers) and UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class UnityMessageCenterTest {
    @Rule
    public final GameHost host = new GameHost();


    @Test
    public void unityHearsTrackedEventsAndPlainMessages() {
        GameHost.startGame();
        List<String> received = new ArrayList<>();
        // Each message is flattened to id|arg1|arg2|payload so whole strings can be compared.
        IMessageCallback unity = (id, arg1, arg2, payload) -> received.add(id + "|" + arg1 + "|" + arg2 + "|" + payload);
        UnityMessageCenter.RegisterMessageCallback(unity);

        UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, "ok", "done", 2);
        // The empty message is left out of the event's JSON. The trailing string lands under "d",
        // and 1 and 3 become arg1 and arg2.
        UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, "fail", "", 1, 3, "size");
        UnicornSdk.TrackException(new IOException("disk full"), "upload failed");
        GameActivity.nativeCall("bound");
        GameActivity.OnCallThirdChannelSDKBlock("blocked");
        UnityMessageCenter.UnregisterMessageCallback(unity);
        // Sent after unregistering, so it is not received; the count of 3 is the two events and
        // the exception alone.
        UnityMessageCenter.SendMessage("Late", 0, 0, "");

        assertEquals(3, received.size());
        assertEquals("TrackEventUnicorn|2|0|{\"name\":\"UploadUserHead\",\"type\":\"ok\",\"msg\":\"done\"}", received.get(0));
        assertEquals("TrackEventUnicorn|1|3|{\"name\":\"UploadUserHead\",\"type\":\"fail\",\"d\":\"size\"}", received.get(1));
        assertTrue(received.get(2), received.get(2).startsWith("TrackExceptionUnicorn|0|0|upload failed \njava.io.IOException: disk full"));
        assertEquals(Arrays.asList("Main:bound"), GameHost.sent("OnResponseBindPlatform"));
        assertEquals(Arrays.asList("Main:blocked"), GameHost.sent("OnCallThirdChannelSDKBlock"));
    }
}
