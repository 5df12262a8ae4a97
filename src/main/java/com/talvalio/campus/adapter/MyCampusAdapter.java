/*
 * Feeds a RecyclerView with the user's campuses, or with one no-data row when the list is null or
 * empty. setCampuses stores the list and rebuilds itemTypes, a parallel list of view types read by
 * getItemCount and getItemViewType. onCreateViewHolder picks the layout from that type, and
 * onBindViewHolder fills only campus rows, choosing the texts by whether the current user type is
 * principal or teacher. Row taps go to the listener set through setListener, which may be null.
 */
package com.talvalio.campus.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.talvalio.R;
import com.talvalio.homepage.holder.NoDataHolder;
import com.melvolor.models.LibMyCampusList;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校列表适配器
 */

public class MyCampusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 无数据
     */
    private final int TYPE_NO_DATA = 112;
    /**
     * The two values must differ, because RecyclerView uses the view type to decide which holder
     * to create and which holders it may reuse.
     */
    private final int TYPE_CAMPUS = 111;

    /**
     * One entry per adapter row, rebuilt by refreshItemTypes, and the only source of getItemCount;
     * before the first setCampuses call it is empty, so the adapter then shows zero rows rather
     * than the no-data row.
     */
    private List<Integer> itemTypes = new ArrayList<>();

    private Context context;
    /**
     * Set only through setCampuses and kept by reference, so changing this list without calling
     * setCampuses again leaves itemTypes with the old row count.
     */
    private List<LibMyCampusList.DataBean> campuses;
    private LayoutInflater inflater;

    public MyCampusAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //无数据
        if (viewType == TYPE_NO_DATA) {
            return new NoDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
        } else {
            return new CampusViewHolder(inflater.inflate(R.layout.item_my_campus, parent, false));
        }
    }

    /**
     * Use this for every change to the list: it rebuilds the row types before notifyDataSetChanged
     * makes RecyclerView ask again for counts and types. For example, null or an empty list gives
     * one no-data row, and three campuses give three campus rows.
     */
    public void setCampuses(List<LibMyCampusList.DataBean> campuses) {
        this.campuses = campuses;
        refreshItemTypes();
        notifyDataSetChanged();
    }

    /**
     * Clearing first means repeated calls replace the rows instead of appending to them.
     */
    private void refreshItemTypes() {
        if (itemTypes.size() > 0) {
            itemTypes.clear();
        }
        if (campuses == null || campuses.size() <= 0) {
            itemTypes.add(TYPE_NO_DATA);
        } else {
            int size = campuses.size();
            for (int i = 0; i < size; i++) {
                itemTypes.add(TYPE_CAMPUS);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    /**
     * The no-data holder needs no data, so only campus rows are bound here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CAMPUS) {
            bindCampus((CampusViewHolder) holder, position);
        }
    }

    /**
     * Using position as an index into campuses works because itemTypes holds exactly one campus
     * entry per campus, in the same order.
     */
    private void bindCampus(CampusViewHolder holder, int position) {
        if (campuses != null && campuses.size() > 0) {
            final LibMyCampusList.DataBean campus = campuses.get(position);

            //校名称
            holder.nameView.setText(campus.getName());

            //标识
            holder.tagIcon.setVisibility(View.GONE);

            // The user type is read again on each bind. A principal sees the creation date and the
            // audit state, and a teacher sees the join date and the person in charge. For any
            // other user type, timeView and statusView keep whatever text they already had.
            String principalType = UserManager.getInstance().getPrincipalUserType();
            if (ClickUtil.isEqual(UserManager.USER_TYPE_PRINCIPAL, principalType)) {
                //创建时间
                String time = campus.getCreate_date();
                // With no create date, timeView is cleared.
                if (!TextUtils.isEmpty(time)) {
                    time = time + context.getString(R.string.basetxt_establish96);
                    holder.timeView.setText(time);
                } else {
                    holder.timeView.setText("");
                }
                //验证状态
                int stateType = campus.getStatus_id();
                // The label prefix is followed by the text for status 0, 1 or 2. Any other status
                // value shows the prefix alone.
                String state = context.getString(R.string.basetxt_state59);
                switch (stateType) {
                    case 0:
                        state += context.getString(R.string.basetxt_audit59);
                        break;
                    case 1:
                        state += context.getString(R.string.basetxt_has_pa_audit2015);
                        break;
                    case 2:
                        state += context.getString(R.string.basetxt_failur_audit2115);
                        break;
                }
                holder.statusView.setText(state);
            } else if (ClickUtil.isEqual(UserManager.USER_TYPE_TEACHER, principalType)) {
                //时间
                String time = campus.getCreate_date();
                if (!TextUtils.isEmpty(time)) {
                    time = time + context.getString(R.string.basetxt_join46);
                    holder.timeView.setText(time);
                } else {
                    holder.timeView.setText("");
                }
                //名字
                String name = campus.getLiability_name();
                // With no liability name, statusView is cleared.
                if (!TextUtils.isEmpty(name)) {
                    name = context.getString(R.string.basetxt_personcharge1612) + name;
                    holder.statusView.setText(name);
                } else {
                    holder.statusView.setText("");
                }
            }
            // A new click listener is set on each bind so that a tap reports this position's
            // campus, captured in the final local. The listener field is read at tap time, so a
            // listener set after binding still gets the tap.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCampusClick(campus);
                    }
                }
            });
        }
    }

    /**
     * Looks up the row's views once per created holder; the divider and container are made visible
     * here, not during binding.
     */
    class CampusViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView nameView;
        private ImageView tagIcon;
        private TextView statusView;
        private TextView timeView;
        private View divider;

        public CampusViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_content);
            nameView = itemView.findViewById(R.id.tv_campus_name);
            tagIcon = itemView.findViewById(R.id.iv_campus_tag);
            statusView = itemView.findViewById(R.id.tv_campus_status);
            timeView = itemView.findViewById(R.id.tv_campus_time);
            divider = itemView.findViewById(R.id.v_line);
            divider.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        }
    }

    public interface OnCampusClickListener {
        void onCampusClick(LibMyCampusList.DataBean campus);
    }

    private OnCampusClickListener listener;

    public void setListener(OnCampusClickListener listener) {
        this.listener = listener;
    }

}
