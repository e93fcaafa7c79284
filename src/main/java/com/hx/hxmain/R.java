package com.hx.hxmain;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099727;
        public static final int purple_200 = 2131100042;
        public static final int purple_500 = 2131100043;
        public static final int purple_700 = 2131100044;
        public static final int teal_200 = 2131100077;
        public static final int teal_700 = 2131100078;
        public static final int white = 2131100091;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231022;
        public static final int ic_launcher_foreground = 2131231023;

        private drawable() {
        }
    }

    public static final class id {
        public static final int frame = 2131296603;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_fragment = 2131492895;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int arrow_popwin_down = 2131558400;
        public static final int arrow_popwin_up = 2131558401;
        public static final int ic_launcher = 2131558402;
        public static final int ic_launcher_round = 2131558403;
        public static final int logo = 2131558404;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755181;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Hxhy_phone_ui = 2131820988;

        private style() {
        }
    }
}
