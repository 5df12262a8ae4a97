/*
 * Shows text through one shared Toast, rebuilding it only when a different context is passed and
 * otherwise updating its text and duration.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtils {
    static Toast toast;
    static WeakReference<Context> contextRef;


    public static void show(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String msg, int duration) {
        // Recreate the toast only when the context changes
        if (contextRef == null || contextRef.get() != context) {
            // A null context clears the reference and shows nothing.
            if (context == null) {
                contextRef = null;
                return;
            }
            contextRef = new WeakReference<>(context);
            // Built on the application context, so the shared toast holds no activity; the
            // caller's context is only weakly referenced.
            toast = Toast.makeText(context.getApplicationContext(), "", duration);
            toast.setDuration(duration);
        }

        // Skips showing if the weakly held context was collected.
        if (contextRef.get() != null && toast != null) {
            toast.setText(msg);
            toast.setDuration(duration);
            toast.show();
        }
    }
}
