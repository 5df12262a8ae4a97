/*
 * Sizes and drives the home-page image carousel. The constructor fixes the row height from the
 * screen width and installs the image loader and both listeners. setItems then stores the list
 * both listeners read, loads it into the Banner and announces the first subtitle. A page change
 * reports that item's subtitle through the title listener; a tap logs a stat event and forwards
 * the item's content type, content and title to the click listener. The title listener must be set
 * before setItems for the first subtitle to be announced.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.views.OnItemClickListener;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.banner.listener.PageChangeListener;
import com.talvalio.R;
import com.talvalio.homepage.view.BannerTitleListener;
import com.talvalio.homepage.view.MainHomeSliderLoader;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

/**
 * 主页Banner
 *
 */
public class BannerHolder extends RecyclerView.ViewHolder {

    private RelativeLayout rootLayout;
    private Banner banner;

    private Context context;
    private int screenWidth;//宽
    /**
     * Shared by both banner listeners; stays null until setItems is called.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;//列表

    private BannerTitleListener titleListener;
    private OnItemClickListener clickListener;

    public BannerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Keeps a 375:157 aspect ratio, and multiplying before dividing keeps integer precision,
        // e.g. a 1080 px wide screen gives 1080 * 157 / 375 = 452 px.
        int height = screenWidth * 157 / 375;//设置高度
        rootLayout = itemView.findViewById(R.id.rl_root);
        ViewGroup.LayoutParams layoutParams2 = rootLayout.getLayoutParams();
        layoutParams2.height = height;
        rootLayout.setLayoutParams(layoutParams2);

        banner = itemView.findViewById(R.id.banner_main_home);
        banner.setImageLoader(new MainHomeSliderLoader());
        banner.setDelayTime(5000);
        bindListeners();
    }

    public Banner getBanner() {
        return banner;
    }

    private void bindListeners() {
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (items != null && items.size() > 0) {

                    int size = items.size();
                    // The modulo folds any reported page position back into the list, e.g. with 3
                    // items position 4 selects item 1.
                    LibFragMainOne.DataBean.NewHomeworkBean itemBean = items.get(position % size);
                    if (titleListener != null) {
                        titleListener.onTitleChanged(itemBean.getSubtitle1());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        banner.setOnBannerListener(new PageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                // Taps before any data has been set are ignored.
                if (items == null || items.isEmpty()) {
                    return;
                }
                LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
                // The stat label is the content type and the content joined by a full-width colon.
                StatUtils.logEventWithLabel(context, "banner", bean.getContent_type() + "：" + bean.getContent());
                if (clickListener != null)
                clickListener.onItemClick(bean.getContent_type(), bean.getContent(), bean.getTitle());
            }
        });
    }

    //设置数据
    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;
        // A null or empty list is still stored, but the Banner keeps its previous images and no
        // title is announced.
        if (this.items != null && this.items.size() > 0) {
            banner.setImages(items);
            // The first subtitle is sent right away so the title matches the first page before any
            // page change is reported.
            LibFragMainOne.DataBean.NewHomeworkBean itemBean = this.items.get(0);
            if (titleListener != null) {
                titleListener.onTitleChanged(itemBean.getSubtitle1());
            }
        }
    }

    //点击事件
    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    //banner上方文本
    public void setTitleListener(BannerTitleListener listener) {
        this.titleListener = listener;
    }
}
