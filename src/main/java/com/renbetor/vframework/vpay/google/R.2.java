package com.renbetor.vframework.vpay.google;

public final class R {
    private R(){}

    public static final class string{
        /**
         * 库名称
         */
        public static int lib_name=0x7f11008b;

        private string(){}
    }
}
