/*
 * Keeps one shared background looper thread, started lazily by the first start() and reused after
 * that.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The keyboard's worker thread: start() runs it, handing its messages to the given callback.
 */
public class KeyBoardTaskManager {
    private static KeyBoardTaskManager instance;
    private HandlerThread thread;
    private Handler handler;

    /**
     * Synchronized, so concurrent callers all get the same single instance.
     */
    public static synchronized KeyBoardTaskManager getInstance() {
        if (instance == null) {
            instance = new KeyBoardTaskManager();
        }
        return instance;
    }

    public synchronized void start(Handler.Callback callback) {
        if (thread == null) {
            thread = new HandlerThread("KeyBoardTaskManager");
            thread.start();
        }
        // Each call builds a new Handler on that looper, which replaces the previous handler and
        // its callback.
        handler = new Handler(thread.getLooper(), callback);
    }
}
