/*
 * Holds one message: an id, two integer arguments and a string payload, all set once by the
 * constructor. GetId implements IMessage; each getter returns its field as stored, with no checks
 * or defaults.
 */
package com.renbetor.vframework.platform.message;

public class Message implements IMessage{
    private int mArg1;
    private int mArg2;
    private String mMessageId;
    private String mPayload;

    public Message(String messageId, int arg1, int arg2, String payload) {
        mMessageId = messageId;
        mArg1 = arg1;
        mArg2 = arg2;
        mPayload = payload;
    }
    /**
     * return arg1
     */
    public int GetArg1() {
        return mArg1;
    }

    /**
     * return arg2
     */
    public int GetArg2() {
        return mArg2;
    }

    /**
     * return messageId
     */
    @Override
    public String GetId() {
        return mMessageId;
    }

    /**
     * return message payload
     */
    public String GetPayload() {
        return mPayload;
    }
}
