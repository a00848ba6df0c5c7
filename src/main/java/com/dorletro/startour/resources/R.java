package com.dorletro.startour.resources;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f060009;
    }
    public static final class style {
        public static final int UnityThemeSelector = 0x7f070000;
    }
    public static final class layout {
        public static final int download_notification_layout_demo = 0x7f030002;
        public static final int load_more_view = 0x7f030003;
    }
    public static final class id {
        public static final int icon = 0x7f0b001c;
        public static final int desc = 0x7f0b001d;
        public static final int download_success = 0x7f0b001e;
        public static final int download_success_size = 0x7f0b001f;
        public static final int download_success_status = 0x7f0b0020;
        public static final int download_text = 0x7f0b0021;
        public static final int download_size = 0x7f0b0022;
        public static final int download_status = 0x7f0b0023;
        public static final int action = 0x7f0b0024;
        public static final int pb_load_more_progress = 0x7f0b0025;
        public static final int root = 0x7f0b001b;
        public static final int tv_load_more_tip = 0x7f0b0026;
    }
    public static final class xml {
        public static final int file_paths = 0x7f050000;
        public static final int network_config = 0x7f050001;
    }
}
