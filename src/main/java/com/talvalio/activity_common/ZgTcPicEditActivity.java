/*
 * Shows the image from the "peaUrl" extra in a zoomable view under a crop cover, crops it square
 * or at a 2.27 ratio, and returns the cropped path as "picUrl". The steps in onCreate depend on
 * their order: readIntent sets sourcePath and isSquare, initViews uses isSquare for the cover
 * scale, and loadImage decodes sourcePath. The OK button runs the crop on a worker thread guarded
 * by isCropping and shows a progress dialog on the UI thread meanwhile. The back button and back
 * key finish without setting a result.
 */
package com.talvalio.activity_common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.tools.LogFile;
import com.dorlelor.views.view_common.ZgTcPicCoverView;
import com.quanebex.baselibray.views.ZgTcZoomImageView;
import com.talvalio.R;
import com.zalrabex.billing.utils.Dimens;

/**
 * 图片编辑类
 */
public class ZgTcPicEditActivity extends Activity {
    private RelativeLayout rootLayout;
    private ZgTcZoomImageView zoomImageView;
    private ZgTcPicCoverView coverView;
    private ImageView backButton;
    private TextView okButton;
    private String sourcePath;
    private String loadedPath;
    private String resultPath;
    private ProgressDialog progressDialog;
    private int screenWidth;
    private int screenHeight;
    /**
     * Stays false when there is no intent. It defaults to true when the extra is absent.
     */
    private boolean isSquare;
    /**
     * Stays 0 until a bitmap decodes; a failed decode leaves the previous values.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    private boolean isCropping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zgtc_pic_edit);
        //读取intent
        readIntent();
        //设置view
        initViews();
        //加载图片
        loadImage(sourcePath);
        //设置监听器
        setListeners();
    }

    /**
     * 设置View
     */
    private void initViews() {
        //设置root
        rootLayout = findViewById(R.id.activity_zgtc_pic_edit);
        //添加裁剪图片的imageview
        zoomImageView = findViewById(R.id.zgtc_pea_ziv);
        //设置遮罩view
        coverView = findViewById(R.id.zgtc_pea_pcv);
        //设置按钮
        backButton = findViewById(R.id.zgtc_pea_back);
        okButton = findViewById(R.id.zgtc_pea_ok);
        //进度条
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.basetxt_the_picture_3024));
        // Not cancelable, so the user cannot close the progress dialog while a crop thread is
        // still working.
        progressDialog.setCancelable(false);
        //设置截取方形还是矩形
        if (isSquare) coverView.setScale(1);
        else coverView.setScale(2.27F);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty result skips setResult, so the activity finishes with the default
                // cancelled result.
                finishWithResult("");
            }
        });
        //确定
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick(500))
                    cropAndReturn();
            }
        });
    }

    /**
     * 读取intent
     */
    private void readIntent() {
        //屏幕宽高
        screenWidth = Dimens.screenWidth;
        screenHeight = Dimens.screenHeight;
        //获取intent
        Intent intent = getIntent();
        if (intent != null) {
            //显示图片的路径
            sourcePath = intent.getStringExtra("peaUrl");
            //是否是正方形
            isSquare = intent.getBooleanExtra("isSquare", true);
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(String path) {
        // Decodes at most about screen size. On failure, loadedPath and the image dimensions stay
        // unchanged.
        Bitmap bitmap = LogFile.decodeBitmap(path, screenWidth, screenHeight);
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            loadedPath = path;
        }
        // Called even when bitmap is null, which leaves the view without an image.
        zoomImageView.setImageBitmap(bitmap);
    }

    /**
     * 剪切图片并且返回结果
     */
    private void cropAndReturn() {
        // A second tap while a crop is running shows a toast instead of starting another thread.
        if (!isCropping) {
            isCropping = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Called from the worker thread; showProgress switches to the UI thread
                        // itself.
                        showProgress();
                        //剪切图片,返回剪切后的url
                        if (isSquare) {
                            //正方形
                            resultPath = zoomImageView.cropSquare(true);
                        } else {
                            //矩形
                            resultPath = zoomImageView.cropRect(true, 2.27F);
                        }
                        // Dismissal and finish must run on the UI thread; resultPath is read there
                        // after the worker has assigned it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                finishWithResult(resultPath);
                            }
                        });
                    } catch (Exception e) {
                        // On failure, the activity stays open; the finally block clears
                        // isCropping, so OK can be tapped again.
                        dismissProgress();
                        e.printStackTrace();
                    } finally {
                        isCropping = false;
                    }
                }
            }).start();
        } else {
            // The toast reuses the progress message string.
            Toast.makeText(ZgTcPicEditActivity.this, getString(R.string.basetxt_the_picture_3024), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示进度
     */
    private void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }

    /**
     * 取消进度条显示
     */
    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check avoids dismissing a dialog that never showed, for example when the
                // crop fails before the show task runs.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * A non-empty path is added to the launching intent under "picUrl" with result code 200, which
     * is not RESULT_OK (-1), so callers must check for 200.
     */
    private void finishWithResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            Intent data = getIntent();
            data.putExtra("picUrl", result);
            setResult(200, data);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the zoom view after the activity is torn down.
        zoomImageView.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it behaves exactly like the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult("");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
