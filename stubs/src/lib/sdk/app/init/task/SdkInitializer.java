package lib.sdk.app.init.task;

import android.content.Context;

import app.sdk.SdkSwitch;

/**
 * Stand-in for the SDK start-up task library, whose source is not in the first commit: init()
 * turns on the app's third-party SDK switch once the main page starts.
 */
public class SdkInitializer {

    private static SdkInitializer instance;
    private final Context context;

    private SdkInitializer(Context context) {
        this.context = context;
    }

    public static synchronized SdkInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new SdkInitializer(context);
        }
        return instance;
    }

    public void init() {
        SdkSwitch.setEnabled(true);
    }
}
