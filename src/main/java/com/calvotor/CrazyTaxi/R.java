package com.calvotor.CrazyTaxi;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int texts_notification = 0x7f030000;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 0x7f070051;

        public static int activity_vertical_margin = 0x7f070052;
    }

    public static final class drawable {
        private drawable() {}

        public static int customborder = 0x7f080085;

        public static int icon0 = 0x7f080099;

        public static int icon_sega = 0x7f0800a1;

        public static int num_base = 0x7f0800e6;

        public static int num_base_white = 0x7f0800e7;

        public static int number_button = 0x7f0800e8;

        public static int ok_base = 0x7f0800e9;

        public static int ok_base_hover = 0x7f0800ea;

        public static int ok_button = 0x7f0800eb;

        public static int white = 0x7f0800f3;

        public static int x_btn = 0x7f0800f4;

        public static int x_btn_hover = 0x7f0800f5;

        public static int x_button = 0x7f0800f6;
    }

    public static final class id {
        private id() {}

        public static int approveCellular = 0x7f0a004b;

        public static int btn_0 = 0x7f0a0065;

        public static int btn_1 = 0x7f0a0066;

        public static int btn_2 = 0x7f0a0067;

        public static int btn_3 = 0x7f0a0068;

        public static int btn_4 = 0x7f0a0069;

        public static int btn_5 = 0x7f0a006a;

        public static int btn_6 = 0x7f0a006b;

        public static int btn_7 = 0x7f0a006c;

        public static int btn_8 = 0x7f0a006d;

        public static int btn_9 = 0x7f0a006e;

        public static int btn_clear = 0x7f0a0071;

        public static int btn_exit = 0x7f0a0074;

        public static int btn_ok = 0x7f0a0079;

        public static int buttonRow = 0x7f0a0080;

        public static int cancelButton = 0x7f0a0084;

        public static int downloaderDashboard = 0x7f0a00bc;

        public static int downloaderDashboardx = 0x7f0a00be;

        public static int imageView2 = 0x7f0a0100;

        public static int imageView_Notification = 0x7f0a0101;

        public static int native_outer_view = 0x7f0a016d;

        public static int pauseButton = 0x7f0a018a;

        public static int popup_background = 0x7f0a0192;

        public static int popup_background2 = 0x7f0a0193;

        public static int progressAsFraction = 0x7f0a0197;

        public static int progressAsPercentage = 0x7f0a0198;

        public static int progressAverageSpeed = 0x7f0a0199;

        public static int progressBar = 0x7f0a019a;

        public static int progressBar_Notification = 0x7f0a019b;

        public static int progressTimeRemaining = 0x7f0a019c;

        public static int resumeOverCellular = 0x7f0a01a9;

        public static int statusText = 0x7f0a01e9;

        public static int textPausedParagraph1 = 0x7f0a020c;

        public static int textPausedParagraph2 = 0x7f0a020d;

        public static int textView_Notification = 0x7f0a021c;

        public static int tv_editAgeTitle = 0x7f0a0244;

        public static int tv_input_age = 0x7f0a0245;

        public static int wifiSettingsButton = 0x7f0a0258;
    }

    public static final class integer {
        private integer() {}

        public static int google_play_services_version = 0x7f0b0008;
    }

    public static final class layout {
        private layout() {}

        public static int banner_ad_layout_bottom = 0x7f0d001c;

        public static int banner_ad_layout_left = 0x7f0d001d;

        public static int gogame_age_gate = 0x7f0d0036;

        public static int gogame_age_gate_tablet = 0x7f0d0037;

        public static int main = 0x7f0d0050;

        public static int notify = 0x7f0d0084;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0f0000;
    }

    public static final class raw {
        private raw() {}

        public static int sega_720 = 0x7f110000;

        public static int sfx_button_click = 0x7f110001;
    }

    public static final class string {
        private string() {}

        public static int APPSFLYER_DEV_KEY = 0x7f120000;

        public static int MOPUB_BANNER_300x250_COPPA_ID = 0x7f120001;

        public static int MOPUB_BANNER_300x250_ID = 0x7f120002;

        public static int MOPUB_BANNER_320x50_COPPA_ID = 0x7f120003;

        public static int MOPUB_BANNER_320x50_ID = 0x7f120004;

        public static int MOPUB_INTERS_COPPA_ID = 0x7f120005;

        public static int MOPUB_INTERS_ID = 0x7f120006;

        public static int MOPUB_XPROMOTION_COPPA_ID = 0x7f120007;

        public static int MOPUB_XPROMOTION_ID = 0x7f120008;

        public static int PERMISSION_STORAGE_DISABLED_MESSAGE = 0x7f120009;

        public static int PERMISSION_STORAGE_DISABLED_MESSAGE_DENY_ALL = 0x7f12000a;

        public static int PERMISSION_STORAGE_DISABLED_TITLE = 0x7f12000b;

        public static int PERMISSION_STORAGE_INITIAL_TEXT = 0x7f12000c;

        public static int PERMISSION_STORAGE_INITIAL_TITLE = 0x7f12000d;

        public static int PRODUCT_ID = 0x7f12000f;

        public static int TAPDAQ_APP_ID = 0x7f120010;

        public static int TAPDAQ_CLIENT_KEY = 0x7f120011;

        public static int TEXT_CANCEL = 0x7f120012;

        public static int TEXT_OK = 0x7f120013;

        public static int TEXT_RETRY = 0x7f120014;

        public static int TEXT_SETTINGS = 0x7f120015;

        public static int already_purchase = 0x7f120032;

        public static int app_id = 0x7f120034;

        public static int app_misconfigured = 0x7f120035;

        public static int app_name = 0x7f120036;

        public static int gamehelper_app_misconfigured = 0x7f120047;

        public static int gamehelper_license_failed = 0x7f120048;

        public static int gamehelper_sign_in_failed = 0x7f120049;

        public static int gamehelper_unknown_error = 0x7f12004a;

        public static int invalid_purchase_item = 0x7f12004d;

        public static int language = 0x7f120050;

        public static int license_failed = 0x7f120051;

        public static int no_internet = 0x7f1200ac;

        public static int restore_fail = 0x7f1200b4;

        public static int save_notification = 0x7f1200b5;

        public static int share_preference_file = 0x7f1200b7;

        public static int sign_in_failed = 0x7f1200b8;

        public static int text_button_cancel = 0x7f1200ec;

        public static int text_button_cancel_verify = 0x7f1200ed;

        public static int text_button_pause = 0x7f1200ee;

        public static int text_button_resume = 0x7f1200ef;

        public static int text_button_resume_cellular = 0x7f1200f0;

        public static int text_button_wifi_settings = 0x7f1200f1;

        public static int text_paused_cellular = 0x7f1200f3;

        public static int text_paused_cellular_2 = 0x7f1200f4;

        public static int text_validation_complete = 0x7f1200f5;

        public static int text_validation_failed = 0x7f1200f6;

        public static int text_verifying_download = 0x7f1200f7;

        public static int unknown_error = 0x7f1200fa;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f130007;
    }
}
