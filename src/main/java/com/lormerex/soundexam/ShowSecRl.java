/*
 * Gray panel that lists SoundMusicStoreListBean.DataBean items in a vertical RecyclerView and
 * reports taps to a listener. The constructor builds the list view and adapter with an empty list,
 * and setList later swaps in data and redraws every row. Each row shows the title and a formatted
 * creation time, and a tap passes the row position and item id to whichever listener is set at
 * that moment.
 */
package com.lormerex.soundexam;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.soundexam.util.CommonUtils;
import com.lormerex.soundexam.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShowSecRl extends RelativeLayout {
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(int position, String id);
    }

    /**
     * May stay null; taps are then ignored, because the click handler reads this field on each tap
     * rather than at bind time.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ShowSecRl(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.GRAY); // 初始化背景色

        // 初始化RecyclerView
        recyclerView = new RecyclerView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Layout margins are in pixels, so this leaves a 100-pixel strip at the top where the gray
        // background shows above the list.
        params.topMargin = 100;
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starting with an empty list lets getItemCount return 0 before setList is ever called.
        List<SoundMusicStoreListBean.DataBean> items = new ArrayList<>();
        adapter = new SubAdapter(items);
        recyclerView.setAdapter(adapter);
        this.addView(recyclerView);
    }

    /**
     * Passes the list reference on without copying it; the argument must be non-null, because
     * getItemCount calls size on it.
     */
    public void setList(List<SoundMusicStoreListBean.DataBean> items) {
        //将数据塞入适配器。
        adapter.setItems(items);
    }


    SubAdapter adapter;
    RecyclerView recyclerView;

    public class SubAdapter extends RecyclerView.Adapter<SubAdapter.ViewHolder> {
        private List<SoundMusicStoreListBean.DataBean> items;

        public SubAdapter(List<SoundMusicStoreListBean.DataBean> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a vertical LinearLayout as wide as the list, and the ViewHolder
            // constructor adds its single TextView.
            LinearLayout linearLayout = new LinearLayout(parent.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(linearLayout);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SoundMusicStoreListBean.DataBean item = items.get(position);
            Logger.info("shss"+item.toString());
            // For a title "A" this gives "[A] 时间" followed by whatever CommonUtils.formatTimestamp
            // returns for getCreateAt.
            String show = "[" + item.getTitle() + "]" + " 时间" + CommonUtils.formatTimestamp(item.getCreateAt());

            holder.textView.setText(show);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the value captured when the row was bound; setItems calls
                        // notifyDataSetChanged, which rebinds every row and refreshes it.
                        listener.onItemClick(position, item.get_id());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                // Built with the outer view's context, not itemView's; the id is taken from
                // hashCode, so no resource id is needed.
                textView = new TextView(context);
                textView.setId(textView.hashCode());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setTextSize(18);
                textView.setTextColor(context.getResources().getColor(android.R.color.black)); // 默认颜色
                ((LinearLayout) itemView).addView(textView);
            }
        }

        public void setItems(List<SoundMusicStoreListBean.DataBean> items) {
            this.items = items;
            // Full refresh: every visible row is rebound against the new list.
            notifyDataSetChanged();
        }
    }
}
