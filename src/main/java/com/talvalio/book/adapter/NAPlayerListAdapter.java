package com.talvalio.book.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibTeachTextBookAudioList;

import java.util.ArrayList;
import java.util.List;

/**
 * 教材音频播放页的播放列表：每一课一个标题行，下面是这一课的音频。
 * 选中的音频和它所在的课高亮显示。
 */
public class NAPlayerListAdapter extends RecyclerView.Adapter<NAPlayerListAdapter.RowHolder> {
    private static final int TYPE_LESSON = 0;
    private static final int TYPE_AUDIO = 1;

    private final Context context;
    /**
     * 行数据：LibTeachTextBookAudioList.DataBean 为课标题行，ListBean 为音频行
     */
    private final List<Object> rows = new ArrayList<>();
    private String selectedId = "";
    private String selectedLesson = "";
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int mediaPosId);
    }

    public NAPlayerListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<LibTeachTextBookAudioList.DataBean> data) {
        rows.clear();
        if (data != null) {
            for (LibTeachTextBookAudioList.DataBean lesson : data) {
                if (lesson == null) {
                    continue;
                }
                rows.add(lesson);
                if (lesson.getList() != null) {
                    rows.addAll(lesson.getList());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedId(String mediaId) {
        selectedId = mediaId == null ? "" : mediaId;
        notifyDataSetChanged();
    }

    /**
     * 标记当前音频所在的课，refresh 为 true 时刷新列表
     */
    public void setSelectedLesson(String lessonName, boolean refresh) {
        selectedLesson = lessonName == null ? "" : lessonName;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof LibTeachTextBookAudioList.DataBean ? TYPE_LESSON : TYPE_AUDIO;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, viewType == TYPE_LESSON ? 15 : 14);
        if (viewType == TYPE_LESSON) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof LibTeachTextBookAudioList.DataBean) {
            String lesson = ((LibTeachTextBookAudioList.DataBean) row).getLesson_name();
            holder.text.setText(lesson);
            holder.text.setTextColor(!TextUtils.isEmpty(lesson) && lesson.equals(selectedLesson) ? 0xFF868FBF : 0xFF333333);
            holder.text.setOnClickListener(null);
        } else {
            final LibTeachTextBookAudioList.DataBean.ListBean audio = (LibTeachTextBookAudioList.DataBean.ListBean) row;
            holder.text.setText(audio.getName());
            boolean selected = String.valueOf(audio.getId()).equals(selectedId);
            holder.text.setTextColor(selected ? 0xFF868FBF : Color.DKGRAY);
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(audio.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
