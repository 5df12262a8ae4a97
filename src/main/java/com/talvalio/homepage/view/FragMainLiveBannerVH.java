/*
 * Holds the views of one live-slider page and precomputes pixel sizes from the screen width in the
 * constructor. The banner adapter reads context, screenWidth and coverHeight from these public
 * fields when it loads the cover.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.talvalio.R;

/**
 * @Description 首页直播banner VH
 */
public class FragMainLiveBannerVH extends RecyclerView.ViewHolder {

    //图片
    public ImageView sliderImage;
    public int spacing;
    public Context context;
    public int screenWidth, cardWidth;

    //信息布局
    LinearLayout subscribeLayout;
    public TextView subscribeNum, noticeTime;
    public TextView liveTitle;
    public int coverHeight;

    public FragMainLiveBannerVH(Context context, @NonNull View rootView) {
        super(rootView);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtils.dpToPx(this.context, 4);
        // The integer math runs left to right: on a 1080px screen at density 3, 1080*12/25=518,
        // then *13/18=374, plus 12px spacing gives 386. Within this class the value is used only
        // for the touch-area expansion below.
        cardWidth = screenWidth * 12 / 25 * 13 / 18 + spacing;
        // The cover height keeps a 178:320 ratio to the screen width, so 1080 gives 600 (600.75
        // truncated).
        coverHeight = screenWidth * 178 / 320;
        sliderImage = rootView.findViewById(R.id.iv_slider_image);
        subscribeLayout = rootView.findViewById(R.id.ll_subscribe);
        subscribeNum = rootView.findViewById(R.id.tv_subscribe_num);
        noticeTime = rootView.findViewById(R.id.tv_notice_time);
        liveTitle = rootView.findViewById(R.id.tv_live_title);
        // Both text views get their touch areas widened through ClickUtils, with cardWidth passed
        // as one of the bounds.
        ClickUtils.expandTouchArea(liveTitle,10000,10000,cardWidth,10000);
        ClickUtils.expandTouchArea(noticeTime,10000,10000,cardWidth,10000);
    }
}
