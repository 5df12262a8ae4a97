/*
 * Lists feedback entries as rows, each with a circular avatar and a user name, using the notices
 * list given to setNotices. Creation and binding pass through createHolder and bindHolder.
 * bindHolder hides the divider on the last row, then fills the row from the entry at the same
 * position.
 */
package com.talvalio.classinfo.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibClassNoticeNoRead;

import java.util.List;

/**
 * 反馈-反馈列表
 */
public class FeedBackAdapter extends RecyclerView.Adapter {
  private Context context;

  private List<LibClassNoticeNoRead.DataBean> notices;

  public FeedBackAdapter(Context context) {
    this.context = context;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindHolder((ClassNoticeHolder) holder, position);
  }

  @NonNull
  public ClassNoticeHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    return new ClassNoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_list, parent, false));
  }

  public void bindHolder(@NonNull ClassNoticeHolder holder, int position) {
    // The last row loses its divider; the divider is set visible again for other rows because
    // holders are recycled between positions.
    if (position == getItemCount() - 1) {
      holder.divider.setVisibility(View.INVISIBLE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }
    bindNotice(holder, position);
  }

  private void bindNotice(ClassNoticeHolder holder, int position) {
    if (notices != null && notices.size() > 0) {
      LibClassNoticeNoRead.DataBean noticesBean = notices.get(position);
      String nameStr = noticesBean.getUser_name();
      // A null or empty user name is shown as blank text.
      nameStr = TextUtils.isEmpty(nameStr) ? "" : nameStr;
      holder.nameText.setText(nameStr);
      String avatarStr = noticesBean.getHead_img();
      // The avatar is loaded only when a URL is present, cropped to a circle at the view's current
      // width, with zhanwei_yuan as the placeholder.
      if (!TextUtils.isEmpty(avatarStr)) {
        //头像
        ImageLoadUtils.loadCircleImage(context, holder.avatar, avatarStr, holder.avatar.getWidth(), R.drawable.zhanwei_yuan);
      } else {
        holder.avatar.setImageResource(R.drawable.zhanwei_yuan);
      }
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so nothing is bound before setNotices is called.
    return notices == null ? 0 : notices.size();
  }

  public void setNotices(List<LibClassNoticeNoRead.DataBean> data) {
    this.notices = data;
    notifyDataSetChanged();
  }

  // ViewHolder
  class ClassNoticeHolder extends RecyclerView.ViewHolder {
    private ImageView avatar;
    private TextView nameText;
    private View divider;

    public ClassNoticeHolder(View itemView) {
      super(itemView);
      avatar = itemView.findViewById(R.id.iv_user_icon);
      nameText = itemView.findViewById(R.id.tv_user_name);
      divider = itemView.findViewById(R.id.v_line);
    }
  }
}
