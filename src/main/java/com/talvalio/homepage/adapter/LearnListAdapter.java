/*
 * Lists a student's learning records with a continue action, or one no-data row when the list is
 * null or empty. setItems stores the records and rebuilds viewTypes, which alone drive
 * getItemCount and getItemViewType. Binding a record decides whether it starts a new date group by
 * comparing its created_time with the previous record's. It switches between a first-row layout
 * and a normal row by status_id, picks a title string by status and type, and sends clicks on the
 * continue button to OnLearnClickListener.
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
import com.talvalio.R;
import com.talvalio.homepage.holder.NoDataHolder;
import com.melvolor.models.MineStuLearnModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习界面列表
 */
public class LearnListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Indexed directly by adapter position, which matches because each record has exactly one
     * entry in viewTypes.
     */
    private List<MineStuLearnModel.DataBean> items;

    // 学习列表ViewType
    static final int VIEW_TYPE_LEARN_NORMAL = 401;
    static final int VIEW_TYPE_LEARN_NODATA = 403;

    // ViewType列表
    private List<Integer> viewTypes = new ArrayList<>();

    /**
     * Read when the continue button is clicked, not when the row is bound, so it can be set at any
     * time.
     */
    private OnLearnClickListener listener;

    public LearnListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
     * Until the first call viewTypes is empty and the list shows zero rows; null or an empty list
     * yields a single no-data row.
     */
    public void setItems(List<MineStuLearnModel.DataBean> items) {
        this.items = items;

        updateViewTypes(items);

        notifyDataSetChanged();
    }

    /**
     * For example, two records give [401, 401], and null gives [403].
     */
    private void updateViewTypes(List<MineStuLearnModel.DataBean> list) {
        if (viewTypes.size() > 0) {
            viewTypes.clear();
        }

        if (null != list && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                viewTypes.add(VIEW_TYPE_LEARN_NORMAL);
            }
        } else { // 空数据
            viewTypes.add(VIEW_TYPE_LEARN_NODATA);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_LEARN_NORMAL gets a NoDataHolder.
        if (viewType == VIEW_TYPE_LEARN_NORMAL) {
            return new LearnHolder(inflater.inflate(R.layout.item_mine_stu_learn_normal, parent,
                    false));
        } else {
            return new NoDataHolder(context, inflater.inflate(R.layout.layout_no_data_new,
                    parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_LEARN_NORMAL:
                bindLearnHolder(holder, position);
                break;

            case VIEW_TYPE_LEARN_NODATA:
                // For the no-data row only the background drawable is changed.
                LinearLayout noDataLayout = ((NoDataHolder) holder).getLayout();
                noDataLayout.setBackgroundResource(R.drawable.bg_white_round_btm_4);
                break;

            default:
                break;
        }
    }

    private void bindLearnHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != items && items.size() > 0) {
            LearnHolder h = (LearnHolder) holder;
            MineStuLearnModel.DataBean item = items.get(position);

            // 设置分组标题对应日期
            String date = item.getCreated_time();
            // Grouping example: created_time values "A", "A", "B" give showDate true, false, true
            // for positions 0, 1 and 2. setDate always records the row's own date, whether or not
            // it is shown.
            if (position == 0) { // 第一组一定能显示日期
                h.setShowDate(true);
                h.setDate(date);
            } else {
                MineStuLearnModel.DataBean lastItem = items.get(position - 1);

                // 判断两组是否是同一天
                String lastDate = lastItem.getCreated_time();

                // Only adjacent records are compared, so records from the same day that are split
                // by a record from another day each start their own group.
                if (ClickUtil.isStringEqual(lastDate, date)) {
                    h.setShowDate(false);
                } else { // 不是同一天
                    h.setShowDate(true);
                }
                h.setDate(date);
            }

            int statusId = item.getStatus_id();
            // Status 0 shows only firstRow; any other value shows only normalRow. Both are set on
            // every bind, so a recycled row never keeps the previous row's state.
            h.firstRow.setVisibility(statusId == 0 ? View.VISIBLE : View.GONE);
            h.normalRow.setVisibility(statusId == 0 ? View.GONE : View.VISIBLE);

            // LearnHolder对应不同状态title
            String title = "";
            String type = item.getType_id();
            // Status 1 gives the video title. Status 2 gives the teaching-audio title when type_id
            // is "1" and the heel-practice title otherwise. Status 3 gives the music-practice
            // title. Any other value, including 0, leaves the title empty.
            switch (statusId) {
                case 1:
                    title = context.getString(R.string.basetxt_video_book);
                    break;

                case 2:
                    title = ClickUtil.isStringEqual(type, "1") ? context.getString(R.string.basetxt_teaching_audio1412)
                            : context.getString(R.string.basetxt_heel_practice1312);
                    break;

                case 3:
                    title = context.getString(R.string.music_practice);
                    break;

                default:
                    break;
            }
            h.nameText.setText(title);

            // Row 1
            String name = item.getName();
            // Null or empty parts become "", so the concatenation below never produces the text
            // "null".
            String lessonName = TextUtils.isEmpty(name) ? "" : name;

            String subTitle = item.getSub_title();
            String subTitleStr = TextUtils.isEmpty(subTitle) ? "" : subTitle;

            String period = item.getPeriod();
            String periodStr = TextUtils.isEmpty(period) ? "" : period;

            // Parts are joined with no separator: name "L1", a null sub title and period "3" give
            // "L13".
            String detailText = lessonName + subTitleStr + periodStr;
            h.detailText.setText(detailText);

            // 继续学习点击
            h.continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onLearnClick(item);
                    }
                }
            });
        }
    }

    public class LearnHolder extends RecyclerView.ViewHolder {
        /**
         * Both fields are set on every bind by bindLearnHolder and read only through the getters.
         */
        private String dateText; // 对应日期
        private boolean showDate; // 是否显示日期(分组头)

        // First line
        private LinearLayout firstRow;
        TextView firstText;
        ImageView firstIcon;

        // Normal line (Audio/Video/Practice)
        private RelativeLayout normalRow;
        private TextView nameText;
        private TextView detailText;
        private TextView continueButton;

        LearnHolder(View itemView) {
            super(itemView);

            firstRow = itemView.findViewById(R.id.ll_learn_first);
            firstText = itemView.findViewById(R.id.tv_learn_first);
            firstIcon = itemView.findViewById(R.id.iv_learn_first);
            normalRow = itemView.findViewById(R.id.rl_learn_normal);
            nameText = itemView.findViewById(R.id.tv_learn_name);
            detailText = itemView.findViewById(R.id.tv_learn_detail);
            continueButton = itemView.findViewById(R.id.btn_learn_continue);
        }

        public boolean isShowDate() {
            return showDate;
        }

        void setShowDate(boolean showDate) {
            this.showDate = showDate;
        }

        public String getDate() {
            return dateText;
        }

        void setDate(String date) {
            this.dateText = date;
        }
    }

    public void setListener(OnLearnClickListener listener) {
        this.listener = listener;
    }

    public interface OnLearnClickListener {
        void onLearnClick(MineStuLearnModel.DataBean item);
    }
}
