/*
 * Builds each list row in code as a horizontal layout holding a name text and a check icon, then
 * shows each DataBean's name and select flag through the text color and the icon's visibility. A
 * row click is passed to a listener together with the tab index given in setSelectListener.
 * Selection lives only in the beans: setSelected changes one bean and redraws that row.
 * ItemViewHolder finds its two views by child index, so it relies on the order in which
 * onCreateViewHolder adds them.
 */
package com.valtarex.views.net_address;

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

import com.valtarex.R;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.bl.utils.DensityUtils;

import java.util.List;

public class NetAddressAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NetAddressModel.DataBean> data;

    /**
     * Tab index passed back unchanged in every click callback; it is set together with the
     * listener.
     */
    private int tabIndex;
    /**
     * Row height and base margin in pixels, converted once in the constructor from 44 and 15 dp.
     */
    private int itemHeight;
    private int margin;
    private OnItemSelectedListener listener;

    public NetAddressAdapter(Context context) {
        this.context = context;

        itemHeight = DensityUtils.dp2px(context, 44.0F);
        margin = DensityUtils.dp2px(context, 15.0F);
    }

    @NonNull
    @Override
    public NetAddressAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row has the fixed itemHeight and fills the parent's width.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        LinearLayout contentLL = new LinearLayout(context);
        contentLL.setOrientation(LinearLayout.HORIZONTAL);
        contentLL.setLayoutParams(lp);
        contentLL.setGravity(Gravity.CENTER_VERTICAL);

        TextView nameTV = new TextView(context);
        nameTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameTV.setTextColor(0xff333333);
        // Zero width with weight 1 lets the name take all the width left after the fixed-size
        // icon.
        LinearLayout.LayoutParams lp_tnname = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp_tnname.leftMargin = margin;
        // The gap before the icon is a third of the margin in integer pixels, for example 45 px
        // gives 15 px.
        lp_tnname.rightMargin = margin / 3;
        // From API 17 the start and end margins are also set, so the spacing follows the layout
        // direction; older versions use only left and right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp_tnname.setMarginStart(margin);
            lp_tnname.setMarginEnd(margin / 3);
        }
        nameTV.setGravity(Gravity.CENTER_VERTICAL);
        nameTV.setLayoutParams(lp_tnname);

        ImageView rightIV = new ImageView(context);
        // The icon is a square twice the margin wide, 30 dp with the 15 dp margin.
        LinearLayout.LayoutParams lp_right = new LinearLayout.LayoutParams(margin * 2, margin * 2);
        lp_right.rightMargin = margin;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            lp_right.setMarginEnd(margin);
        lp_right.gravity = Gravity.CENTER_VERTICAL;
        rightIV.setLayoutParams(lp_right);
        rightIV.setImageResource(R.drawable.duigou_lan);


        // The name must be child 0 and the icon child 1, because ItemViewHolder reads them by
        // index.
        contentLL.addView(nameTV, 0);
        contentLL.addView(rightIV);

        return new ItemViewHolder(contentLL);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder) holder, position);
    }

    public void bindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(@NonNull ItemViewHolder holder, int position) {
        Logger.logInfo("address:" + data);
        // With null or empty data nothing is bound; getItemCount reports 0 in that case.
        if (data != null && data.size() > 0) {
            NetAddressModel.DataBean bean = data.get(position);

            holder.nameView.setText(bean.getName());
            // Selected rows get the highlight color and a visible check. Others go back to the
            // default color, and their icon is made INVISIBLE so it keeps its space and the name
            // width does not shift.
            if (bean.isSelect()) {
                holder.nameView.setTextColor(0xff287af2);
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(0xff333333);
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            // The click listener is set again on every bind because holders are reused; it keeps
            // the bean and position of this bind.
            holder.itemView.setOnClickListener(v -> onItemClicked(bean, position, v));
        }
    }

    private void onItemClicked(NetAddressModel.DataBean bean, int position, View view) {
        // Clicks are dropped until setSelectListener has supplied a listener.
        if (listener != null) {
            listener.onItemSelected(tabIndex, bean.getName(), bean.getId(), position);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setSelectListener(int tabIndex, OnItemSelectedListener listener) {
        this.tabIndex = tabIndex;
        this.listener = listener;
    }

    /**
     * The caller's list is kept as is, not copied, and every row is redrawn.
     */
    public void setData(List<NetAddressModel.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The bean's flag is what bindItem renders, so changing it and redrawing that one row updates
     * the check; position must lie within data.
     */
    public void setSelected(int position, boolean isSelect) {
        if (data != null && data.size() > 0) {
            data.get(position)
                    .setSelect(isSelect);
            notifyItemChanged(position);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView checkView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // The item view must be the LinearLayout built in onCreateViewHolder, with name and
            // icon at indexes 0 and 1.
            LinearLayout contentLL = (LinearLayout) itemView;
            nameView = (TextView) contentLL.getChildAt(0);
            checkView = (ImageView) contentLL.getChildAt(1);
        }
    }

    public interface OnItemSelectedListener {
        //curTab from 0
        void onItemSelected(int curTab, String name, int id, int position);
    }

}
