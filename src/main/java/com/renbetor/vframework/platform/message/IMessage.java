/*
 * Anything that carries a string id, which GetId returns.
 */
package com.renbetor.vframework.platform.message;

public interface IMessage {
    String GetId();
}
