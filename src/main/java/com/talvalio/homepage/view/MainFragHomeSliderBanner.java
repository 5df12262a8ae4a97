/*
 * Builds one home banner page from three parts: a cover image sized from the screen width with a
 * fixed aspect ratio, a shader view one corner radius larger to frame it, and a badge picked by a
 * type code. Sizes are computed in the constructor before inflation so initView can apply them.
 * setData loads both images for each bound item.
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
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.quanebex.baselibray.views.ConnerShaderView;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainOne;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MainFragHomeSliderBanner extends RelativeLayout {
    private Context context;

    private ImageView sliderImage;
    private ImageView typeImage;

    private int bannerHeight;
    private int bannerWidth;
    private int cornerRadius;
    private int shaderWidth;
    private int shaderHeight;

    public MainFragHomeSliderBanner(Context context) {
        this(context, null);
    }

    public MainFragHomeSliderBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainFragHomeSliderBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // computeSize must run before initView, which reads the sizes it sets.
        computeSize();
        initView();
    }

    private void computeSize() {
        int sWidth = ScreenUtils.getScreenWidth(context);
        cornerRadius = DensityUtils.dp2px(context, 4.0F);
        bannerWidth = sWidth - DensityUtils.dp2px(context, 10.0F) * 2;
        // Example at 1080 px wide and density 3: each 10 dp inset is 30 px, so the width is 1020.
        // The height is 1020 * 137 / 355 = 393 after integer division.
        bannerHeight = bannerWidth * 137 / 355;
        // The shader exceeds the image by one corner radius in each dimension, for example 1032 by
        // 405 with a 12 px radius.
        shaderWidth = bannerWidth + cornerRadius;
        shaderHeight = bannerHeight + cornerRadius;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_home_slider, this, true);
        ConnerShaderView cvs = (ConnerShaderView) view.findViewById(R.id.csv);
        sliderImage = (ImageView) view.findViewById(R.id.iv_slider);
        typeImage = (ImageView) view.findViewById(R.id.iv_slider_type);

        ClickUtil.setSize(sliderImage, bannerWidth, bannerHeight);
        ClickUtil.setSize(cvs, shaderWidth, shaderHeight);
    }

    public void setData(Object data) {
        // data must be a NewHomeworkBean or null. Any other type throws ClassCastException, and
        // null leaves the views as they were.
        LibFragMainOne.DataBean.NewHomeworkBean bean = (LibFragMainOne.DataBean.NewHomeworkBean) data;
        if (bean != null) {
            String path = bean.getCover_url();
            // The cover is rounded on all corners with the shared radius. It is loaded at the
            // view's current width, which is 0 before the first layout.
            ImageLoadUtils.loadRoundedImage(context, sliderImage, path, cornerRadius, RoundedCornersTransformation.CornerType.ALL, sliderImage.getWidth(), R.drawable.zhanwei_juxing);

            int type = -1;
            // A null getSubtitle2() is treated as an empty code. Codes
            // outside "1" to "5" leave type at -1 and hide the badge.
            switch (bean.getSubtitle2() == null ? "" : bean.getSubtitle2()) {
                case "1":
                    type = R.drawable.kecheng;
                    break;
                case "2":
                    type = R.drawable.tuiguang;
                    break;
                case "3":
                    type = R.drawable.xinpin;
                    break;
                case "4":
                    type = R.drawable.zhibo;
                    break;
                case "5":
                    type = R.drawable.huodong;
                    break;
            }
            if (type != -1) {
                typeImage.setVisibility(VISIBLE);
                // The badge is rounded only at its bottom-right corner.
                ImageLoadUtils.loadResourceRounded(context, typeImage, type, cornerRadius, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 0);
            } else {
                typeImage.setVisibility(GONE);
            }
        }
    }
}
