package com.renbetor.vframework.vpay.google;

/**
 * Wrapper class for the resources.
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
        public static int lib_name = 0x7f11008b;
    }
}
