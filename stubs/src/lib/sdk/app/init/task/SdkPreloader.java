package lib.sdk.app.init.task;

import android.content.Context;

/**
 * Stand-in for the SDK start-up task library's preloader, whose source is not in the first
 * commit: nothing is preloaded here.
 */
public class SdkPreloader {

    private final Context context;

    private SdkPreloader(Context context) {
        this.context = context;
    }

    public static SdkPreloader with(Context context) {
        return new SdkPreloader(context);
    }

    public void start() {
    }
}
