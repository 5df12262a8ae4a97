/*
 * Shows a tutor list in which each row hides a delete button behind a swipe menu. setTutors swaps
 * in the list and rebinds every row. Each bind fills the name, the account ID and a circular
 * avatar. Pressing delete passes that row's tutor to the registered listener and then closes the
 * row's swipe menu.
 */
package com.talletia.zgtclive.adapter;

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

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

public class HorizontalTutorAdapter extends RecyclerView.Adapter<HorizontalTutorAdapter.SwipeTutorHolder> {
    private Context context;
    private List<MyTutorList.DataBean> tutors;
    private int avatarSize;
    private OnItemClickListener listener;

    public HorizontalTutorAdapter(Context context) {
        this.context = context;
        // 40dp in pixels, passed as the target size when loading the round avatar.
        avatarSize = DensityUtils.dp2px(context, 40f);
    }

    @NonNull
    @Override
    public SwipeTutorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_live_tutor_list_h, parent, false);
        return new SwipeTutorHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull SwipeTutorHolder holder, int position) {
        // An empty or unset list leaves the row untouched.
        if (tutors == null || tutors.size() <= 0) return;
        final MyTutorList.DataBean tutor = tutors.get(position);

        String nickName = tutor.getNick_name();
        // A null or empty nickname is shown as blank instead of the text "null".
        if (TextUtils.isEmpty(nickName)) nickName = "";
        holder.nameText.setText(nickName);

        // String concatenation turns a null account into the text "null" after the prefix.
        String userId = "ID：" + tutor.getUser_account();
        holder.idText.setText(userId);

        String avatarUrl = tutor.getHead_image();
        // zhanwei_yuan is the placeholder drawable passed to the loader with the URL.
        ImageLoadUtils.loadCircleImage(context, holder.avatar, avatarUrl, avatarSize, R.drawable.zhanwei_yuan);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the press does nothing and the menu stays open. Otherwise
                // the menu closes only after the listener returns.
                if (listener != null) {
                    listener.onItemClick(tutor);
                    holder.swipeLayout.closeMenu();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tutors == null ? 0 : tutors.size();
    }

    public void setTutors(List<MyTutorList.DataBean> tutors) {
        // The given list itself is kept. Later changes to it show only after another notify.
        this.tutors = tutors;
        notifyDataSetChanged();
    }

    class SwipeTutorHolder extends RecyclerView.ViewHolder {
        private SwipeMenuLayout swipeLayout;
        private LinearLayout contentLayout;
        private ImageView avatar;
        private TextView nameText;
        private TextView idText;
        private Button deleteButton;

        public SwipeTutorHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.sml_root);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            avatar = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            idText = (TextView) itemView.findViewById(R.id.tv_user_id);
            deleteButton = (Button) itemView.findViewById(R.id.btn_del);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MyTutorList.DataBean tutor);
    }
}
