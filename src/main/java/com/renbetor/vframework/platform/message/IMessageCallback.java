/*
 * A callback that takes a message id, two ints and a string payload.
 */
package com.renbetor.vframework.platform.message;

/**
 * Receives what UnityMessageCenter sends; the Unity side registers its implementation.
 */
public interface IMessageCallback {
    void OnReceiveMessage(String messageId, int arg1, int arg2, String payload);
}
