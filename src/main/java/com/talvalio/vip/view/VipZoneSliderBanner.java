/*
 * Inflates one banner page holding a single image and loads a homework item's cover into it. The
 * constructors chain to the three-argument form, which computes screen-based sizes before
 * inflating the layout into this view.
 */
package com.talvalio.vip.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainOne;

public class VipZoneSliderBanner extends RelativeLayout {

    private Context context;

    private ImageView imageView;

    private int margin;
    private int innerMargin;
    private int screenWidth;
    private int contentWidth;
    private int contentHeight;
    private int itemWidth;
    private int itemHeight;

    public VipZoneSliderBanner(Context context) {
        this(context, null);
    }

    public VipZoneSliderBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipZoneSliderBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSizes();
        initView();
    }

    private void initSizes() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        innerMargin = DensityUtils.dp2px(context, 4);
        margin = DensityUtils.dp2px(context, 10);
        contentWidth = screenWidth - 2 * margin;
        // The content box keeps a 355:137 aspect ratio using integer division. On a 1080 px screen
        // with 30 px margins, the width is 1020 and the height is 393.
        contentHeight = contentWidth * 137 / 355;
        itemWidth = contentWidth + innerMargin;
        itemHeight = contentHeight + innerMargin;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this view, so the image is found inside it.
        View view = inflater.inflate(R.layout.layout_vip_zone_slider, this, true);

        imageView = (ImageView) view.findViewById(R.id.iv_slider_image);
    }

    /**
     * Expects a NewHomeworkBean. A null item leaves the image unchanged. The view's current width
     * is passed as the load size, with a rectangular placeholder.
     */
    public void bindImage(Object object) {
        LibFragMainOne.DataBean.NewHomeworkBean singleBean = (LibFragMainOne.DataBean.NewHomeworkBean) object;
        if (singleBean != null) {
            String coverUrl = singleBean.getCover_url();
            ImageLoadUtils.loadImage(context, imageView, coverUrl,
                    imageView.getWidth(), R.drawable.zhanwei_juxing);
        }
    }
}
