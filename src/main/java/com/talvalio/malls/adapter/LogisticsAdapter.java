/*
 * Shows a parcel's tracking history as a list. setData turns a LogisticsModel.DataBean into a list
 * of view-type codes, one per trace, and keeps the bean's traces and reason so rows can be bound
 * from them. When the bean is null or has no traces, the list holds a single no-data code, and
 * that row shows the bean's reason or a default string. The codes list drives getItemCount and
 * getItemViewType, so it is rebuilt before notifyDataSetChanged runs, which setData does in that
 * order.
 */
package com.talvalio.malls.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.ui.TextHighlighter;
import com.talvalio.R;
import com.talvalio.homepage.holder.NoDataHolder;
import com.melvolor.models.LogisticsModel;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * One entry per row: 111 for a trace row and 110 for the single no-data row. Its size is the
     * item count, and entry n is the view type of position n.
     */
    private List<Integer> viewTypes = new ArrayList<>();
    private String reason;
    /**
     * A row of type 111 at position n binds traces.get(n), so row positions map one to one onto
     * trace indexes.
     */
    private List<LogisticsModel.DataBean.TracesBean> traces;

    public LogisticsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 110 is the no-data code written by buildViewTypes; every other code gets a trace row.
        if (viewType == 110) {
            return new NoDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
        } else {
            return new TraceViewHolder(inflater.inflate(R.layout.item_logistics_list, parent, false));
        }
    }

    public void setData(LogisticsModel.DataBean data) {
        buildViewTypes(data);
        notifyDataSetChanged();
    }

    private void buildViewTypes(LogisticsModel.DataBean dataBean) {
        if (viewTypes.size() > 0) {
            viewTypes.clear();
        }
        // Example: a bean with 3 traces yields [111, 111, 111]. A bean whose trace list is null or
        // empty, or a null bean, yields [110], so the list is never empty after a rebuild.
        if (dataBean != null) {
            reason = dataBean.getReason();
            traces = dataBean.getTraces();
            if (traces != null && traces.size() > 0) {
                for (int i = 0, size = traces.size(); i < size; i++) {
                    viewTypes.add(111);
                }
            } else {
                viewTypes.add(110);
            }
        } else {
            viewTypes.add(110);
        }
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 111) {
            TraceViewHolder traceViewHolder = (TraceViewHolder) holder;
            if (traces != null && traces.size() > 0) {
                LogisticsModel.DataBean.TracesBean tracesBean = traces.get(position);
                traceViewHolder.setAcceptTime(tracesBean.getAcceptTime());
                int color;
                // The first trace row uses one text colour and every later row uses another. The
                // colour is set on every bind because a recycled holder keeps the colour of the
                // row it last showed.
                if (position == 0) {
                    color = 0xFF5D5C66;
                } else {
                    color = 0xFF999999;
                }
                traceViewHolder.descView.setTextColor(color);
                traceViewHolder.descView.setText(tracesBean.getAcceptStation());
                // Runs after setText on every bind, so the highlighter gets the current trace's
                // description.
                TextHighlighter.getInstance().highlight(context, traceViewHolder.descView, 0xFF73ADFF);
            }
        } else if (viewType == 110) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.setBackgroundColor(0xFFFFFFFF);
            String reasonString;
            // A null or empty reason falls back to the default string resource.
            if (TextUtils.isEmpty(reason)) {
                reasonString = context.getString(R.string.basetxt_no_logirmation2418);
            } else {
                reasonString = reason;
            }
            noDataHolder.setImageRes(R.drawable.kong_wuneirong);
            noDataHolder.setTextOne(reasonString);
        }
    }

    /**
     * Holds one trace row. onBindViewHolder writes the description and its colour into descView,
     * and stores the accept time as a plain field.
     */
    public class TraceViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private TextView descView;
        private String acceptTime;

        TraceViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_content);
            descView = itemView.findViewById(R.id.tvDesc);
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }
    }
}
