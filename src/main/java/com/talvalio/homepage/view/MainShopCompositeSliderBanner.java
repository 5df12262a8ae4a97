/*
 * A page view for a banner slider. It inflates a layout holding one image, sizes that image to the
 * screen width at a fixed ratio, and loads a cover picture into it when bindData is called. The
 * constructor must run initSize before initView, because initView applies the computed size to the
 * image. MainShopCompositeSliderLoader creates one of these views per page.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainThird;

public class MainShopCompositeSliderBanner extends RelativeLayout {

    private Context context;
    private ImageView imageView;
    private int screenWidth;
    private int imageHeight;

    public MainShopCompositeSliderBanner(Context context) {
        this(context, null);
    }

    public MainShopCompositeSliderBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainShopCompositeSliderBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSize();
        initView();
    }

    private void initSize() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        // The height is about 0.4533 of the width, and the cast truncates. For example, 1080 px
        // wide gives 489 px tall.
        imageHeight = (int) (screenWidth * 0.45333335F);
    }

    private void initView() {
        // The layout is attached to this view (attachToRoot is true), so the returned view is this
        // banner itself, and the image is looked up inside it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_main_shop_composite_slider, this, true);
        imageView = (ImageView) inflate.findViewById(R.id.iv_slider);
        ClickUtil.setViewSize(imageView, screenWidth, imageHeight);
    }

    public void bindData(Object item) {
        // The cast assumes the banner's items are of this bean type; any other type throws
        // ClassCastException. A null item passes the cast and skips loading.
        LibFragMainThird.DataBean.NewHomeworkBean sliderBean = (LibFragMainThird.DataBean.NewHomeworkBean) item;
        if (sliderBean != null) {
            String imgUrl = sliderBean.getCover_url();
            // The screen width and a placeholder drawable are passed to the loader together with
            // the cover URL.
            ImageLoadUtils.loadImage(context, imageView, imgUrl, screenWidth, R.drawable.zhanwei_juxing);
        }
    }
}
