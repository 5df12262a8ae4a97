/*
 * Shows live search results as rows, with the cover, title, host, school, price and view count,
 * and reports a tapped row's DataBean to a listener. setResults replaces the list and redraws
 * every row. bindItem reads one bean and picks the price texts from the price and VIP price
 * values. It also picks the status icon and count suffix from status_id. Each holder only looks up
 * its child views and holds them for bindItem.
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

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LiveSearchResultModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * function: 搜索结果页适配器
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
	private Context context;
	/**
	 * Held by reference as passed to setResults. When it is null, getItemCount returns 0.
	 */
	private List<LiveSearchResultModel.DataBean> results;
	private OnResultClickListener clickListener;

	/**
	 * Corner radius of 4 dp for the cover, converted to pixels once in the constructor.
	 */
	private int cornerRadius;

	public SearchResultAdapter(Context context) {
		this.context = context;
		cornerRadius = DensityUtils.dp2px(context, 4.0F);
	}

	@NonNull
	@Override
	public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		SearchResultViewHolder holder = new SearchResultViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.item_live_search_result, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
		bindItem(holder, position);
	}

	private void bindItem(SearchResultViewHolder holder, int position) {
		// Stops a null or empty list from reaching get(position).
		if (results == null || results.size() <= 0) {
			return;
		}

		final LiveSearchResultModel.DataBean bean = results.get(position);

		String live_title = bean.getLive_title();
		holder.titleText.setText(live_title);

		String cover_url = bean.getCover_url();
		// Rounds all corners of the cover image, using the image view's current width and a
		// placeholder drawable.
		ImageLoadUtils.loadRoundedImage(context, holder.coverImage, cover_url, cornerRadius,
				RoundedCornersTransformation.CornerType.ALL, holder.coverImage.getWidth(), R.drawable.zhanwei_juxing);

		String user_name = bean.getUser_name();
		String anchorName = context.getString(R.string.basetxt_the_host89) + user_name;
		holder.anchorText.setText(anchorName);

		String school_name = bean.getSchool_name();
		// Replaces a null or empty school name with "" before it is shown.
		school_name = TextUtils.isEmpty(school_name) ? "" : school_name;
		holder.schoolText.setText(school_name);

		// The int casts drop any fraction before the price checks. For example, 0.5 would count as
		// 0 below.
		int vipPrice = (int) bean.getVip_price();
		int price = (int) bean.getPrice();

		// Shows only the free label when neither price is above zero and price is not -1. Every
		// branch sets the visibility of all three price views, so recycled rows are reset.
		if (price <= 0 && vipPrice <= 0 && price != -1) {
			holder.normalPriceText.setText(context.getString(R.string.basetxt_free_end_tag));
			holder.normalPriceText.setVisibility(View.VISIBLE);
			holder.vipTagIcon.setVisibility(View.GONE);
			holder.vipPriceText.setVisibility(View.GONE);
		} else {
			holder.vipTagIcon.setVisibility(View.VISIBLE);
			holder.vipPriceText.setVisibility(View.VISIBLE);
			String goldStr = " " + context.getString(R.string.basetxt_gold_end_tag);
			// When there is a normal price, it is shown with the gold suffix. The VIP text shows
			// the VIP price, or the club-free string when the VIP price is 0 or less.
			if (price > 0) {
				holder.normalPriceText.setVisibility(View.VISIBLE);
				String normalPrice = String.valueOf(price) + goldStr;
				holder.normalPriceText.setText(normalPrice);
				if (vipPrice > 0) {
					String vipPriceStr = String.valueOf(vipPrice) + goldStr;
					holder.vipPriceText.setText(vipPriceStr);
				} else {
					holder.vipPriceText.setText(context.getString(R.string.basetxt_free_cluber_tag));      // 俱乐部社员免费
				}
			} else {
				// A price of -1 hides the normal price and prefixes the VIP text. For example,
				// vipPrice 30 gives "<sp_cluber> 30 <gold>", and vipPrice 0 gives "<sp_cluber>
				// <free>".
				if (price == -1) {
					holder.normalPriceText.setVisibility(View.GONE);
					String vipStr = context.getString(R.string.basetxt_sp_cluber_tag) + " ";      // 俱乐部金牌社员
					if (vipPrice > 0) {
						vipStr = vipStr + String.valueOf(vipPrice) + goldStr;
					} else {
						vipStr = vipStr + context.getString(R.string.basetxt_free_end_tag);
					}
					holder.vipPriceText.setText(vipStr);
				} else {
					// Reached when price is 0 or below (not -1) and vipPrice is positive. The
					// normal price shows free, and the VIP price shows the amount.
					holder.normalPriceText.setVisibility(View.VISIBLE);
					holder.normalPriceText.setText(context.getString(R.string.basetxt_free_end_tag));
					holder.vipPriceText.setText(String.valueOf(vipPrice) + goldStr);
				}
			}
		}

		// status_id 0:未直播（预告） 1:直播中 2:直播完成
		int status_id = bean.getStatus_id();
		// Stays empty for any status_id other than 0, 1 or 2, so the count text is cleared.
		String lookStr = "";
		switch (status_id) {
			case 0: {  // 预告
				holder.statusIcon.setImageResource(R.drawable.list_yugao);
				String num = bean.getAppointment_num();
				// An empty or null count is shown as "0", followed by the suffix for the status.
				lookStr = String.valueOf(TextUtils.isEmpty(num) ? "0" : num) + context.getString(R.string.basetxt_previewed_end_tag);
				break;
			}
			case 1: {  // 直播中
				holder.statusIcon.setImageResource(R.drawable.list_zhibozhong);
				String number = bean.getP_number();
				lookStr = String.valueOf(TextUtils.isEmpty(number) ? "0" : number) + context.getString(R.string.basetxt_playing_end_tag);
				break;
			}
			case 2: {  // 回放
				holder.statusIcon.setImageResource(R.drawable.list_huifang);
				String number = bean.getP_number();
				lookStr = String.valueOf(TextUtils.isEmpty(number) ? "0" : number) + context.getString(R.string.basetxt_played_end_tag);
				break;
			}
		}
		holder.lookNumText.setText(lookStr);
		// Captures this row's bean. The listener is looked up when the click happens.
		holder.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onResultClick(bean);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return results == null ? 0 : results.size();
	}

	public void setResults(List<LiveSearchResultModel.DataBean> results) {
		this.results = results;
		// Rebinds every row, because the new list may differ in length and order.
		notifyDataSetChanged();
	}

	public void setOnResultClickListener(OnResultClickListener listener) {
		this.clickListener = listener;
	}

	public interface OnResultClickListener {
		void onResultClick(LiveSearchResultModel.DataBean bean);
	}

	/**
	 * Caches the child views once per inflated row. iconContainer and priceLayout are looked up
	 * here but are not read in bindItem.
	 */
	class SearchResultViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout rootLayout;
		private RelativeLayout iconContainer;
		private ImageView coverImage;
		private ImageView statusIcon;
		private TextView lookNumText;
		private TextView schoolText;
		private TextView titleText;
		private LinearLayout priceLayout;
		private TextView normalPriceText;
		private ImageView vipTagIcon;
		private TextView vipPriceText;
		private TextView anchorText;

		public SearchResultViewHolder(View itemView) {
			super(itemView);
			rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
			iconContainer = (RelativeLayout) itemView.findViewById(R.id.rl_live_icon);
			coverImage = (ImageView) itemView.findViewById(R.id.iv_live_icon);
			statusIcon = (ImageView) itemView.findViewById(R.id.iv_live_status);
			lookNumText = (TextView) itemView.findViewById(R.id.tv_look_num);
			schoolText = (TextView) itemView.findViewById(R.id.tv_live_school);
			titleText = (TextView) itemView.findViewById(R.id.tv_live_title);
			priceLayout = (LinearLayout) itemView.findViewById(R.id.ll_live_price);
			normalPriceText = (TextView) itemView.findViewById(R.id.tv_normal_price);
			vipTagIcon = (ImageView) itemView.findViewById(R.id.iv_vip_tag);
			vipPriceText = (TextView) itemView.findViewById(R.id.tv_vip_price);
			anchorText = (TextView) itemView.findViewById(R.id.tv_anchor);
		}
	}
}
