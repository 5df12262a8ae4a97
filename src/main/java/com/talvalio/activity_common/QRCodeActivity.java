/*
 * Shows a join QR code for a class or a campus. initParams reads the screen size and the title and
 * mId extras, and initView builds the title bar and sizes the image. initData2 installs the
 * manager callback that loads the returned image URL, and initListener starts the request chosen
 * by the title. The title therefore decides both which request runs and which one onDestroy
 * cancels, so the two comparisons must stay in step. The code needs initParams to run before
 * initView, because context, title and qrSize are set there.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.talvalio.manager_common.QrCodeManager;

public class QRCodeActivity extends BaseNActivity implements View.OnClickListener {

    private int screenWidth;
    private int screenHeight;
    private int qrSize;
    private int qrMargin;
    private Context context;

    private String title = "";

    private LinearLayout contentLayout;
    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightIcon;
    private ImageView qrImage;

    /**
     * Created in initView; it holds the callback set in initData2 and is asked to cancel its
     * request in onDestroy.
     */
    private QrCodeManager qrManager;

    private String mId;


    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initParams() {
        screenWidth = AppState.globalIntA;
        screenHeight = AppState.globalIntB;

        // Integer math: a width of 1080 gives a side of 810, and a height of 1920 gives a margin
        // of 320. qrSize is passed as both width and height, so the image stays square.
        qrSize = screenWidth * 3 / 4;
        qrMargin = screenHeight / 6;

        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            mId = intent.getStringExtra("mId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView() {

        qrManager = new QrCodeManager();

        contentLayout = findViewById(R.id.activity_qrcode);
        titleLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        qrImage = findViewById(R.id.iv_qrcode);

        // The bar title is the title extra followed by a fixed string resource.
        String titleStr = title + context.getString(R.string.basetxt_qr_code9);
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, titleStr, rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRootLayout.setBackgroundColor(UiUtils.defaultColor);

        ClickUtil.setSizeAndOffset(qrImage, qrSize, qrSize, 10000, qrMargin);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);

        qrManager.setCallback(new QrCodeManager.QrCodeCallback() {
            @Override
            public void onSuccess(String qrUrl) {
                // A null or empty URL leaves the image as it is. Otherwise the current pixel width
                // of qrImage is passed to the loader along with the URL.
                if (!TextUtils.isEmpty(qrUrl)) {

                    ImageLoadUtils.loadImage(context, qrImage, qrUrl, qrImage.getWidth(), R.drawable.zhanwei_fang);

                }
            }

            @Override
            public void onError(String message) {

            }

        });
    }

    @Override
    public void initListener() {

        // The title is compared with two string resources: a match picks the join_class or the
        // join_campus request for mId, and any other title sends no request at all.
        if (ClickUtil.equalsText(context.getString(R.string.basetxt_class6), title)) {
            qrManager.requestJoinQrCode("join_class", String.valueOf(mId));
        } else if (ClickUtil.equalsText(context.getString(R.string.basetxt_campus6), title)) {
            qrManager.requestJoinQrCode("join_campus", String.valueOf(mId));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while ClickUtil.isFastClick(500) returns true. The left icon is the
        // only view handled, and it finishes the screen.
        if (ClickUtil.isFastClick(500)) {
            return;
        }

        if (v == leftIcon) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        // Repeats the title test from initListener, so the request of the same kind is cancelled
        // before the activity is torn down.
        if (qrManager != null) {
            if (ClickUtil.equalsText(context.getString(R.string.basetxt_class6), title)) {
                qrManager.cancelJoinClassQrCode();
            } else if (ClickUtil.equalsText(context.getString(R.string.basetxt_campus6), title)) {
                qrManager.cancelJoinCampusQrCode();
            }
        }


        super.onDestroy();
    }
}
