/*
 * Backs a shopping cart list and keeps three outside views in step with it: a select-all icon, a
 * total-price label and a checkout button, all passed to the constructor. Each
 * LibShoppingCarList.DataBean carries a noCheck flag, where true means not selected, and an edit
 * flag that switches a row between a display layout and a quantity-editing layout. Row taps do not
 * change data here; they are reported to CartActionListener. Data changes only through
 * setItemChecked, setAllChecked, setAllEditable, updateAmount and setItems, and only the last two
 * rerun refreshSummary to recount selections and recompute the total.
 */
package com.talvalio.malls.adapter;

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

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.CheckShopNumView;
import com.talvalio.R;
import com.melvolor.models.LibShoppingCarList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.CartViewHolder> {
    private Context context;
    /**
     * Starts empty. setItems replaces the reference, and the other methods then read and change
     * that list in place.
     */
    private List<LibShoppingCarList.DataBean> items = new ArrayList<>();
    private CartActionListener actionListener;
    private ImageView selectAllIcon;
    private TextView totalPriceView;
    private TextView checkoutButton;
    private int checkedCount; // 选择的数量
    /**
     * Despite the name, updateTotalPrice stores the rounded total of the checked items here.
     * Delivery charges are summed separately by calculateFreight and are not stored.
     */
    private float freight; // 勾选商品的合计金额

    public class CartViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsIcon;
        private TextView priceView;
        private TextView titleView;
        private TextView numView;
        private CheckShopNumView numInput;
        private TextView deleteView;
        private TextView skuView;
        private RelativeLayout checkTagLayout;
        private ImageView checkTagIcon;

        public CartViewHolder(View itemView) {
            super(itemView);
            checkTagLayout = itemView.findViewById(R.id.rl_check_tag);
            checkTagIcon = itemView.findViewById(R.id.iv_check_tag);
            goodsIcon = itemView.findViewById(R.id.iv_goods_icon);
            priceView = itemView.findViewById(R.id.tv_goods_price);
            titleView = itemView.findViewById(R.id.tv_goods_title);
            numView = itemView.findViewById(R.id.tv_goods_num);
            numInput = itemView.findViewById(R.id.goods_csnv);
            deleteView = itemView.findViewById(R.id.tv_del);
            skuView = itemView.findViewById(R.id.tv_goods_skuv);
        }
    }

    /**
     * All three views must be non-null before setItems or updateAmount runs, because
     * refreshSummary writes to each of them.
     */
    public ShoppingCartAdapter(Context context, ImageView selectAllIcon, TextView totalPriceView, TextView checkoutButton) {
        this.context = context;
        this.selectAllIcon = selectAllIcon;
        this.totalPriceView = totalPriceView;
        this.checkoutButton = checkoutButton;
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_simple, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        if (items == null || items.size() <= 0) {
            return;
        }
        LibShoppingCarList.DataBean dataBean = items.get(position);
        String title = dataBean.getName();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        holder.titleView.setText(title);

        String sku = dataBean.getSkuV();
        if (TextUtils.isEmpty(sku)) {
            sku = "";
        }
        holder.skuView.setText(sku);

        String unit = dataBean.getUnit();
        if (TextUtils.isEmpty(unit)) {
            unit = context.getString(R.string.basetxt_rmb33);
        }
        String priceStr = unit + dataBean.getTerminal_price();
        holder.priceView.setText(priceStr);

        // A value below 1 from ClickUtil.toInt is shown as 1; the bean keeps its stored amount.
        int amountInt = ClickUtil.toInt(dataBean.getAmount());
        if (amountInt < 1) {
            amountInt = 1;
        }
        holder.numView.setText("x" + amountInt);
        holder.numInput.setValue(amountInt);

        String imgUrl = dataBean.getImg_url();
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoadUtils.loadImage(context, holder.goodsIcon, imgUrl, 300, R.drawable.zhanwei_fang);
        } else {
            holder.goodsIcon.setImageResource(R.drawable.zhanwei_fang);
        }

        // The flag is inverted, so the icon is selected when the item is checked.
        boolean isCheck = dataBean.isNoCheck();
        if (isCheck) {
            holder.checkTagIcon.setSelected(false);
        } else {
            holder.checkTagIcon.setSelected(true);
        }

        // Both branches set all four views, so a recycled holder never keeps another row's mode.
        // Edit mode hides the title and the x-count and shows the quantity editor and the delete
        // button.
        if (dataBean.isEdit()) {
            holder.titleView.setVisibility(View.INVISIBLE);
            holder.numView.setVisibility(View.INVISIBLE);
            holder.numInput.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.numView.setVisibility(View.VISIBLE);
            holder.numInput.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        }

        // Each callback passes the holder along so the listener can hand it back to updateAmount.
        // The position and bean are the ones captured at this bind.
        holder.numInput.setActionListener(new CheckShopNumView.ActionListener() {
            @Override
            public void onNumAdd(int num) { // 增加
                if (actionListener != null) {
                    actionListener.onNumAdd(position, dataBean.getId(), num, holder, dataBean.getSku(), dataBean.getSkuV());
                }
            }

            @Override
            public void onNumReduce(int num) { // 减少
                if (actionListener != null) {
                    actionListener.onNumReduce(position, dataBean.getId(), num, holder, dataBean.getSku(), dataBean.getSkuV());
                }
            }

            @Override
            public void onNumChange(int num) { // 输入
                if (actionListener != null) {
                    actionListener.onNumChange(position, dataBean.getId(), num, holder, dataBean.getSku(), dataBean.getSkuV());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() { // 条目点击
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemClick(position, dataBean);
                }
            }
        });
        holder.checkTagLayout.setOnClickListener(new View.OnClickListener() { // 选中
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Sends the current noCheck value; the adapter itself does not flip it here.
                    actionListener.onCheckToggle(position, dataBean.isNoCheck());
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() { // 删除
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onDelete(position, dataBean.getId(), dataBean.getSku(), dataBean.getSkuV());
                }
            }
        });
    }

    /**
     * 修改项目 选中状态
     *
     * @param position 位置
     * @param isSelect 是否选中
     */
    public void setItemChecked(int position, boolean isSelect) {
        if (items == null || items.size() <= 0) {
            return;
        }
        // Stores the inverse because the model flag means not selected: setItemChecked(2, true)
        // sets item 2's noCheck to false. Only that row is rebound, and the summary views are not
        // refreshed here.
        items.get(position).setNoCheck(!isSelect);
        notifyItemChanged(position);
    }

    /**
     * 设置全部项目的 noCheck 状态
     *
     * @param isSelect 为 true 时全部设为未选中
     */
    public void setAllChecked(boolean isSelect) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Unlike setItemChecked, this stores the argument unchanged, so true clears every
            // selection and false selects every item.
            items.get(i).setNoCheck(isSelect);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置全部项目可 编辑状态
     *
     * @param isEdit 是否可编辑
     */
    public void setAllEditable(boolean isEdit) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setEdit(isEdit);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the items whose noCheck is false, in list order. It is empty when
     * there are no items.
     */
    public ArrayList<LibShoppingCarList.DataBean> getCheckedItems() {
        ArrayList<LibShoppingCarList.DataBean> result = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibShoppingCarList.DataBean dataBean = items.get(i);
                if (!dataBean.isNoCheck()) {
                    result.add(dataBean);
                }
            }
        }
        return result;
    }

    public void refreshSummary() {
        // Counts the checked items, recomputes the total, then sets the select-all icon and the
        // checkout button. All checked selects the icon and enables checkout, none checked clears
        // both, and a partial selection enables checkout but clears the icon. For example, with 2
        // of 3 items checked the icon is cleared and checkout is enabled.
        if (items != null && items.size() > 0) {
            int count = 0;
            for (int i = 0; i < items.size(); i++) {
                LibShoppingCarList.DataBean dataBean = items.get(i);
                if (!dataBean.isNoCheck()) {
                    count++;
                }
            }
            checkedCount = count;
            updateTotalPrice();

            if (count == items.size()) { // 全选
                selectAllIcon.setSelected(true);
                checkoutButton.setEnabled(true);
            } else if (count == 0) { // 全不选
                selectAllIcon.setSelected(false);
                checkoutButton.setEnabled(false);
            } else { // 部分
                selectAllIcon.setSelected(false);
                checkoutButton.setEnabled(true);
            }
        } else {
            // With no items, the total text and the stored total are reset to zero here, because
            // updateTotalPrice does nothing on an empty list.
            checkedCount = 0;
            selectAllIcon.setSelected(false);
            checkoutButton.setEnabled(false);
            totalPriceView.setText(context.getString(R.string.basetxt_total57) + context.getString(R.string.basetxt_rmb33) + "0.00");
            setFreight(0);
        }
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public void updateTotalPrice() {
        if (items != null && items.size() > 0) {
            // Sums amount times terminal price over checked items only. Example: 2 x 9.99 plus 1 x
            // 5.50 gives 25.48.
            double totalPirce = 0;
            for (int i = 0; i < items.size(); i++) {
                LibShoppingCarList.DataBean dataBean = items.get(i);
                if (!dataBean.isNoCheck()) {
                    int amountInt = ClickUtil.toInt(dataBean.getAmount());
                    double price = ClickUtil.toDouble(dataBean.getTerminal_price());
                    totalPirce = totalPirce + (double) amountInt * price;
                }
            }
            // Rounds half up to two places, then formats with two decimals under Locale.CHINA,
            // which uses a dot separator. A sum such as 25.4799999 therefore shows as 25.48.
            BigDecimal bigDecimal = new BigDecimal(totalPirce);
            double doubleVal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            String totalStr = String.format(Locale.CHINA, "%.2f", doubleVal);

            totalPriceView.setText(context.getString(R.string.basetxt_total57) + context.getString(R.string.basetxt_rmb33) + totalStr);
            // The stored total is parsed back from the formatted text, so it matches the displayed
            // figure.
            setFreight(ClickUtil.toFloat(totalStr));
        }
    }

    /**
     * Sums terminal_freight over checked items as a float and returns it without storing it;
     * getFreight returns the price total instead.
     */
    public float calculateFreight() {
        float freight = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibShoppingCarList.DataBean dataBean = items.get(i);
                if (!dataBean.isNoCheck()) {
                    double freight_one = ClickUtil.toDouble(dataBean.getTerminal_freight());
                    freight = (float) (freight + freight_one);
                }
            }
        }
        return freight;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list, rebinds every row, then recomputes the summary views from the new items.
     */
    public void setItems(List<LibShoppingCarList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();

        refreshSummary();
    }

    /**
     * 更新数量
     *
     * @param position 要更新的位置
     * @param num      数量
     * @param holder   操作项目的布局
     */
    public void updateAmount(int position, int num, CartViewHolder holder) {
        // A positive num is written to the editor, the x-count and the bean's amount; for example,
        // num 3 sets the amount to "3" and shows x3. Zero or less leaves the bean unchanged and
        // redraws its stored amount. Either way refreshSummary reruns, so the total follows the
        // current amounts.
        if (num > 0) {
            holder.numInput.setValue(num);
            holder.numView.setText("x" + num);
            if (items != null) {
                items.get(position).setAmount(num + "");
            }
        } else {
            // In this branch the x-count shows the stored text as is, while the editor gets its
            // parsed int.
            String amount = items.get(position).getAmount();
            int amountInt = ClickUtil.toInt(amount);
            holder.numInput.setValue(amountInt);
            holder.numView.setText("x" + amount);
        }
        refreshSummary();
    }

    public void setActionListener(CartActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Every callback reports the position captured at bind time. itemId is the bean's getId(), and
     * sku and skuV come from the same bean.
     */
    public interface CartActionListener {
        void onNumAdd(int position, int itemId, int num, CartViewHolder holder, String sku, String skuV);

        void onDelete(int position, int itemId, String sku, String skuV);

        void onNumChange(int position, int itemId, int num, CartViewHolder holder, String sku, String skuV);

        void onItemClick(int position, LibShoppingCarList.DataBean dataBean);

        void onCheckToggle(int position, boolean isNoCheck);

        void onNumReduce(int position, int itemId, int num, CartViewHolder holder, String sku, String skuV);
    }
}
