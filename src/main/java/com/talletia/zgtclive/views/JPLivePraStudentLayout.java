/*
 * Shows a translucent full-screen backdrop with a 320 dp white panel at the bottom, which holds a
 * close icon and a RecyclerView of students. stuList is the one list that both the adapter and
 * every mutator work on. setStuList replaces it and clears the updating flag. beginUpdate sets
 * that flag, and until the next setStuList it makes addOrAdjustUser, removeUser and updateStu
 * ignore their calls. updateStudent is not held back by the flag. A tap on the backdrop or the
 * close icon hides the layout and any open student popup.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.JPLivePraStuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's students for the host and the assistant: a panel with one row per student and its mic
 * state (status 1 raised hand, 2 and 3 on the mic). A tap on a row opens the student's popup.
 */
public class JPLivePraStudentLayout extends FrameLayout {
    /**
     * getCurStuListData hands out this same list, so a caller's changes to it reach the rows only
     * after the next notify.
     */
    private final List<JPLivePraStuModel.DataBean> stuList = new ArrayList<>();
    private final StuAdapter adapter = new StuAdapter();
    private final RecyclerView listView;
    /**
     * Keeps the last popup opened so dismissPopup and a new tap can close it.
     */
    private LivePreUserPopup userPopup;
    /** Set by beginUpdate: single-row changes wait for the next full list. */
    private boolean updating;

    public JPLivePraStudentLayout(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // A clickable panel takes taps inside it, so they never reach the backdrop's hide
        // listener.
        panel.setClickable(true);
        addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 320), Gravity.BOTTOM));

        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.ic_close_common);
        int closeSize = DensityUtils.dp2px(context, 36);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.END;
        panel.addView(closeView, closeParams);

        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        // Height 0 with weight 1 lets the list fill the panel below the close icon.
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        OnClickListener hideListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLayout();
            }
        };
        closeView.setOnClickListener(hideListener);
        // The same listener on the backdrop makes a tap outside the panel close the layout.
        setOnClickListener(hideListener);
    }

    public void showList() {
        setVisibility(VISIBLE);
        // Rebinds every row, so status changes written straight into the beans while the layout
        // was hidden show up.
        adapter.notifyDataSetChanged();
    }

    public void hideLayout() {
        // The popup is closed first so it is not left open over a hidden list.
        dismissPopup();
        setVisibility(GONE);
    }

    public void setStuList(List<JPLivePraStuModel.DataBean> list) {
        stuList.clear();
        // A null list leaves the layout with no rows.
        if (list != null) {
            stuList.addAll(list);
        }
        // A full list ends any update begun with beginUpdate, so single-row changes apply again.
        updating = false;
        adapter.notifyDataSetChanged();
    }

    public List<JPLivePraStuModel.DataBean> getCurStuListData() {
        return stuList;
    }

    public void beginUpdate() {
        updating = true;
    }

    /**
     * isAdd puts the student in at position; otherwise the student moves there from oldPosition.
     */
    public void addOrAdjustUser(JPLivePraStuModel.DataBean bean, int position, int oldPosition, boolean isAdd) {
        // While updating, the change is dropped; the next setStuList is expected to carry it.
        if (bean == null || updating) {
            return;
        }
        // Removal happens before the insert, so position counts in the shortened list. With
        // [A,B,C], moving B from 1 to 0 gives [A,C] and then [B,A,C]. When isAdd is true, or
        // oldPosition is out of range, nothing is removed and the bean is still inserted.
        if (!isAdd && oldPosition >= 0 && oldPosition < stuList.size()) {
            stuList.remove(oldPosition);
        }
        // Clamps position to the list: -3 becomes 0 and 10 on a list of 3 becomes 3, an append.
        int index = Math.max(0, Math.min(position, stuList.size()));
        stuList.add(index, bean);
        adapter.notifyDataSetChanged();
    }

    public void removeUser(int position) {
        // Out-of-range positions are ignored, as are all calls while updating.
        if (updating || position < 0 || position >= stuList.size()) {
            return;
        }
        stuList.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the row of the same student (by dd user id) with the new data.
     */
    public void updateStu(JPLivePraStuModel.DataBean bean) {
        if (bean == null || updating) {
            return;
        }
        // Only the first row whose dd user id matches is replaced, and only that row is rebound;
        // no match leaves the list as it is.
        for (int i = 0; i < stuList.size(); i++) {
            JPLivePraStuModel.DataBean old = stuList.get(i);
            if (old != null && TextUtils.equals(old.getDd_user_id(), bean.getDd_user_id())) {
                stuList.set(i, bean);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * The student's mic state changed: onMic marks the student as on the mic (status 2), false
     * takes the mark off (status 0).
     */
    public void updateStudent(String ddUserId, boolean onMic) {
        // The bean is changed in place. Status 2 shows the open mic icon, and status 0 hides the
        // icon in onBindViewHolder.
        for (int i = 0; i < stuList.size(); i++) {
            JPLivePraStuModel.DataBean bean = stuList.get(i);
            if (bean != null && TextUtils.equals(bean.getDd_user_id(), ddUserId)) {
                bean.setStatus(onMic ? 2 : 0);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    public void updateUi() {
        adapter.notifyDataSetChanged();
    }

    public void dismissPopup() {
        // Boolean.TRUE.equals counts any result but true as not showing.
        if (userPopup != null && Boolean.TRUE.equals(userPopup.isShowing())) {
            userPopup.dismiss();
        }
    }

    /**
     * Stops the list where it is, e.g. while the room is paused.
     */
    public void stopRefresh() {
        // Only halts a scroll or fling in progress; the data and the rows stay as they are.
        listView.stopScroll();
    }

    private void showUserPopup(JPLivePraStuModel.DataBean bean) {
        // The popup is built on an Activity, so with any other context a tap on a row does
        // nothing.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        // Any earlier popup is closed first, so only one is open at a time.
        dismissPopup();
        userPopup = new LivePreUserPopup((Activity) getContext());
        userPopup.show();
        // The user info is requested after show, with both the user id and the dd user id of the
        // tapped row.
        userPopup.loadUserInfo(bean.getUser_id(), bean.getDd_user_id());
    }

    private class StuAdapter extends RecyclerView.Adapter<StuAdapter.StuHolder> {
        @Override
        public int getItemCount() {
            return stuList.size();
        }

        @NonNull
        @Override
        public StuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtils.dp2px(parent.getContext(), 10);
            item.setPadding(padding, padding, padding, padding);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new StuHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull StuHolder holder, int position) {
            final JPLivePraStuModel.DataBean bean = stuList.get(position);
            // A null entry still takes a row, but nothing is bound to it.
            if (bean == null) {
                return;
            }
            ImageLoader2.loadCircleImage(getContext(), holder.head, bean.getHead_image(), holder.headSize, R.drawable.zhanwei_yuan);
            holder.name.setText(bean.getNick_name());
            int status = bean.getStatus();
            // Status 2 or 3 gets the open icon and every other status the closed one.
            holder.state.setImageResource(status == 2 || status == 3 ? R.drawable.mn_player_volume_open
                    : R.drawable.mn_player_volume_close);
            // Status 1 shows the closed icon, for a raised hand. Status 0 or anything above 3
            // hides it; INVISIBLE keeps its space, so names stay the same width.
            holder.state.setVisibility(status >= 1 && status <= 3 ? VISIBLE : INVISIBLE);
            // The listener holds the bean bound at this moment, so a rebind with new data replaces
            // it.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUserPopup(bean);
                }
            });
        }

        class StuHolder extends RecyclerView.ViewHolder {
            final ImageView head;
            final TextView name;
            final ImageView state;
            final int headSize;

            /**
             * Builds the row as a 40 dp head, a name that takes the width left over by weight 1,
             * and a state icon half the head's size. The name's left padding of headSize / 4 gives
             * a 10 dp gap.
             */
            StuHolder(LinearLayout item) {
                super(item);
                headSize = DensityUtils.dp2px(item.getContext(), 40);
                head = new ImageView(item.getContext());
                item.addView(head, new LinearLayout.LayoutParams(headSize, headSize));
                name = new TextView(item.getContext());
                name.setTextColor(0xFF333333);
                name.setTextSize(15);
                name.setPadding(headSize / 4, 0, 0, 0);
                item.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                state = new ImageView(item.getContext());
                item.addView(state, new LinearLayout.LayoutParams(headSize / 2, headSize / 2));
            }
        }
    }
}
