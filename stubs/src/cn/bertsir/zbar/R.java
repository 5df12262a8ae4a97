package cn.bertsir.zbar;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int select_scan_pic = 0x7f100cf7;
    }
}
