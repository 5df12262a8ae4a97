/*
 * Shows a list of upcoming live sessions as cards grouped by date, and reports a tapped card's
 * DataBean to a listener. The constructor works out one card size from the screen width, and each
 * view holder applies that size when it is created. setItems replaces the list and redraws
 * everything. bindItem then fills a card from its bean and compares the date with the neighbouring
 * items to set the date-header and bottom-line flags on the holder.
 */
package com.talvalio.live.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LivePreviewModel;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * function: 直播预告适配器
 */
public class LivePreviewAdapter extends RecyclerView.Adapter<LivePreviewAdapter.PreviewViewHolder> {
	private Context context;
	/**
	 * The list passed to setItems, held by reference. It may be null, and getItemCount then
	 * reports 0.
	 */
	private List<LivePreviewModel.DataBean> items;
	private OnPreviewClickListener clickListener;

	private int screenWidth;
	private int spacing;
	private int cardWidth;  // 卡片图片宽度
	private int cardMargin;
	private int coverHeight;  // 封面高度

	public LivePreviewAdapter(Context context) {
		this.context = context;
		screenWidth = ScreenUtils.getScreenWidth(context);
		cardMargin = DensityUtils.dp2px(context, 10.0F);
		spacing = DensityUtils.dp2px(context, 4.0F);

		// The card width is the screen width minus three margins and two spacings. For example,
		// with a 1080 px screen, a 30 px margin and 12 px spacing: 1080 - 90 - 24 = 966.
		cardWidth = screenWidth - (cardMargin * 3) - (spacing * 2);
		// The cover height keeps a 128:320 ratio using integer division. With a 966 px width this
		// gives 966 * 128 / 320 = 386 (386.4 truncated).
		coverHeight = cardWidth * 128 / 320;
	}

	@NonNull
	@Override
	public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		PreviewViewHolder holder = new PreviewViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.item_live_notice, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
		bindItem(holder, position);
	}

	private void bindItem(PreviewViewHolder holder, int position) {
		// Guards against binding with a null or empty list; get(position) would fail otherwise.
		if (items == null || items.size() <= 0) {
			return;
		}

		final LivePreviewModel.DataBean bean = items.get(position);
		String name = bean.getName();
		String user_name = bean.getUser_name();
		int p_number = bean.getP_number();
		String cover_url = bean.getCover_url();
		int live_type = bean.getLive_type();        // 直播类型（2.陪练;3.双师课）
		// Each branch sets the type icon's visibility, so a recycled holder never keeps the icon
		// from its previous item.
		if (live_type == 2) {
			holder.liveTypeIcon.setVisibility(View.VISIBLE);
			holder.liveTypeIcon.setImageResource(R.drawable.live_peilian);
		} else if (live_type == 3) {
			holder.liveTypeIcon.setVisibility(View.VISIBLE);
			holder.liveTypeIcon.setImageResource(R.drawable.live_shuangshi);
		} else {
			holder.liveTypeIcon.setVisibility(View.GONE);
		}
		// The cover is cropped from the top to cardWidth by coverHeight, with all corners rounded
		// by the spacing value. The placeholder drawable is used while it loads.
		ImageLoadUtils.loadCropped(context, holder.liveIcon, cardWidth, coverHeight, CropTransformation.CropType.TOP,
				cover_url, spacing, RoundedCornersTransformation.CornerType.ALL, cardWidth, R.drawable.zhanwei_juxing);

		// The count text is p_number placed between two string resources.
		String subNumStr = context.getString(R.string.basetxt_alreadyxisting166) + String.valueOf(p_number) + context.getString(R.string.basetxt_person_vations199);
		holder.subNumText.setText(subNumStr);
		String date = bean.getDate();
		String time = bean.getTime();
		holder.timeText.setText(time);
		// A date header is flagged when the item is first or its date differs from the previous
		// item's. For dates D1, D1, D2 the flags are true, false, true.
		if (position == 0) {
			holder.setDateHeaderVisible(true);
			holder.setDate(date);
		} else {
			String date2 = items.get(position - 1).getDate();
			if (ClickUtil.isEqual(date2, date)) {
				holder.setDateHeaderVisible(false);
			} else {
				holder.setDateHeaderVisible(true);
			}
			holder.setDate(date);
		}
		// A bottom line is flagged when the item is last or the next item has a different date.
		// For D1, D1, D2 the flags are false, true, true.
		if (position == items.size() - 1) {
			holder.setBottomLineVisible(true);
		} else {
			String date2 = items.get(position + 1).getDate();
			if (ClickUtil.isEqual(date2, date)) {
				holder.setBottomLineVisible(false);
			} else {
				holder.setBottomLineVisible(true);
			}
		}
		holder.titleText.setText(name);
		String school_name = bean.getSchool_name();
		// Builds "user/date time", adding "/school" only when a school name is present. For
		// example, "A/D T" or "A/D T/S".
		String anchorStr = user_name + "/" + date + " " + time + (TextUtils.isEmpty(school_name) ? "" : "/" + school_name);
		holder.anchorText.setText(anchorStr);
		// The listener field is read at click time, so a listener set after binding still receives
		// the clicked bean.
		holder.contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onPreviewClick(bean);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public void setItems(List<LivePreviewModel.DataBean> items) {
		this.items = items;
		// Rebinds every row, because a new list can shift the date comparisons between
		// neighbouring items.
		notifyDataSetChanged();
	}

	public void setOnPreviewClickListener(OnPreviewClickListener listener) {
		this.clickListener = listener;
	}

	public interface OnPreviewClickListener {
		void onPreviewClick(LivePreviewModel.DataBean bean);
	}

	/**
	 * As an inner class, it reads the adapter's cardWidth and coverHeight, which the adapter
	 * constructor must set before any holder is created.
	 */
	public class PreviewViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout rootLayout;
		private boolean dateHeaderVisible;  // 日期头标题是否可见
		private String date;
		private boolean bottomLineVisible;  // 底部View是否可见
		private RelativeLayout contentLayout;
		private ImageView liveIcon;
		private TextView timeText;
		private TextView subNumText;
		private TextView titleText;
		private TextView anchorText;
		private ImageView liveTypeIcon;  // 直播类型图标

		public PreviewViewHolder(View itemView) {
			super(itemView);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
			contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
			liveIcon = (ImageView) itemView.findViewById(R.id.iv_live_icon);
			timeText = (TextView) itemView.findViewById(R.id.tv_live_time);
			subNumText = (TextView) itemView.findViewById(R.id.tv_sub_num);
			titleText = (TextView) itemView.findViewById(R.id.tv_live_title);
			anchorText = (TextView) itemView.findViewById(R.id.tv_anchor);
			liveTypeIcon = (ImageView) itemView.findViewById(R.id.iv_live_type);
			// Sizes the content area once per holder to the computed card dimensions.
			ClickUtil.setLayoutSize(contentLayout, cardWidth, coverHeight);
		}

		public boolean isDateHeaderVisible() {
			return dateHeaderVisible;
		}

		public void setDateHeaderVisible(boolean dateHeaderVisible) {
			this.dateHeaderVisible = dateHeaderVisible;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public boolean isBottomLineVisible() {
			return bottomLineVisible;
		}

		public void setBottomLineVisible(boolean bottomLineVisible) {
			this.bottomLineVisible = bottomLineVisible;
		}
	}
}
