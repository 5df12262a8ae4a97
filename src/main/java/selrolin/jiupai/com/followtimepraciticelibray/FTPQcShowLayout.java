/*
 * Shows a QR code popup whose views are all sized from the manager's qc models. A caller opens it
 * with showLoading, resets it with showGenerating and fills it with generateQrCode. generateQrCode
 * renders the bitmap on a new thread and posts the result back to the UI thread. The loading flag
 * stops a second generation from starting while one runs, and qrContent tells showLoading whether
 * a code has already been requested.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.tools.ImageUtil;
import app.prefs.QrCodeGenerator;

import com.zalrabex.bl.view.custom_view.MySimpleCycleProgressBar;
import com.quanebex.baselibray.views.viewgroups.RoundBgView;
import com.zalrabex.billing.utils.CommonUtils;

/**
 * 下载二维码弹窗，网络异常时可点击跳转系统设置
 */
public class FTPQcShowLayout extends FrameLayout {
    private Context context;
    private MorePicPageManager listener;
    private FrameLayout container;
    private RoundBgView bgView;
    private MySimpleCycleProgressBar progressBar;
    private ImageView qrImage;
    private TextView tipText;
    private TextView networkText;
    /**
     * Empty means no code has been requested since the last showGenerating. showLoading spins the
     * progress bar only in that case.
     */
    public String qrContent;
    private boolean loading;


    public FTPQcShowLayout(Context context, MorePicPageManager listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    /**
     * 显示 正在生成
     */
    public void showGenerating() {
        // Clearing qrContent makes the next showLoading start the spinner again. The progress bar
        // itself is not started here.
        qrContent = "";
        tipText.setText("正在生成下载二维码,请稍等");
        if (qrImage != null) {
            ImageUtil.releaseImage(qrImage);
        }
    }


    /**
     * 关闭
     */
    public void hide() {
        if (progressBar != null) {
            progressBar.stopRotation();
        }
        setVisibility(GONE);
    }

    public void initViews() {
        // initLayout runs before any qc model or size is read. Views are then added in draw order,
        // background first.
        listener.initLayout();
        container = new FrameLayout(context);
        listener.setViewParams(container, listener.qcContainerModel);
        addView(container);
        bgView = new RoundBgView(context);
        listener.setViewParams(bgView, listener.qcBgModel);
        bgView.setCornerRadii(listener.qcCornerRadius, listener.qcCornerRadius, listener.qcCornerRadius, listener.qcCornerRadius);
        bgView.setBgColor(Color.WHITE);
        container.addView(bgView);
        progressBar = new MySimpleCycleProgressBar(context);
        listener.setViewParams(progressBar, listener.qcProgressModel);
        container.addView(progressBar);
        // Added in a stopped state; showLoading starts it only when no code is present.
        progressBar.stopRotation();
        qrImage = new ImageView(context);
        listener.setViewParams(qrImage, listener.qcImageModel);
        qrImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        qrImage.setPadding(listener.qcImagePadding, listener.qcImagePadding, listener.qcImagePadding, listener.qcImagePadding);
        container.addView(qrImage);
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        listener.setViewParams(tipText, listener.qcTipModel);
        listener.applyTextParams(tipText, listener.qcTipModel);
        container.addView(tipText);
        networkText = new TextView(context);
        // The link reuses the progress bar's model, so it sits in the same place. setInfo stops
        // the spinner when it reveals the link, and showLoading hides the link again.
        listener.setViewParams(networkText, listener.qcProgressModel);
        networkText.setText("查看网络");
        networkText.setTextColor(getResources().getColor(R.color.blue_4a_color));
        networkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, listener.ptToPx(42.0F));
        networkText.setGravity(Gravity.CENTER);
        container.addView(networkText);
        networkText.setVisibility(View.GONE);
        // Touches that no child consumes land here and close the popup. The settings link is
        // clickable, so it consumes its own taps.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                return true;
            }
        });
        networkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // android.settings.SETTINGS is the action string for the system Settings screen.
                Intent intent = new Intent("android.settings.SETTINGS");
                context.startActivity(intent);
            }
        });
    }

    public void generateQrCode(final String content) {
        // While a generation is running, further calls return at once and their content is
        // dropped. The worker's finally block clears the flag whether encoding succeeded or threw.
        if (!loading) {
            loading = true;

        } else {
            return;
        }
        // qrContent is set before encoding, so a showLoading during the work already skips the
        // spinner.
        qrContent = content;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = QrCodeGenerator.createQrCode(content, listener.qcImageModel.getW(), listener.qcImageModel.getH());
                    // View.post moves the result onto the UI thread, because views must not be
                    // touched from the worker.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.setLoading(true);
                            }
                            if (qrImage != null) {
                                qrImage.setImageBitmap(bitmap);
                            }
                            tipText.setText("扫码下载板书到手机");
                            if (progressBar != null) {
                                progressBar.stopRotation();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    loading = false;
                }


            }
        }).start();

    }

    public void showLoading() {
        setVisibility(VISIBLE);
        networkText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(qrContent)) {
            if (progressBar != null) {
                progressBar.startRotation();
            }
        }
    }

    public void setInfo(String info) {
        if (tipText != null) {
            // A message that containsSafe matches against 网络 also reveals the settings link and
            // stops the spinner. Other messages only replace the tip text.
            if (CommonUtils.containsSafe("网络", info)) {
                if (networkText != null) {
                    networkText.setVisibility(View.VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.stopRotation();
                }
            }
            tipText.setText(info);
        }
    }
}
