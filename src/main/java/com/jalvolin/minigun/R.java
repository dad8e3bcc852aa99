package com.jalvolin.minigun;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 */
public final class R {
    public static final class array {
        public static final int theme=0x7f070000;
        public static final int themevalues=0x7f070001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f060000;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060002;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_info=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int ic_options=0x7f020003;
        public static final int minigun_classic=0x7f020004;
        public static final int minigun_m134=0x7f020005;
        public static final int minigun_m134a2=0x7f020006;
        public static final int minigun_special=0x7f020007;
    }
    public static final class id {
        public static final int imgMinigun=0x7f0b0002;
        public static final int linearBody=0x7f0b0001;
        public static final int linearWrapper=0x7f0b0000;
        public static final int iconoptions=0x7f0b0003;
        public static final int iconinfo=0x7f0b0004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class menu {
        public static final int menu=0x7f0a0000;
    }
    public static final class raw {
        public static final int minigun=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
        public static final int menu_settings=0x7f080002;
        public static final int title_activity_main=0x7f080003;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
    }
    public static final class xml {
        public static final int options=0x7f040000;
    }
}
