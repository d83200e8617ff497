package com.renbetor.vframework.vp.wp;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int btn_close = 0x7f080066;
        public static int progressBar = 0x7f080179;
        public static int webview = 0x7f080206;
    }

    public static final class layout {
        private layout() {
        }

        public static int webview_dialog = 0x7f0b0081;
    }
}
