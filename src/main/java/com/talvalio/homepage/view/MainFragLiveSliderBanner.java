/*
 * Builds one live-preview banner page showing a cover, a title, a subscriber count and a line with
 * date, time and school. The constructor computes a height from the screen width before inflating,
 * and initView uses it for the margins of the title and time text. setData fills every view from
 * one preview list item.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.dorlelor.cm.models.MainFragLiveSliderImageModel;

public class MainFragLiveSliderBanner extends RelativeLayout {
    private Context context;

    private int bannerHeight;
    private int cornerRadius;

    private ImageView coverImage;
    LinearLayout subscribeLayout;
    private TextView subscribeNumText;
    private TextView noticeTimeText;
    private TextView titleText;

    public MainFragLiveSliderBanner(Context context) {
        this(context, null);
    }

    public MainFragLiveSliderBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainFragLiveSliderBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // computeSize must run before initView, which reads bannerHeight.
        computeSize();
        initView();
    }

    private void computeSize() {
        int sWidth = ScreenUtils.getScreenWidth(context);
        cornerRadius = DensityUtils.dp2px(context, 4.0F);
        // Integer division runs left to right. At 1080 px with a 12 px radius: 1080 * 12 / 25 =
        // 518, then 518 * 13 / 18 = 374, plus 12 gives 386.
        bannerHeight = sWidth * 12 / 25 * 13 / 18 + cornerRadius;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_live_slider, this, true);

        coverImage = (ImageView) view.findViewById(R.id.iv_slider_image);
        subscribeLayout = (LinearLayout) view.findViewById(R.id.ll_subscribe);
        subscribeNumText = (TextView) view.findViewById(R.id.tv_subscribe_num);
        noticeTimeText = (TextView) view.findViewById(R.id.tv_notice_time);
        titleText = (TextView) view.findViewById(R.id.tv_live_title);

        // The title and time lines get identical margins, with bannerHeight as the third argument.
        ClickUtil.setMargins(titleText, 10000, 10000, bannerHeight, 10000);
        ClickUtil.setMargins(noticeTimeText, 10000, 10000, bannerHeight, 10000);
    }

    public void setData(Object data) {
        // data must be a preview ListBean or null. Other types throw ClassCastException, and null
        // leaves the views unchanged.
        MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean bean = (MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean) data;
        if (bean != null) {
            String coverPath = bean.getCover_url();
            ImageLoadUtils.loadImage(context, coverImage, coverPath, coverImage.getWidth(), R.drawable.zhanwei_juxing);

            String title = bean.getName();
            // Date and time are joined with one space; a null part appears as the text null.
            String timeNotice = bean.getDate() + " " + bean.getTime();
            int subs = bean.getAppointment_num();

            // For example, 12 subscribers give the tag text, a space, 12, a space, then the unit
            // text.
            String subscribeText = context.getString(R.string.basetxt_previewed_tag) + " " + String.valueOf(subs) + " " + context.getString(R.string.basetxt_previewed_unit);
            subscribeNumText.setText(subscribeText);

            titleText.setText(title);

            String schoolName = bean.getSchool_name();
            // An empty or null school name still leaves a trailing space after the time.
            String timeAndSchool = timeNotice + " " + (TextUtils.isEmpty(schoolName) ? "" : schoolName);
            noticeTimeText.setText(timeAndSchool);
        }
    }
}
