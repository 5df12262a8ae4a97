/*
 * Lists the user's tutors as swipe rows, each with a circular avatar, the nickname and the account
 * id, and a delete button revealed by the swipe. The owner passes the list to setTutors, which
 * refreshes all rows, and registers an OnDeleteListener. Tapping a row's delete button hands that
 * row's tutor to the listener and then closes the swipe menu. The adapter never removes the item
 * itself, so a deleted row stays until the owner calls setTutors with a new list.
 */
package com.talletia.zgtclive.wdm_live_start.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

public class MyTutorAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyTutorList.DataBean> tutors;
    private OnDeleteListener deleteListener;

    public MyTutorAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyTutorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyTutorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_tutor_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (tutors != null && tutors.size() > 0) {
            // Held as final so the click listener set below reports the tutor from the latest bind
            // of this holder. Each bind replaces the listener, so a recycled row never reports an
            // older tutor.
            final MyTutorList.DataBean tutor = tutors.get(position);

            // 头像
            String iconUrl = tutor.getHead_image();
            ImageLoadUtils.loadCircleImage(context, ((MyTutorViewHolder) holder).avatar, iconUrl, ((MyTutorViewHolder) holder).avatar.getWidth(), R.drawable.zhanwei_yuan);

            // 昵称
            String name = tutor.getNick_name();
            // A null or empty nickname becomes an empty string, so the row shows no text.
            name = TextUtils.isEmpty(name) ? "" : name;
            ((MyTutorViewHolder) holder).nameText.setText(name);

            // 用户id
            String id = tutor.getUser_account();
            ((MyTutorViewHolder) holder).idText.setText("ID：" + id);

            // 删除按钮
            ((MyTutorViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swipe menu closes only when a listener is set; with no listener the tap
                    // does nothing and the row stays open.
                    if (deleteListener != null) {
                        deleteListener.onDelete(tutor);
                        ((MyTutorViewHolder) holder).swipeLayout.closeMenu();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the create-live strip, every tutor gets a row, and a null list gives zero rows.
        return tutors == null ? 0 : tutors.size();
    }

    /**
     * Looks up the row's views once per inflated row. The ids must exist in item_my_tutor_list,
     * because findViewById returns null for a missing id and binding would then fail.
     */
    class MyTutorViewHolder extends RecyclerView.ViewHolder {
        private SwipeMenuLayout swipeLayout;
        private LinearLayout contentLayout;
        private ImageView avatar;
        private TextView nameText;
        private TextView idText;
        private Button deleteButton;

        public MyTutorViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.sml_root);
            contentLayout = itemView.findViewById(R.id.ll_content);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            nameText = itemView.findViewById(R.id.tv_user_name);
            idText = itemView.findViewById(R.id.tv_user_id);
            deleteButton = itemView.findViewById(R.id.btn_del);
        }
    }

    public void setTutors(List<MyTutorList.DataBean> tutors) {
        this.tutors = tutors;
        notifyDataSetChanged();
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(MyTutorList.DataBean data);
    }
}
