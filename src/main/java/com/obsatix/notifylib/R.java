package com.obsatix.notifylib;

public final class R {
    private R() {
    }

    public static final class color {
        public static int green = 2131034240;
        public static int ic_notify_color = 2131034243;
        public static int primary_color = 2131034901;
        public static int privacy_cancel_btn_bg = 2131034910;
        public static int privacy_dialog_bg = 2131034911;
        public static int v2_common_content_color = 2131034931;
        public static int v2_common_title_color = 2131034932;
        public static int volcano_green = 2131034933;
        public static int volcano_white = 2131034934;

        private color() {

        }
    }

    public static final class dimen {
        public static int dp10 = 2131099810;
        public static int dp120 = 2131099811;
        public static int dp14 = 2131099812;
        public static int dp15 = 2131099813;
        public static int dp16 = 2131099814;
        public static int dp20 = 2131099815;
        public static int dp200 = 2131099816;
        public static int dp300 = 2131099817;
        public static int dp37 = 2131099818;
        public static int dp4 = 2131099819;
        public static int dp500 = 2131099820;
        public static int dp72 = 2131099821;
        public static int sp14 = 2131100473;
        public static int sp16 = 2131100474;
        private dimen() {

        }
    }

    public static final class drawable {
        public static int app_icon = 2131165306;
        public static int ic_notification2 = 2131165397;
        public static int privacy_cancel_bg = 2131165476;
        public static int privacy_confirm_bg = 2131165477;
        public static int privacy_dialog_bg = 2131165478;
        private drawable() {

        }
    }

    public static final class id {
        public static int bottom_container = 2131230814;
        public static int cancel = 2131230826;
        public static int center_container = 2131230832;
        public static int confirm = 2131230857;
        public static int textView = 2131231195;

        public static int title = 2131231206;
        private id() {

        }
    }

    public static final class layout {
        public static int dialog_privacy = 2131427383;
        public static int dialog_privacy_alert_oppo = 2131427384;
        private layout() {

        }
    }

    public static final class string {
        public static int app_name = 2131820578;
        public static int confirm_submit = 2131820641;
        public static int content = 2131820643;
        public static int dialog_cancel = 2131820648;
        public static int privacy_dialog_title = 2131820808;
        public static int tips_has_no_camera = 2131820828;
        public static int volcano_confirm = 2131820829;
        public static int network_keep_alive_title = 2131820832;
        public static int network_keep_alive_message = 2131820833;
        private string() {

        }
    }

}
