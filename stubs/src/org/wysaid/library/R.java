package org.wysaid.library;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int libv_chongpai = 0x7f0704bc;
        public static final int libv_fanzhuanjingtou = 0x7f0704bd;
        public static final int libv_fasong_shipin = 0x7f0704be;
        public static final int libv_msg_guanbi = 0x7f0704bf;
    }
}
