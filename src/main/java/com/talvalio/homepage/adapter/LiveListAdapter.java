/*
 * Lists a student's live sessions, or one no-data row when the list is null or empty. setItems
 * rebuilds viewTypes, which drive the row count and types. Each row's status decides its icon,
 * participant text, appointment tag and whether a time appears after the anchor name. Date
 * grouping compares each session's date with the previous session's. Cover size is derived from
 * screen width in the constructor and used both to load covers and, through LiveHolder, to size
 * each row's content area; row clicks go to OnLiveClickListener.
 */
package com.talvalio.homepage.adapter;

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
import com.talvalio.homepage.holder.NoDataHolder;
import com.melvolor.models.MineStuLiveModel;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 我的直播列表
 */
public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    private List<MineStuLiveModel.DataBean> items;
    // 直播ViewType
    static final int VIEW_TYPE_LIVE_NORMAL = 421;
    static final int VIEW_TYPE_LIVE_NODATA = 423;

    // ViewType列表
    private List<Integer> viewTypes = new ArrayList<>();

    // 动态宽高属性
    private int coverWidth;
    private int coverHeight;
    private int spacing;

    private OnLiveClickListener listener;

    public LiveListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int padding = DensityUtils.dp2px(context, 10);
        this.spacing = DensityUtils.dp2px(context, 4);
        // Width is screen width minus five 10dp paddings and two 4dp spacings, and height is 0.4
        // of the width, truncated. At density 3 on a 1080 px screen: padding 30, spacing 12, width
        // 1080 - 150 - 24 = 906, height (int) 362.4 = 362.
        this.coverWidth = screenWidth - padding * 5 - spacing * 2;
        this.coverHeight = (int) (coverWidth * 0.4f);
    }

    /**
     * Until the first call there are zero rows; null or an empty list yields one no-data row.
     */
    public void setItems(List<MineStuLiveModel.DataBean> items) {
        this.items = items;

        updateViewTypes(items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    /**
     * For example, three sessions give [421, 421, 421], and null gives [423].
     */
    private void updateViewTypes(List<MineStuLiveModel.DataBean> list) {
        if (viewTypes.size() > 0) {
            viewTypes.clear();
        }

        if (null != list && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                viewTypes.add(VIEW_TYPE_LIVE_NORMAL);
            }
        } else { // 空数据
            viewTypes.add(VIEW_TYPE_LIVE_NODATA);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LIVE_NORMAL) {
            return new LiveHolder(inflater.inflate(R.layout.item_mine_stu_live_vh,
                    parent, false));
        } else {
            return new NoDataHolder(context, inflater.inflate(R.layout.layout_no_data_new,
                    parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_LIVE_NORMAL:
                bindLiveHolder(holder, position);
                break;
            case VIEW_TYPE_LIVE_NODATA:
                // For the no-data row only the background drawable is changed.
                LinearLayout noDataLayout = ((NoDataHolder) holder).getLayout();
                noDataLayout.setBackgroundResource(R.drawable.bg_white_round_btm_4);
                break;

            default:
                break;
        }
    }

    private void bindLiveHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != items && items.size() > 0) {
            LiveHolder h = (LiveHolder) holder;
            MineStuLiveModel.DataBean item = items.get(position);

            // 设置分组标题对应日期
            String date = item.getDate();
            // time may be replaced below, depending on status, before it is appended to the anchor
            // name.
            String time = item.getTime();
            // Grouping compares only adjacent sessions: dates "D1", "D1", "D2" give showDate true,
            // false, true.
            if (position == 0) { // 第一组一定能显示日期
                h.setShowDate(true);
                h.setDate(date);
            } else {
                MineStuLiveModel.DataBean lastItem = items.get(position - 1);

                // 判断两组是否是同一天
                String lastDate = lastItem.getDate();

                if (ClickUtil.isStringEqual(lastDate, date)) {
                    h.setShowDate(false);
                } else { // 不是同一天
                    h.setShowDate(true);
                }
                h.setDate(date);
            }

            // 状态ID
            int status = item.getStatus_id();
            int playNum = item.getP_number();
            int statusIcon = R.drawable.list_yugao;
            String subText = "";
            // Status 1 hides the appointment tag and builds the text as count plus the playing
            // label, for example "5" plus the label. Clearing time makes the anchor line show only
            // the name.
            if (status == 1) { // 直播中
                h.appointmentTag.setVisibility(View.INVISIBLE);

                statusIcon = R.drawable.list_zhibozhong;
                subText = String.valueOf(playNum) + context.getString(R.string.basetxt_playing_end_tag);
                time = ""; // 直播不显示时间
            } else if (status == 2) { // 回放
                h.appointmentTag.setVisibility(View.INVISIBLE);

                statusIcon = R.drawable.list_huifang;
                subText = String.valueOf(playNum) + context.getString(R.string.basetxt_played_end_tag);

                // 回放显示日期
                if (!TextUtils.isEmpty(date)) {
                    time = date + " " + time;
                }
            } else { // 预约中
                h.appointmentTag.setVisibility(View.VISIBLE);

                statusIcon = R.drawable.list_yugao;
                subText = context.getString(R.string.basetxt_alreadyxisting166)
                        + String.valueOf(playNum)
                        + context.getString(R.string.basetxt_person_vations199);

                // 预告显示日期
                if (!TextUtils.isEmpty(date)) {
                    time = date + " " + time;
                }
            }
            h.liveTag.setImageResource(statusIcon); // 直播状态
            h.subNumText.setText(subText); // 参与人数

            // Row 1
            String name = item.getName();
            String uname = item.getUser_name();

            String imgUrl = item.getCover_url();
            // Loads the cover into liveIcon at the computed cover size, cropped from the top with
            // rounding on all corners. spacing and coverWidth are passed as further sizing
            // arguments, along with a placeholder drawable.
            ImageLoadUtils.loadCropped(context, h.liveIcon,
                    coverWidth, coverHeight,
                    CropTransformation.CropType.TOP,
                    imgUrl,
                    spacing, RoundedCornersTransformation.CornerType.ALL, coverWidth,
                    R.drawable.zhanwei_juxing);

            h.titleText.setText(name); // 直播标题

            // 主播名字以及时间
            if (!TextUtils.isEmpty(time)) {
                uname += " / " + time;
            }
            h.anchorText.setText(uname);

            // 直播点击
            h.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onLiveClick(item);
                    }
                }
            });
        }
    }

    public class LiveHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind by bindLiveHolder and read only through the getters.
         */
        private String dateText;
        private boolean showDate; // 是否显示分组标题

        // 根布局
        private RelativeLayout root;

        private RelativeLayout contentRoot;
        private ImageView liveIcon;
        private ImageView liveTag;
        private ImageView appointmentTag;
        private TextView subNumText;
        private TextView titleText;
        private TextView anchorText;

        public LiveHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.rl_root);
            contentRoot = itemView.findViewById(R.id.rl_content_root);
            liveIcon = itemView.findViewById(R.id.iv_live_icon);
            liveTag = itemView.findViewById(R.id.iv_live_tag); // 直播标志

            appointmentTag = itemView.findViewById(R.id.iv_yuyue_tag); // 预约标签

            subNumText = itemView.findViewById(R.id.tv_sub_num); // 参与人数

            titleText = itemView.findViewById(R.id.tv_live_title);
            anchorText = itemView.findViewById(R.id.tv_anchor);

            // The content area is fixed to coverWidth × coverHeight once per holder at creation,
            // not on every bind.
            ClickUtil.setViewSize(contentRoot, coverWidth, coverHeight);
        }

        public boolean isShowDate() {
            return showDate;
        }

        void setShowDate(boolean showDate) {
            this.showDate = showDate;
        }

        public String getDate2() {
            return dateText;
        }

        void setDate(String date) {
            this.dateText = date;
        }
    }

    public void setListener(OnLiveClickListener listener) {
        this.listener = listener;
    }

    public interface OnLiveClickListener {
        void onLiveClick(MineStuLiveModel.DataBean item);
    }
}
