/*
 * Six failure kinds, numbered 1 to 6 in declaration order. Value returns that number, not
 * ordinal(), which starts at 0.
 */
package com.renbetor.vframework.vp.wp;

/**
 * Web-pay failure kinds, sent as ErrorCode; the cause's own code goes in InnerErrorCode.
 */
public enum EnumWpErrorCode {
    JsonDataError(1),
    NetWorkError(2),
    SslError(3),
    SafeBrowsingThreatError(4),
    OpenExternalAppError(5),
    UserCanceled(6),
    ;

    private final int value;

    EnumWpErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
