/*
 * Binds one address level's rows to NetAddressModel.DataBean items, building each row in code. The
 * checked state is stored on each bean's select flag, so setItemSelected changes the bean and
 * redraws only that row; the owner clears the old row itself. Each row click sends the tab index
 * set by setOnItemClickListener, together with the bean's name, id and list position, to
 * OnItemSelectListener.
 */
package com.talvalio.net_address;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.R;
import com.valtarex.views.net_address.NetAddressModel;

import java.util.List;

/**
 * 功能:表格的子项
 */
public class NetAddressAdapter extends RecyclerView.Adapter<NetAddressAdapter.AddressViewHolder> {
    private Context context;
    /**
     * The tab index this list belongs to, sent back on every click so a single shared listener can
     * tell the levels apart.
     */
    private int selectedTab;

    private int itemHeight;
    private int margin;

    private List<NetAddressModel.DataBean> dataList;

    private OnItemSelectListener listener;


    public NetAddressAdapter(Context context) {
        this.context = context;
        // The 44dp row height and 15dp margin are converted to pixels once; the check icon is
        // twice the margin, 30dp square.
        itemHeight = DensityUtils.dip2px(context, 44);
        margin = DensityUtils.dip2px(context, 15);
    }


    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setLayoutParams(rootParams);

        rootLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setTextColor(0xff333333);

        // Zero width with weight 1 lets the name fill all the space left of the check icon.
        LinearLayout.LayoutParams lpName = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lpName.leftMargin = margin;
        lpName.rightMargin = margin / 3;
        // Start and end margins exist from API 17 on; the left and right values above cover older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lpName.setMarginStart(margin);
            lpName.setMarginEnd(margin / 3);
        }
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setLayoutParams(lpName);

        ImageView checkView = new ImageView(context);
        LinearLayout.LayoutParams lpCheck = new LinearLayout.LayoutParams(margin * 2, margin * 2);
        lpCheck.rightMargin = margin;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lpCheck.setMarginEnd(margin);
        }
        lpCheck.gravity = Gravity.CENTER_VERTICAL;
        checkView.setLayoutParams(lpCheck);
        checkView.setImageResource(R.drawable.duigou_lan);

        // The name is added at index 0 and the icon after it, and AddressViewHolder reads the
        // children by these indexes.
        rootLayout.addView(nameView, 0);
        rootLayout.addView(checkView);

        return new AddressViewHolder(rootLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, final int position) {
        LogUtil.log("address:" + dataList);
        if (dataList != null && dataList.size() > 0) {
            final NetAddressModel.DataBean bean = dataList.get(position);
            holder.nameView.setText(bean.getName());
            // INVISIBLE instead of GONE keeps the icon's space, so the row layout does not shift
            // when the check mark moves.
            if (bean.isSelect()) {
                holder.nameView.setTextColor(0xff287af2);
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(0xff333333);
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            // A new click listener is attached on every bind and captures this position and bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(selectedTab, bean.getName(), bean.getId(), position);
                    }
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView checkView;


        public AddressViewHolder(View view) {
            super(view);
            // Depends on the child order set in onCreateViewHolder.
            LinearLayout rView = (LinearLayout) view;
            nameView = (TextView) rView.getChildAt(0);
            checkView = (ImageView) rView.getChildAt(1);
        }
    }


    /**
     * NetAddressContent.setSelectListener calls this once per page, in addTab before the page's
     * data arrives.
     */
    public void setOnItemClickListener(int curTab, OnItemSelectListener listener) {
        this.selectedTab = curTab;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list as it is, and setItemSelected later writes the select flags into its
     * beans.
     */
    public void setData(List<NetAddressModel.DataBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void setItemSelected(int position, boolean select) {
        // Does nothing on a null or empty list.
        if (dataList != null && dataList.size() > 0) {
            dataList.get(position).setSelect(select);
            notifyItemChanged(position);
        }
    }


    public interface OnItemSelectListener {
        void onItemClick(int curTab, String name, int cId, int sPosition);
    }
}
