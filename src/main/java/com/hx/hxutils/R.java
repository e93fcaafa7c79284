package com.hx.hxutils;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 0x7f06004f;
        public static final int purple_200 = 0x7f06018a;
        public static final int purple_500 = 0x7f06018b;
        public static final int purple_700 = 0x7f06018c;
        public static final int teal_200 = 0x7f0601ad;
        public static final int teal_700 = 0x7f0601ae;
        public static final int white = 0x7f0601bb;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f08012e;
        public static final int ic_launcher_foreground = 0x7f08012f;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0002;
        public static final int ic_launcher_round = 0x7f0d0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f1000ad;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Hxhy_phone_ui = 0x7f1101bc;

        private style() {
        }
    }
}
