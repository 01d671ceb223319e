package com.calbelio.android.map.lib;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020130;
    }
    public static final class id {
        public static final int worldview=0x7f0800e5;
    }
    public static final class layout {
        public static final int main=0x7f030012;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
