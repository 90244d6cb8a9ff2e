package pelneria.com.simpletorch;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int off = 2130837505;
        public static final int on = 2130837506;
    }
    public static final class id {
        public static final int off = 2131034113;
        public static final int on = 2131034114;
        public static final int onoff = 2131034112;
    }
    public static final class layout {
        public static final int sms_main_screen = 2130903040;
    }
    public static final class style {
        public static final int AppTheme = 2130968576;
        public static final int MyTheme = 2130968577;
    }
}
