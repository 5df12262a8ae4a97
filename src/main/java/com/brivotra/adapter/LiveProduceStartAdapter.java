/*
 * Binds a list of info records into RecyclerView rows with a title, a time and a combined line of
 * user name, date and time, and reports the tapped record to an optional listener. Sizes are
 * derived once from the screen width in the constructor and applied when each holder is created.
 * setInfoList replaces the list by reference and rebinds all rows.
 */
package com.brivotra.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotra.R;
import com.dorlelor.cm.models.LiveMyProduceModel;
import com.zalrabex.bl.utils.CommonUtils;
import app.display.LayoutUtils;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ScreenSize;

import java.util.List;

public class LiveProduceStartAdapter
        extends RecyclerView.Adapter<LiveProduceStartAdapter.StartViewHolder> {

    private Context context;
    private int screenWidth, margin, smallMargin;
    private int contentWidth;
    private int coverWidth;

    private List<LiveMyProduceModel.DataBean.InfodataBean> infoList;
    private OnInfoClickListener itemListener;

    public LiveProduceStartAdapter(Context context) {
        this.context = context;

        screenWidth = ScreenSize.getScreenWidth(context);
        margin = DensityUtils.dip2px(context, 10.0F);
        smallMargin = DensityUtils.dip2px(context, 4.0F);
        // Two margins are removed: a 1080 px screen with 30 px margins gives 1020, and coverWidth
        // truncates 1020 * 0.4 to 408.
        contentWidth = screenWidth - margin * 2;
        coverWidth = (int) (contentWidth * 0.4f);
    }

    @NonNull
    @Override
    public StartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StartViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_mine_live_production_start, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StartViewHolder holder, int position) {
        // A null or empty list binds nothing; getItemCount returns zero for both.
        if (infoList != null && infoList.size() > 0) {
            final LiveMyProduceModel.DataBean.InfodataBean info = infoList.get(position);
            String title = info.getName();
            holder.titleText.setText(title);
            String time = info.getTime();
            holder.timeText.setText(time);
            String anchor = info.getUser_name();
            String date = info.getDate();
            // The date is used as returned, so concatenation prints a null name or date as null;
            // for example, "N / 05-01 20:00".
            anchor = anchor + " / " + date + " " + time;
            holder.anchorText.setText(anchor);

            // The root row takes the click, and itemListener is read at click time, so a listener
            // set later still applies.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(info);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return infoList == null ? 0 : infoList.size();
    }

    public void setInfoList(List<LiveMyProduceModel.DataBean.InfodataBean> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    public void setClickListener(OnInfoClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * This is an inner class so that its constructor can use the adapter's contentWidth and
     * coverWidth.
     */
    class StartViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView iconView;
        private TextView timeText;
        private TextView titleText;
        private TextView anchorText;

        public StartViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            contentLayout = itemView.findViewById(R.id.rl_content);
            iconView = itemView.findViewById(R.id.iv_live_icon);
            timeText = itemView.findViewById(R.id.tv_live_time);
            titleText = itemView.findViewById(R.id.tv_live_title);
            anchorText = itemView.findViewById(R.id.tv_anchor);

            LayoutUtils.setLinearLayoutSize(contentLayout, contentWidth, coverWidth);
        }
    }

    /**
     * Receives the record bound to the tapped row; when no listener is set, clicks are ignored.
     */
    public interface OnInfoClickListener {
        void onItemClick(LiveMyProduceModel.DataBean.InfodataBean data);
    }
}
