/*
 * Drives the home banner carousel inside a list row. The constructor sizes the root from the
 * screen width and viewType and installs the adapter and click handling. setBannerData later
 * applies the loop time, orientation and indicator for the current viewType, stores the list and
 * pushes it to the banner. Clicks are resolved against the stored list, logged, then passed to the
 * BannerClickListener, and each non-empty update reports the first item's subtitle1, so the
 * subtitle listener must be set before setBannerData to receive that report.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.EventLogger;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.views.BannerClickListener;
import com.talvalio.R;
import com.talvalio.homepage.view.MainFragHomeBannerAdp;
import com.talvalio.homepage.view.SubtitleListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 主页轮播图viewHolder
 */
public class SliderShowViewHolder extends RecyclerView.ViewHolder {

	private Context context;
	private int screenWidth;
	/**
	 * Set only by setBannerData; click handling reads it to map positions to items.
	 */
	private List<LibFragMainOne.DataBean.NewHomeworkBean> bannerData;

	//banner父布局
	private RelativeLayout rootLayout;
	private Banner banner;
	private SubtitleListener subtitleListener;
	private BannerClickListener bannerClickListener;
	private int viewType;

	public SliderShowViewHolder(Context context, View bannerView, int viewType) {
		super(bannerView);
		this.viewType = viewType;
		this.context = context;
		screenWidth = ScreenUtils.getScreenWidth(context);
		// The default height keeps a 157:375 ratio to the screen width, so 1080px gives 452.
		// Variant 1 instead uses MainFragHomeBannerVH's image-height formula, 324 at 1080px, so
		// the row matches its pages.
		int bannerH = screenWidth * 157 / 375;
		if (viewType == 1) {
			int iconW = (int) (screenWidth * 0.94667);
			int iconH = (int) (iconW * 0.317647);
			bannerH = iconH;
		}
		rootLayout = bannerView.findViewById(R.id.rl_root);
		ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
		params.height = bannerH;
		rootLayout.setLayoutParams(params);

		banner = bannerView.findViewById(R.id.banner_main_home);
		// The adapter takes this holder's viewType, which fixes the page image size; a later
		// setViewType changes only the settings applied in setBannerData.
		banner.setAdapter(new MainFragHomeBannerAdp(bannerData, viewType));
		// 0 is horizontal, which matches the default variant until setBannerData applies the final
		// orientation.
		banner.setOrientation(0);
		initBannerListener();
	}

	/**
	 * Banner点击监听
	 */
	private void initBannerListener() {
		//设置OnBannerListener接口，监听Banner的点击事件
		banner.setOnBannerListener(new OnBannerListener<LibFragMainOne.DataBean.NewHomeworkBean>() {
			@Override
			public void OnBannerClick(LibFragMainOne.DataBean.NewHomeworkBean data, int position) {
				// The item is looked up in bannerData by position, falling back to data when
				// bannerData no longer holds that position. The click is logged before the listener
				// check, so it is logged even with no listener.
				LibFragMainOne.DataBean.NewHomeworkBean newHomeworkBean =
						(bannerData != null && position >= 0 && position < bannerData.size())
								? bannerData.get(position) : data;
				if (newHomeworkBean == null) {
					return;
				}
				String logContent = newHomeworkBean.getContent_type() + "：" + newHomeworkBean.getContent();
				EventLogger.logEvent(context, "banner", logContent);
				if (bannerClickListener != null) {
					String cid = newHomeworkBean.getContent();
					String type = newHomeworkBean.getContent_type();
					String title = newHomeworkBean.getTitle();
					bannerClickListener.onContentClick(type, cid, title);
				}
			}
		});
	}

	/**
	 * 为Banner加点击监听器
	 *
	 * @param bannerClickListener 点击监听器
	 */
	public void setBannerClickListener(BannerClickListener bannerClickListener) {
		this.bannerClickListener = bannerClickListener;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setSubtitleListener(SubtitleListener listener) {
		this.subtitleListener = listener;
	}

	/**
	 * 更新bannerView数据
	 *
	 * @param bannerData 数据集
	 */
	public void setBannerData(List<LibFragMainOne.DataBean.NewHomeworkBean> bannerData) {
		// Variant 1 scrolls vertically every 3 seconds without an indicator; the others scroll
		// horizontally every 5 seconds with a circle indicator.
		if (viewType == 1) {
			banner.setLoopTime(3000);
			banner.setOrientation(1);
		} else {
			banner.setLoopTime(5000);
			banner.setIndicator(new CircleIndicator(context));
			banner.setOrientation(0);
		}
		// Stored before the emptiness check, so null or empty data is kept for click lookups even
		// though the banner still shows its previous pages.
		this.bannerData = bannerData;
		//显示banner数据
		if (bannerData != null && bannerData.size() > 0) {
			banner.setDatas(bannerData);
			//回调第一条数据的副标题
			LibFragMainOne.DataBean.NewHomeworkBean newHomeworkBean = this.bannerData.get(0);
			if (subtitleListener != null) {
				// Only the first item's subtitle is sent, and nothing is sent for null or empty
				// data.
				subtitleListener.onSubtitleChanged(newHomeworkBean.getSubtitle1());
			}
		}
	}
}
