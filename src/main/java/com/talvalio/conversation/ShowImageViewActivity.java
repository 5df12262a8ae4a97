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

public class ShowImageViewActivity extends BaseNActivity {
    RelativeLayout rootLayout;
    private TouchImageView zoomImageView;
    private LinearLayout loadingLayout;
    private ImageView downloadButton;

    private Context context;
    private String picUrl;
    private SaveStatusReceiver saveStatusReceiver;
    /**
     * Read once from ScreenUtils. The width feeds the remote resize, and both width and height
     * feed the local decode.
     */
    private int screenWidth, screenHeight;

    @Override
    public void initParams() {
        context = this;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        Intent intent = getIntent();
        if (null != intent) {
            // Has no default: without the extra, picUrl stays null, yet initView calls startsWith
            // on it, so whatever starts this page must supply it.
            picUrl = intent.getStringExtra("picUrl");
        }
        //设置全屏状态
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_image_view;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        saveStatusReceiver = new SaveStatusReceiver();
        rootLayout = findViewById(R.id.rl_root);
        zoomImageView = findViewById(R.id.ziv);
        loadingLayout = findViewById(R.id.rl_loading);
        // The overlay goes up before loading. The Glide target and the local branch each take it
        // down when they finish.
        loadingLayout.setVisibility(View.VISIBLE);
        downloadButton = findViewById(R.id.iv_download);

        LogUtil.logWithTag("tag", "展示大图 picUrl：" + picUrl);
        if (picUrl.startsWith("http://") || picUrl.startsWith("https://")) {
            // Runs on the main thread through Glide. Success, failure and a cleared request all
            // hide the loading overlay, so it never stays up after the request ends.
            CustomViewTarget customViewTarget = new CustomViewTarget<TouchImageView, Bitmap>(zoomImageView) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    showBitmap(resource, transition);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    loadingLayout.setVisibility(View.GONE);
                }

                public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    zoomImageView.setImageBitmap(resource);
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    loadingLayout.setVisibility(View.GONE);
                }
            };
            // Loads a PNG resized to the screen width and skips Glide's memory cache. Only the
            // transformed image is stored on disk, and the picture appears without a fade.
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
            // Values without an http or https scheme are decoded as a local path right away, so
            // the overlay can come down on the next line.
            Bitmap bitmap = FileUtils.decodeBitmap(picUrl, screenWidth, screenHeight);
            zoomImageView.setImageBitmap(bitmap);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据url和width来计算并格式化成阿里云的url
     */
    public static String buildResizedUrl(Context context, String url, int width) {
        // Returns null or empty input unchanged. Otherwise it prefixes a scheme-less value with
        // the fixed host, replaces a non-positive width with half the screen width (or 200 if that
        // is also non-positive), and appends the resize-and-PNG query. Example: "a/b.jpg" with
        // width 0 on a 1080-wide screen gets the host prefix plus
        // "a/b.jpg?x-oss-process=image/resize,w_540/format,png". A URL that already holds "?" gets
        // "&" as the joiner instead.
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
        // Any single tap on the picture closes the page; TouchImageView decides what counts as a
        // single tap.
        zoomImageView.setSingleTapListener(new TouchImageView.OnSingleTapListener() {
            @Override
            public void onSingleTap() {
                finish();
            }
        });

        // Checks read and write storage permission on every tap and asks for it if missing. Only a
        // full grant saves; a denial shows a notice.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        , new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] permissions) {
                                // Posted to the main thread because downloadPicture shows progress
                                // UI.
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
            // Handling is moved onto the UI thread for the progress and toasts. A missing
            // saveStatus extra is treated as a failed save. Exceptions are printed and swallowed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != intent) {
                            String action = intent.getAction();
                            boolean saveStatus = intent.getBooleanExtra("saveStatus", false);
                            //不同的广播需要过滤
                            if (ClickUtil.isSame(action, ProjectConfig.getInstance().getSettings().getPicSaveAction())) {
                                // Ends the progress from downloadPicture only when the action
                                // matches the configured save action, which is also the sole
                                // action in the filter built in onResume.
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
        // Paired with the unregister in onPause, so results arrive only while the page is in the
        // foreground. Keeping the pair matters, because unregistering an unregistered receiver
        // throws IllegalArgumentException.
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
        // The progress started here is closed only when SaveStatusReceiver gets the save-action
        // broadcast.
        showProgress(getString(R.string.basetxt_photo_download1418));
        // Uses the running service instance directly, with a hint toast, when there is one.
        // Otherwise it starts the service with the URL as its picUrl extra.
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
        // Calls the view's release after the base class teardown, as the page is destroyed.
        zoomImageView.release();
    }
}
