package com.renbetor.vplugin.zendesk;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int ic_close_selector = 2131165378;
        public static int ic_goback_selector = 2131165380;
        public static int icon_help = 2131165402;
        public static int ic_menu_back = 2131165388;
        public static int ic_menu_back_pressed = 2131165389;
        public static int ic_menu_close = 2131165390;
        public static int ic_menu_close_pressed = 2131165391;
        public static int contact_support = 2131165360;
    }

    public static final class id {
        private id() {}
        public static int webview = 2131231238;
        public static int progressBar = 2131231097;
        public static int btn_goback = 2131230823;
        public static int btn_close = 2131230822;
        public static int contact_us = 2131230860;
    }

    public static final class layout {
        private layout() {}
        public static int zdesk_webview_dialog = 2131427458;
    }

    public static final class string {
        private string() {}
        public static int contact_customer_service = 2131820642;
    }
}
