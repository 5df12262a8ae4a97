package com.talvalio.conversation;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvalio.R;
import com.zalrabex.bl.view.custom_view.TouchImageView;
import com.talvalio.services.ChatPicSaveService;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

/**
 * 描述：展示大图
 */

public class ShowBigImageActivity extends BaseNActivity {
    private RelativeLayout rootLayout;
    private TouchImageView touchImageView;
    private LinearLayout loadingLayout;
    private ImageView downloadButton;

    private Context context;
    private String picUrl;
    private SaveStatusReceiver saveStatusReceiver;
    /**
     * Screen size as reported by ScreenUtils, read once in initParams. The width sets the remote
     * resize, and both values are passed to the local decode.
     */
    private int screenWidth, screenHeight;
    /**
     * Position and size of the picture that was tapped, read from intent extras; each one is 0
     * when its extra is missing.
     */
    private int xLocation;
    private int yLocation;
    private int width;
    private int height;

    @Override
    public void initParams() {
        context = this;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        Intent intent = getIntent();
        if (null != intent) {
            // Left null when the extra is absent, but initView calls startsWith on it, so any
            // caller must pass picUrl.
            picUrl = intent.getStringExtra("picUrl");
            xLocation = intent.getIntExtra("xLocation", 0);
            yLocation = intent.getIntExtra("yLocation", 0);
            width = intent.getIntExtra("width", 0);
            height = intent.getIntExtra("height", 0);
        }
        //设置全屏状态
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_big_image;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        saveStatusReceiver = new SaveStatusReceiver();
        rootLayout = findViewById(R.id.rl_root);
        touchImageView = findViewById(R.id.tiv);
        loadingLayout = findViewById(R.id.rl_loading);
        downloadButton = findViewById(R.id.iv_download);
        // The loading overlay goes up before any load starts. Every outcome below hides it again:
        // loaded, failed, cleared, or decoded locally.
        loadingLayout.setVisibility(View.VISIBLE);

        // The listener is never removed, so it passes the view's current height and width to
        // setViewSize on every layout pass, not just the first.
        touchImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                touchImageView.setViewSize(touchImageView.getHeight(), touchImageView.getWidth());
            }
        });

        LogUtil.logWithTag("tag", "展示大图 picUrl：" + picUrl);
        if (picUrl.startsWith("http://") || picUrl.startsWith("https://")) {
            // Glide calls these on the main thread. Each path hides the loading overlay, whether
            // the bitmap arrived, the load failed, or the request was cleared.
            CustomViewTarget customViewTarget = new CustomViewTarget<TouchImageView, Bitmap>(touchImageView) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    showBitmap(resource, transition);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    loadingLayout.setVisibility(View.GONE);
                }

                public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    touchImageView.setImageBitmap(resource);
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    loadingLayout.setVisibility(View.GONE);
                }
            };
            // Requests a screen-width PNG variant through buildResizedUrl instead of the raw file.
            // The bitmap is kept out of Glide's memory cache, only the transformed result is
            // cached on disk, and animation is off, so the picture replaces the overlay at once.
            Glide.with(context)
                    .asBitmap()
                    .load(buildResizedUrl(context, picUrl, screenWidth))
                    .apply(new RequestOptions()
                            // 跳过内存缓存
                            .skipMemoryCache(true)
                            // 只缓存转换后的图像
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate())
                    .into(customViewTarget);
        } else {
            // Any non-URL value is treated as a file path and decoded right here with the screen
            // width and height. Because of that, the overlay can be hidden straight after.
            Bitmap bitmap = FileUtils.decodeBitmap(picUrl, screenWidth, screenHeight);
            touchImageView.setImageBitmap(bitmap);
            loadingLayout.setVisibility(View.GONE);
        }
        // Runs for both the remote and the local path, right after the load has been started; the
        // arguments go in the order x, y, height, width.
        touchImageView.setOriginLocation(xLocation, yLocation, height, width);
    }

    /**
     * 根据url和width来计算并格式化成阿里云的url
     */
    public static String buildResizedUrl(Context context, String url, int width) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://cdn.example/" + url;
            }
            if (width <= 0) {
                width = ScreenUtils.getScreenWidth(context) / 2;
                if (width <= 0) width = 200;
            }
            final String imageSuffix = (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width + "/format,png";
            url += imageSuffix;
        }
        return url;
    }

    @Override
    public void initListener() {
        // Each tap checks read and write storage permission and requests it if needed. Only a full
        // grant leads to a save; a denial just shows a notice.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        , new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] permissions) {
                                // downloadPicture shows progress UI, so it is posted to the main
                                // thread from the permission callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadPicture(picUrl);
                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied(Permission[] permissions) {
                                ToastUtils.showNotice(context.getString(R.string.permission_no_need_storage));
                            }
                        });
            }
        });
    }

    @Override
    public void initData2() {
    }

    /**
     * 注册的保存状态广播
     */
    class SaveStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // The work is posted to the UI thread because it hides the progress and shows toasts.
            // A missing saveStatus extra counts as failure. Any exception while handling is
            // printed and swallowed, so the page keeps running.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != intent) {
                            String action = intent.getAction();
                            boolean saveStatus = intent.getBooleanExtra("saveStatus", false);
                            //不同的广播需要过滤
                            if (ClickUtil.isSame(action, ProjectConfig.getInstance().getSettings().getPicSaveAction())) {
                                // Only the configured save action ends the progress that
                                // downloadPicture started; that same action is the only one in the
                                // filter built in onResume.
                                hideProgress();
                                if (saveStatus) {
                                    ToastUtils.show(getString(R.string.basetxt_save_success1212));
                                } else {
                                    ToastUtils.show(getString(R.string.basetxt_save_failure1212));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so save results reach this page only while
        // it is in the foreground. The two calls must stay paired, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ProjectConfig.getInstance().getSettings().getPicSaveAction());
        context.registerReceiver(saveStatusReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        context.unregisterReceiver(saveStatusReceiver);
    }

    private void downloadPicture(String cUrl) {
        // This progress is hidden only by SaveStatusReceiver, once the save-action broadcast
        // arrives.
        showProgress(getString(R.string.basetxt_photo_download1418));
        // If the service already has an instance, the URL goes to it directly with a hint toast.
        // Otherwise the service is started with the URL in a picUrl extra.
        if (ChatPicSaveService.getInstance() != null) {
            ToastUtils.showHint(getString(R.string.basetxt_the_doopened3521));
            ChatPicSaveService.getInstance().savePicture(cUrl);
        } else {
            Intent intent = new Intent(context, ChatPicSaveService.class);
            intent.putExtra("picUrl", cUrl);
            context.startService(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
