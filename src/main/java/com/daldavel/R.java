package com.daldavel;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int splash_start = 0x7f070733;
    }

    public static final class string {
        private string() {
        }

        public static final int base_sure = 0x7f10010f;
        public static final int cancel = 0x7f10065d;
        public static final int share_app_name = 0x7f100d2a;
    }
}
