/*
 * Shows a tutor list in which each row has a delete text that is always visible, with no swipe
 * menu. setTutors swaps in the list and rebinds every row. Each bind fills the name, the account
 * ID and a circular avatar loaded at 40dp. Tapping delete hands that row's tutor to the listener
 * when one is set.
 */
package com.talletia.zgtclive.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

public class VerticalTutorAdapter extends RecyclerView.Adapter<VerticalTutorAdapter.VerticalTutorHolder> {
    private Context context;
    private List<MyTutorList.DataBean> tutors;
    private int avatarSize;

    private OnItemClickListener listener;

    public VerticalTutorAdapter(Context context) {
        this.context = context;
        // 40dp in pixels, used as the target size for the round avatar.
        avatarSize = DensityUtils.dp2px(context, 40f);
    }

    @NonNull
    @Override
    public VerticalTutorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_live_tutor_list_v, parent, false);
        return new VerticalTutorHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull VerticalTutorHolder holder, int position) {
        // An empty or unset list leaves the row untouched.
        if (tutors == null || tutors.size() <= 0) return;
        final MyTutorList.DataBean tutor = tutors.get(position);

        String nickName = tutor.getNick_name();
        // A null or empty nickname shows as blank.
        if (TextUtils.isEmpty(nickName)) nickName = "";
        holder.nameText.setText(nickName);

        String userId = tutor.getUser_account();
        // A null account shows as the text "null" after the prefix, because of string
        // concatenation.
        holder.idText.setText("ID：" + userId);

        String avatarUrl = tutor.getHead_image();
        ImageLoadUtils.loadCircleImage(context, holder.avatar, avatarUrl, avatarSize, R.drawable.zhanwei_yuan);

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tutor captured at bind time is passed on. With no listener the tap is
                // ignored.
                if (listener != null) listener.onItemClick(tutor);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tutors == null ? 0 : tutors.size();
    }

    public void setTutors(List<MyTutorList.DataBean> tutors) {
        // The given list itself is kept, and all rows are rebound.
        this.tutors = tutors;
        notifyDataSetChanged();
    }

    class VerticalTutorHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView nameText;
        private TextView idText;
        private TextView deleteText;

        public VerticalTutorHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            idText = (TextView) itemView.findViewById(R.id.tv_user_id);
            deleteText = (TextView) itemView.findViewById(R.id.tv_del);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MyTutorList.DataBean tutor);
    }
}
