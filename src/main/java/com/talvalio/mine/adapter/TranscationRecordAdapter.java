/*
 * Shows a list of transaction records, each row with its source, date and a signed amount, grouped
 * under sticky headers built from each record's time. The adapter keeps its own list: setRecords
 * replaces its contents and addRecords appends, and both then refresh the whole list. Rows whose
 * time formats to the same header string get the same header id, so the sticky header decoration
 * groups them under one header whose text onBindHeaderViewHolder sets.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.talvalio.R;
import com.melvolor.models.TranscationRecordModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class TranscationRecordAdapter extends RecyclerView.Adapter<TranscationRecordAdapter.RecordViewHolder> implements StickyRecyclerHeadersAdapter {
    private Context context;
    /**
     * The adapter's own list; setRecords and addRecords copy callers' elements into it rather than
     * keeping their lists.
     */
    private List<TranscationRecordModel.DataBean> records=new ArrayList<>();

    public TranscationRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createItemHolder(parent, viewType);
    }

    public RecordViewHolder createItemHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_layout, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        bindItemHolder(holder,position);
    }
    public void bindItemHolder(RecordViewHolder holder, int position){
        fillItem(holder, position);
    }

    private void fillItem(RecordViewHolder holder, int position) {
        if (records!=null&&records.size()>0){
            TranscationRecordModel.DataBean dataBean=records.get(position);
            String operation_type = dataBean.getOperation_type();
            String from_way=dataBean.getFrom_way();
            if (TextUtils.isEmpty(from_way)) {
                from_way = "";
            }
            holder.nameView.setText(from_way);
            String date=dataBean.getDate();
            if (TextUtils.isEmpty(date)) {
                date = "";
            }
            holder.dateView.setText(date);
            int number = dataBean.getNumber();
            // The sign is chosen by comparing operation_type with localized strings: a number of
            // 50 shows "-50" for the reduce string, "+50" for the increase string and "50" for any
            // other type.
            if (ClickUtil.isEquals(context.getString(R.string.basetxt_reduce66), operation_type)) {
                holder.amountView.setText("-" + String.valueOf(number));
            } else  if (ClickUtil.isEquals(context.getString(R.string.basetxt_increase86), operation_type)) {
                holder.amountView.setText("+" + String.valueOf(number));
            } else {
                holder.amountView.setText(String.valueOf(number));
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // -1 marks a position whose time formats to an empty header string.
        long headerId = -1;
        if (records!=null&&records.size()>0){
            String head = ClickUtil.formatHeaderTime(records.get(position).getTime());
            if (TextUtils.isEmpty(head)) {
                headerId = -1;
            } else {
                // Equal header strings give equal hash codes and so equal ids; Math.abs drops the
                // sign of the hash.
                headerId = Math.abs(head.hashCode());
            }
        }
        return headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.sticky_head, parent, false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {};
    }
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        if (records!=null&&records.size()>0) {
            String time = records.get(position).getTime();
            String head = ClickUtil.formatHeaderTime(time);
            // When the header string is empty, the view keeps whatever text and typeface it
            // already had.
            if (!TextUtils.isEmpty(head)) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setText(head);
            }
        }

    }
    class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView amountView;
        private TextView nameView;
        private TextView dateView;
        private View lineView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.tv_num);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            lineView = (View) itemView.findViewById(R.id.v_line);
        }
    }
    @Override
    public int getItemCount() {
        return records==null?0:records.size();
    }

    /**
     * The argument must not be null, since addAll needs a collection; the caller may reuse its
     * list afterward because its elements are copied.
     */
    public void setRecords(List<TranscationRecordModel.DataBean> records) {
        if (this.records!=null) {
            this.records.clear();
        }
        this.records.addAll(records);
        notifyDataSetChanged();
    }
    /**
     * Appends a page after the existing rows; notifyDataSetChanged redraws all rows and headers.
     */
    public void addRecords(List<TranscationRecordModel.DataBean> records){
        if (null!=this.records) {
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

}
