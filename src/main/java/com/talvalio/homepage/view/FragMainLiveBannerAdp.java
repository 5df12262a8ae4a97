/*
 * Binds live-preview slider items into banner pages: onCreateHolder inflates the slide layout and
 * wraps it in FragMainLiveBannerVH. onBindView then uses the holder's precomputed screen width and
 * cover height to load a top-cropped cover, and fills in the title, the appointment count and a
 * date, time and school line.
 */
package com.talvalio.homepage.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlelor.cm.models.MainFragLiveSliderImageModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;

public class FragMainLiveBannerAdp extends BannerAdapter<MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean, FragMainLiveBannerVH> {

    public FragMainLiveBannerAdp(List<MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(FragMainLiveBannerVH holder, MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean data, int position, int size) {
        // A null item binds nothing, so a recycled holder keeps showing whatever it last bound.
        if (data != null) {
            String imgUrl = data.getCover_url();
            ImageLoader2.loadCropImage(holder.context, holder.screenWidth, holder.coverHeight, CropTransformation.CropType.TOP, holder.sliderImage, imgUrl, holder.screenWidth, R.drawable.zhanwei_juxing);
            String title = data.getName();
            // String concatenation turns a null date or time into the text "null" here.
            String dateTime = data.getDate() + " " + data.getTime();
            int appointmentNum = data.getAppointment_num();
            // The count sits between two localized strings, each separated by one space, for
            // example tag, 12, unit.
            String appointmentStr = holder.context.getString(R.string.basetxt_previewed_tag) + " " + appointmentNum + " " + holder.context.getString(R.string.basetxt_previewed_unit);
            holder.subscribeNum.setText(appointmentStr);
            holder.liveTitle.setText(title);
            String school_name = data.getSchool_name();
            // A null or empty school name becomes empty, so the line ends as date, time and a
            // trailing space instead of the word null.
            if (TextUtils.isEmpty(school_name))
                school_name = "";
            String subtitle3 = dateTime + " " + school_name;
            holder.noticeTime.setText(subtitle3);
        }
    }

    @Override
    public FragMainLiveBannerVH onCreateHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_live_slider, parent, false);
        return new FragMainLiveBannerVH(parent.getContext(), root);
    }
}
