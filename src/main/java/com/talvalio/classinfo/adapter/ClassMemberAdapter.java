/*
 * Shows a class's members as a grid of avatar tiles, followed by one add tile and one remove tile,
 * and reports taps to an OnMemberActionListener. setMembers stores the list and rebuilds
 * itemTypes. itemTypes is a list of view types that runs alongside the members and drives
 * getItemViewType and getItemCount. The shared editMode flag decides whether each member tile
 * shows its delete icon, and the remove tile flips it and rebinds the member rows. removeMember
 * keeps the members list and itemTypes in step, then tells RecyclerView about the removed rows (the
 * add and remove tiles too, when the last member goes) and every row after them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibTeacherClassDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级主页-添加成员、删除成员、点击成员
 */
public class ClassMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type codes stored in itemTypes; any value other than the add or remove code is created as
   * a MemberHolder.
   */
  private static final int ITEM_TYPE_MEMBER = 101;
  private static final int ITEM_TYPE_ADD = 102;
  private static final int ITEM_TYPE_REMOVE = 103;
  /**
   * One entry per adapter position: members.size() member codes, then one add code and one remove
   * code, so 3 members give 5 positions.
   */
  private List<Integer> itemTypes = new ArrayList<>();
  private List<LibTeacherClassDetail.DataBean.UserBean> members;
  private OnMemberActionListener listener;
  private boolean editMode;//true为删除模式，false为正常查看模式
  private Context context;
  private LayoutInflater inflater;

  @Override
  public int getItemViewType(int position) {
    // Reads the type straight from itemTypes, so a position is only valid after buildItemTypes has
    // run for the current list.
    return itemTypes.get(position);
  }

  public ClassMemberAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    setEditMode(false);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // All three holder kinds inflate the same layout; the add and remove holders restyle it in
    // their constructors.
    if (viewType == ITEM_TYPE_ADD) {
      return new AddMemberHolder(inflater.inflate(R.layout.item_class_members, parent, false));
    }
    if (viewType == ITEM_TYPE_REMOVE) {
      return new RemoveMemberHolder(inflater.inflate(R.layout.item_class_members, parent, false));
    }
    return new MemberHolder(inflater.inflate(R.layout.item_class_members, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int itemViewType = getItemViewType(position);
    switch (itemViewType) {
      case ITEM_TYPE_MEMBER:
        bindMember(holder, position);
        break;
      case ITEM_TYPE_ADD:
        AddMemberHolder addMemberHolder = (AddMemberHolder) holder;
        addMemberHolder.avatar.setOnClickListener(new View.OnClickListener() {//添加成员
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onAddClick();
            }
          }
        });
        break;
      case ITEM_TYPE_REMOVE:
        RemoveMemberHolder removeMemberHolder = (RemoveMemberHolder) holder;
        removeMemberHolder.avatar.setOnClickListener(new View.OnClickListener() {//删除成员
          @Override
          public void onClick(View v) {
            if (listener != null) {
              // The mode changes only when a listener is set; after it flips, only the member rows
              // are rebound, so their delete icons appear or hide.
              listener.onRemoveModeClick();
              setEditMode(!editMode);
              refreshItems();
            }
          }
        });
        break;
    }
  }

  private void bindMember(RecyclerView.ViewHolder holder, final int position) {
    MemberHolder memberHolder = (MemberHolder) holder;
    if (members != null && members.size() > 0) {
      // Member rows occupy positions 0 to members.size()-1, so the adapter position indexes
      // members directly.
      final LibTeacherClassDetail.DataBean.UserBean user = members.get(position);
      memberHolder.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);

      String nameStr = user.getNick_name();
      // A null or empty nickname is shown as blank text.
      nameStr = TextUtils.isEmpty(nameStr) ? "" : nameStr;
      memberHolder.nameText.setText(nameStr);

      //头像
      String memberIcon = user.getHead_image();
      ImageLoadUtils.loadCircleImage(context, memberHolder.avatar, memberIcon, memberHolder.avatar.getWidth(), R.drawable.zhanwei_yuan);

      //  查看成员详情
      memberHolder.userMsgLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onMemberClick(String.valueOf(user.getUser_id()));
          }
        }
      });
      memberHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            // The position captured at bind time is passed on; the range notification in
            // removeMember rebinds later rows so they capture their shifted positions.
            listener.onDeleteClick(position, String.valueOf(user.getUser_id()));
          }
        }
      });

    }
  }

  @Override
  public int getItemCount() {
    return itemTypes.size();
  }


  /**
   * Replacing the list always leaves delete mode and redraws every row; the list reference itself
   * is kept, so later removeMember calls also change the caller's list.
   */
  public void setMembers(List<LibTeacherClassDetail.DataBean.UserBean> membersList) {
    this.members = membersList;
    buildItemTypes();
    setEditMode(false);
    notifyDataSetChanged();
  }

  private void buildItemTypes() {
    if (itemTypes.size() > 0) {
      itemTypes.clear();
    }
    // With a null or empty member list no tiles are added at all, not even add and remove, so
    // getItemCount returns 0.
    if (members != null && members.size() > 0) {
      int memberCOunt = members.size();
      for (int i = 0; i < memberCOunt; i++) {
        itemTypes.add(ITEM_TYPE_MEMBER);
      }
      itemTypes.add(ITEM_TYPE_ADD);
      itemTypes.add(ITEM_TYPE_REMOVE);
    }
  }


  public void setEditMode(boolean editMode) {//设置删除模式
    this.editMode = editMode;
  }

  public boolean isEditMode() {//是否是删除模式
    return editMode;
  }


  /**
   * Covers member rows only; the add and remove tiles are not rebound.
   */
  public void refreshItems() {//刷新所有成员item
    if (this.members != null && this.members.size() > 0) {
      notifyItemRangeChanged(0, this.members.size());
    }
  }

  /**
   * position must be a member index; members.remove throws for values outside 0 to size-1.
   */
  public void removeMember(int position) {//根据位置删除某一个item
    if (this.members != null && this.members.size() > 0) {
      int oldCount = this.itemTypes.size();
      this.members.remove(position);
      buildItemTypes();
      notifyItemRangeRemoved(position, oldCount - this.itemTypes.size());
      // Example: with 3 members, removing position 1 leaves 2 members, itemTypes is rebuilt to 4
      // entries, and positions 1 to 3 (count 4-1=3) are rebound.
      notifyItemRangeChanged(position, this.itemTypes.size() - position);//从被删item的位置开始重新回调onBindViewHolder
    }
  }

  /**
   * Returns the stored list itself, including any removals made by removeMember.
   */
  public List<LibTeacherClassDetail.DataBean.UserBean> getMembers() {
    return members;
  }


  /**
   * Carries taps from the member, add, remove and delete views; member ids are passed as the
   * string form of user_id.
   */
  public interface OnMemberActionListener {//各种item点击监听

    void onMemberClick(String memberId);//点击某人

    void onAddClick();//点击添加成员

    void onRemoveModeClick();//点击删除

    void onDeleteClick(int position, String memberId);//点击删除模式然后点击删除某人

  }

  //ItemViewHolder
  class MemberHolder extends RecyclerView.ViewHolder {
    private RelativeLayout userMsgLayout;
    private ImageView avatar;
    private ImageView deleteIcon;
    private TextView nameText;

    MemberHolder(View itemView) {
      super(itemView);
      userMsgLayout = itemView.findViewById(R.id.ll_user_msg);
      avatar = itemView.findViewById(R.id.iv_user_icon);
      deleteIcon = itemView.findViewById(R.id.iv_del_user);
      nameText = itemView.findViewById(R.id.iv_user_name);
    }
  }

  class AddMemberHolder extends RecyclerView.ViewHolder {
    RelativeLayout userMsgLayout;
    private ImageView avatar;
    private ImageView deleteIcon;
    private TextView nameText;

    AddMemberHolder(View itemView) {
      super(itemView);
      userMsgLayout = itemView.findViewById(R.id.ll_user_msg);
      avatar = itemView.findViewById(R.id.iv_user_icon);
      deleteIcon = itemView.findViewById(R.id.iv_del_user);
      nameText = itemView.findViewById(R.id.iv_user_name);
      // The add tile reuses the member layout with a fixed icon, a hidden name that still takes up
      // its space, and no delete icon.
      avatar.setImageResource(R.drawable.tianjiachengyuanx);
      nameText.setVisibility(View.INVISIBLE);
      deleteIcon.setVisibility(View.GONE);
    }
  }

  class RemoveMemberHolder extends RecyclerView.ViewHolder {
    RelativeLayout userMsgLayout;
    private ImageView avatar;
    private ImageView deleteIcon;
    private TextView nameText;

    RemoveMemberHolder(View itemView) {
      super(itemView);
      userMsgLayout = itemView.findViewById(R.id.ll_user_msg);
      avatar = itemView.findViewById(R.id.iv_user_icon);
      deleteIcon = itemView.findViewById(R.id.iv_del_user);
      nameText = itemView.findViewById(R.id.iv_user_name);
      // Same restyling as the add tile, but with the remove icon.
      avatar.setImageResource(R.drawable.yichuchengyuan);
      nameText.setVisibility(View.INVISIBLE);
      deleteIcon.setVisibility(View.GONE);
    }
  }

  public void setListener(OnMemberActionListener listener) {
    this.listener = listener;
  }
}
