/*
 * Gives fragment-hosting activities one shared setup. On create it hides the support action bar,
 * refreshes the locale through AppConfig, registers the activity with ActivityStackManager and
 * sets up the status bar. On destroy it unregisters the activity.
 */
package com.dorlelor.base.baseview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.base.AppConfig;

/**
 * 带 Fragment 页面的 activity 公共基类。子类在 onCreate 中自行 setContentView，并自己留出状态栏的高度。
 */
public class BaseFActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        AppConfig.refreshLocale();
        // Paired with the removal in onDestroy, so ActivityStackManager.finishActivity can find
        // this activity while it is open.
        ActivityStackManager.getInstance().addActivity(this);
        // Same immersive status bar as BaseNActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // API 21 and up lay content out under a transparent status bar; API 19 and 20 fall
            // back to the translucent status flag.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
