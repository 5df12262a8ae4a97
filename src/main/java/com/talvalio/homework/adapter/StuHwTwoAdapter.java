package com.talvalio.homework.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibClassNoticeNoRead;

import java.util.List;

/**
 * Lists LibClassNoticeNoRead items showing only the user name and the avatar.
 */
public class StuHwTwoAdapter extends RecyclerView.Adapter<StuHwTwoAdapter.StuHwTwoViewHolder> {

    private Context context;
    private List<LibClassNoticeNoRead.DataBean> dataList;
    private StuHwTwoClickListener clickListener;

    public StuHwTwoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StuHwTwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StuHwTwoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stu_hw_two, parent, false));
    }

    @Override
    public void onBindViewHolder(StuHwTwoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(StuHwTwoViewHolder holder, int position) {
        // A null or empty list binds nothing. A null entry in the list is skipped.
        if (dataList != null && dataList.size() > 0) {
            final LibClassNoticeNoRead.DataBean item = dataList.get(position);
            if (item == null) {
                return;
            }
            String user_name = item.getUser_name();
            holder.userName.setText(user_name);
            String head_img = item.getHead_img();
            // The avatar is loaded as a circle, sized to the avatar view's current width.
            ImageLoadUtils.loadCircleImage(context, holder.avatar, head_img, holder.avatar.getWidth(), 0);
            // The click target is the whole item view. It is set again on every bind, so a
            // recycled row reports its current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class StuHwTwoViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private ImageView avatar;
        private TextView userName;

        public StuHwTwoViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_item_root);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
        }
    }

    /**
     * Stores the list as given, without copying, and redraws every row. Passing null shows an
     * empty list.
     */
    public void setData(List<LibClassNoticeNoRead.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public interface StuHwTwoClickListener {
        void onItemClick(LibClassNoticeNoRead.DataBean item);
    }
}
