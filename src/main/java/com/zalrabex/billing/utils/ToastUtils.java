/*
 * Every public method funnels into the private show(msg, iconRes, duration), which picks either a
 * plain text toast or a centered icon-over-text layout. The last toast made is kept in a static
 * field so that the next call can cancel it. Most public methods are short-text aliases; showLong
 * and showPermissionTip use the long duration, and the icon variants pass a drawable resource.
 */
package com.zalrabex.billing.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrabex.bl.base.AppContext;

/**
 * 提示工具：可在任意线程调用，在主线程用应用 Context 弹出 Toast。
 * 同一时刻只保留一个 Toast，新消息替换旧消息；空消息不显示。
 */
public class ToastUtils {

    /**
     * Read and written only on the main thread, since calls from other threads are re-posted there
     * before reaching it.
     */
    private static Toast toast;

    private static void show(final String msg, final int iconRes, final int duration) {
        final Context context = AppContext.getContext();
        // Checked before any thread switch, so an empty message or an unset AppContext costs no
        // post.
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call re-enters show on the main looper, where the checks repeat and this
            // branch is skipped.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg, iconRes, duration);
                }
            });
            return;
        }
        if (toast != null) {
            // Cancelling the old toast before building the new one means a rapid series of calls
            // shows only the latest message.
            toast.cancel();
        }
        // Resource id 0 never names a drawable, so it serves as the no-icon marker.
        if (iconRes == 0) {
            toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        } else {
            // 图标在上、文字在下的提示
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            layout.addView(icon);
            TextView text = new TextView(context);
            text.setText(msg);
            layout.addView(text);
            toast = new Toast(context.getApplicationContext());
            // A toast given its own view needs no text call; the custom layout already holds the
            // message.
            toast.setView(layout);
            toast.setDuration(duration);
            // Gravity CENTER with offsets 0, 0 places the icon toast mid-screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void show(String msg) {
        show(msg, 0, Toast.LENGTH_SHORT);
    }

    public static void log(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(String msg, int iconRes) {
        show(msg, iconRes, Toast.LENGTH_SHORT);
    }

    public static void showWithIcon(String msg, int iconRes) {
        show(msg, iconRes, Toast.LENGTH_SHORT);
    }

    public static void showToastWithIcon(String msg, int iconRes) {
        show(msg, iconRes, Toast.LENGTH_SHORT);
    }

    /** 标题和说明分两行显示 */
    public static void showResult(String title, String msg, int iconRes) {
        // With an empty msg only the title shows; otherwise a title Saved and a msg Order 12
        // appear on separate lines.
        show(TextUtils.isEmpty(msg) ? title : title + "\n" + msg, iconRes, Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showLong(String msg) {
        // Uses LENGTH_LONG, unlike the short duration of the other text aliases.
        show(msg, 0, Toast.LENGTH_LONG);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showToastSafe(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showTip(String msg) {
        show(msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showPermissionTip(String msg) {
        show(msg, 0, Toast.LENGTH_LONG);
    }
}
