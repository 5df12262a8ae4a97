/*
 * Lists cart goods using an inflated layout and keeps three footer views, owned by the caller and
 * passed to the constructor, in step with the items. Selection lives in each item's noCheck flag
 * (true means unchecked) and edit mode in its edit flag, so bulk changes rewrite the items and
 * then rebind. refreshSelection counts checked items, has updateTotal sum their prices, and sets
 * the check-all and checkout views. setItems and updateNumber call it themselves, but checkAll and
 * setItemChecked only rebind rows and leave the footer as it was until refreshSelection runs.
 * Quantity, delete, check and row clicks are only reported to OnGoodsActionListener; the adapter
 * does not act on them.
 */
package mcom.jduo.mall.adp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CheckShopNumView;
import com.valtarex.GoodsUtils;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.BigDecimalUtils;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import mcom.jduo.R;
import mcom.jduo.mall.bean.MallCarModel;

public class GoodsSimpleAdapter extends RecyclerView.Adapter<GoodsSimpleAdapter.DataViewHolder> {

    private Context context;

    private List<MallCarModel.DataBean> items;

    private OnGoodsActionListener listener;

    /**
     * Footer views owned by the caller. Check-all is marked selected only when every item is
     * checked, checkout is enabled when at least one is, and totalView shows the summed price.
     */
    private ImageView checkAllView;

    private TextView totalView;

    private TextView checkoutView;

    /**
     * The last total written by updateTotal or by the empty branch of refreshSelection, as a
     * string such as "0.00".
     */
    private String totalPrice;

    /**
     * Number of items whose noCheck is false, as counted by the latest refreshSelection; 0 for an
     * empty list.
     */
    private int selectedCount;

    public GoodsSimpleAdapter(
            Context context,
            ImageView checkAllView,
            TextView totalView,
            TextView checkoutView) {
        // Starts as an empty list, so counts and loops work before setItems is called.
        this.items = new ArrayList<>();
        this.context = context;
        this.checkAllView = checkAllView;
        this.totalView = totalView;
        this.checkoutView = checkoutView;
    }

    private void bindItem(DataViewHolder holder, final int position) {
        if (this.items != null && this.items.size() > 0) {
            final MallCarModel.DataBean item = this.items.get(position);

            String strName = item.getGoodsName();
            if (TextUtils.isEmpty(strName)) strName = "";
            holder.titleView.setText(strName);

            // Attribute values joined into one line. An empty result becomes "", so no old text
            // stays in a reused holder.
            String strSku = GoodsUtils.INSTANCE.joinAttributeValues(item.getGoodsAttributeArr());
            if (TextUtils.isEmpty(strSku)) strSku = "";
            holder.skuView.setText(strSku);

            // strPrice starts empty, so the currency prefix always comes first. A retail price of
            // 12.5 formatted with "0.00" gives the prefix followed by "12.50".
            String strPrice = "";
            if (TextUtils.isEmpty(strPrice)) strPrice = this.context.getString(R.string.basetxt_rmb33);
            strPrice += CommonUtils.formatWithPattern("0.00", item.getRetailPrice());
            holder.priceView.setText(strPrice);

            String strNum;
            // Counts below 1 are shown as 1 without changing the item: Num 0 displays "x1" and
            // sets the stepper to 1.
            int num = item.getNum();
            if (num < 1) num = 1;
            strNum = "x" + num;
            holder.quantityView.setText(strNum);
            holder.numberView.setValue(num);

            // strNum is reused to hold the image URL.
            strNum = item.getImage();
            // With no image URL nothing is loaded, and the placeholder is shown instead.
            if (!TextUtils.isEmpty(strNum)) {
                ImageLoader2.loadImage(this.context, holder.goodsIconView, strNum, 300, R.drawable.zhanwei_fang);
            } else {
                holder.goodsIconView.setImageResource(R.drawable.zhanwei_fang);
            }

            // intValue unboxes the value, so a null getIsDuoOverBuy throws NullPointerException,
            // and nothing in bindItem catches it. Only the value 1 shows the badge.
            if (item.getIsDuoOverBuy().intValue() == 1) {
                holder.preSaleView.setVisibility(View.VISIBLE);
            } else {
                holder.preSaleView.setVisibility(View.GONE);
            }

            // The check mark is selected when noCheck is false, meaning the item is checked.
            if (item.isNoCheck()) {
                holder.checkTagView.setSelected(false);
            } else {
                holder.checkTagView.setSelected(true);
            }

            // Edit mode hides the title and quantity with INVISIBLE, which keeps their space, and
            // shows the stepper and delete button. Normal mode hides those two with GONE.
            if (item.isEdit()) {
                holder.titleView.setVisibility(View.INVISIBLE);
                holder.quantityView.setVisibility(View.INVISIBLE);
                holder.numberView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.quantityView.setVisibility(View.VISIBLE);
                holder.numberView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
            }

            // A final copy, so the anonymous listeners below can capture it.
            final String skuName = strSku;
            // Listeners are replaced on each bind and pass the holder along, which a host can hand
            // back to updateNumber.
            holder.numberView.setActionListener(new CheckShopNumView.OnActionListener() {
                @Override
                public void onIncrease(int num) {
                    if (listener != null) {
                        listener.onIncrease(position, item.getId(), num, holder, item, skuName);
                    }
                }

                @Override
                public void onDecrease(int num) {
                    if (listener != null) {
                        listener.onDecrease(position, item.getId(), num, holder, item, skuName);
                    }
                }

                @Override
                public void onNumberChange(int num) {
                    if (listener != null) {
                        listener.onNumberChange(position, item.getId(), num, holder, item, skuName);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });

            holder.checkTagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the current flag, not a new one: true means the item is
                        // unchecked now. The adapter changes nothing until setItemChecked or
                        // checkAll is called.
                        listener.onCheckClick(position, item.isNoCheck());
                    }
                }
            });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(position, item.getId(), item.getSkuId(), skuName);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Example: with 3 items of which 2 are checked, the count is 2, check-all is cleared and
     * checkout stays enabled. With 0 checked, checkout is disabled.
     */
    public void refreshSelection() {
        if (this.items != null && this.items.size() > 0) {
            int selectedCount = 0;

            for (int i = 0; i < this.items.size(); i++) {
                MallCarModel.DataBean part = this.items.get(i);
                if (!part.isNoCheck()) {
                    selectedCount++;
                }
            }

            this.selectedCount = selectedCount;
            updateTotal();

            if (selectedCount == this.items.size()) {
                checkAllView.setSelected(true);
                checkoutView.setEnabled(true);
            } else if (selectedCount == 0) {
                checkAllView.setSelected(false);
                checkoutView.setEnabled(false);
            } else {
                checkAllView.setSelected(false);
                checkoutView.setEnabled(true);
            }
        } else {
            // With no items, updateTotal would write nothing, so this branch writes the zero total
            // and disables checkout itself.
            selectedCount = 0;
            checkAllView.setSelected(false);
            checkoutView.setEnabled(false);
            String strInfo = context.getString(R.string.basetxt_total57) + context.getString(R.string.basetxt_rmb33) + "0.00";
            totalView.setText(strInfo);
            setTotalPrice("0.00");
        }
    }

    /**
     * noCheck true unchecks every item and false checks every item. The rows are rebound, but the
     * footer keeps its old state until refreshSelection runs. An empty list is left alone.
     */
    public void checkAll(boolean noCheck) {
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                MallCarModel.DataBean part = this.items.get(i);
                part.setNoCheck(noCheck);
            }
            GoodsSimpleAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list on each call, holding the same item objects in list order. It is empty
     * when nothing is checked.
     */
    public ArrayList<MallCarModel.DataBean> getCheckedItems() {
        ArrayList<MallCarModel.DataBean> checkedList = new ArrayList<>();

        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                MallCarModel.DataBean part = this.items.get(i);
                if (!part.isNoCheck()) {
                    checkedList.add(part);
                }
            }
        }
        return checkedList;
    }

    /**
     * Each checked item's Num and price are multiplied, then added to a running decimal-string
     * total through BigDecimalUtils at 2 places. Num 3 at 9.9 adds 29.70, and a further 2 at 1.5
     * brings the total to 32.70.
     */
    public void updateTotal() {
        // On an empty list nothing is written, so the footer keeps its earlier text;
        // refreshSelection handles that case.
        if (this.items != null && this.items.size() > 0) {
            String total = "0.00";

            for (int i = 0; i < this.items.size(); i++) {
                MallCarModel.DataBean item = this.items.get(i);
                if (!item.isNoCheck()) {
                    int num = item.getNum();
                    double price = item.getRetailPrice();
                    String res = BigDecimalUtils.multiply(String.valueOf(num), String.valueOf(price), 2);
                    total = BigDecimalUtils.add(total, res, 2);
                }
            }

            String strInfo = context.getString(R.string.basetxt_total57) + context.getString(R.string.basetxt_rmb33) + total;
            totalView.setText(strInfo);
            setTotalPrice(total);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewTypr) {
        // Inflated against the parent so its layout params apply, but not attached; RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_simple, parent, false);
        return new DataViewHolder(view);
    }

    /**
     * items.size() in the log throws on a null list, so callers must pass a list. refreshSelection
     * runs after the rebind so the footer matches the new items.
     */
    public void setItems(List<MallCarModel.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
        Logger.debug("正常商品额数量：" + items.size());
        refreshSelection();
    }

    /**
     * Sets the edit flag on every item and rebinds; an empty list is left alone.
     */
    public void setEditMode(boolean isEdit) {
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                MallCarModel.DataBean item = this.items.get(i);
                item.setEdit(isEdit);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A positive number is stored in the item and shown. Zero or less is rejected by putting the
     * item's stored Num back into the stepper and label: number 0 with Num 4 shows "x4".
     */
    public void updateNumber(int position, int number, DataViewHolder holder) {
        if (number > 0) {
            holder.numberView.setValue(number);
            String strNum = "x" + number;
            holder.quantityView.setText(strNum);
            if (this.items != null) {
                this.items.get(position).setNum(number);
            }
        } else {
            number = items.get(position).getNum();
            holder.numberView.setValue(number);
            String strNum = "x" + number;
            holder.quantityView.setText(strNum);
        }
        // Runs in both cases so the total reflects the item's current Num.
        refreshSelection();
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setOnGoodsActionListener(OnGoodsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the inverse of isChecked in noCheck and rebinds only that row. The footer and total
     * are not refreshed here.
     */
    public void setItemChecked(int position, boolean isChecked) {
        if (this.items != null && this.items.size() > 0) {
            MallCarModel.DataBean item = this.items.get(position);
            item.setNoCheck(!isChecked);
            notifyItemChanged(position);
        }
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout checkTagLayout;
        private ImageView checkTagView;
        private ImageView goodsIconView;
        private TextView priceView;
        private TextView titleView;
        private TextView quantityView;
        private CheckShopNumView numberView;
        private TextView deleteView;

        private TextView skuView;

        private AppCompatImageView preSaleView;

        public DataViewHolder(View itemView) {
            super(itemView);
            // The pre-sale badge is added in code to rl_item. Its alignment rules refer to the
            // icon's id and take effect only if the icon is a child of that same RelativeLayout.
            RelativeLayout itemLayout = itemView.findViewById(R.id.rl_item);
            checkTagLayout = itemView.findViewById(R.id.rl_check_tag);
            checkTagView = itemView.findViewById(R.id.iv_check_tag);
            goodsIconView = itemView.findViewById(R.id.iv_goods_icon);
            priceView = itemView.findViewById(R.id.tv_goods_price);
            titleView = itemView.findViewById(R.id.tv_goods_title);
            quantityView = itemView.findViewById(R.id.tv_goods_num);
            numberView = itemView.findViewById(R.id.goods_csnv);
            deleteView = itemView.findViewById(R.id.tv_del);
            skuView = itemView.findViewById(R.id.tv_goods_skuv);

            // The badge is 30 by 16 dp, converted to pixels for this device.
            int preWidth = DensityUtils.dpToPx(context, 30f);
            int preHeight = DensityUtils.dpToPx(context, 16f);

            preSaleView = new AppCompatImageView(context);
            RelativeLayout.LayoutParams preSaleParams = new RelativeLayout.LayoutParams(preWidth, preHeight);
            preSaleParams.addRule(RelativeLayout.ALIGN_TOP, goodsIconView.getId());/*对齐左上角*/
            preSaleParams.addRule(RelativeLayout.ALIGN_LEFT, goodsIconView.getId());
            // ALIGN_START sits alongside ALIGN_LEFT so the badge keeps to the icon's start edge in
            // right-to-left layouts too.
            preSaleParams.addRule(RelativeLayout.ALIGN_START, goodsIconView.getId());
            preSaleView.setLayoutParams(preSaleParams);
            itemLayout.addView(preSaleView);
            preSaleView.setImageResource(R.drawable.yushou_fang);
            // Hidden until bindItem shows it for items whose getIsDuoOverBuy is 1.
            preSaleView.setVisibility(View.GONE);
        }
    }

    /**
     * Quantity callbacks carry the stepper's number, the holder and the joined attribute text
     * skuName. onDeleteClick carries the item and SKU ids.
     */
    public interface OnGoodsActionListener {

        void onIncrease(int position, String id, int num, GoodsSimpleAdapter.DataViewHolder holder, MallCarModel.DataBean item, String skuName);

        void onDecrease(int position, String id, int num, GoodsSimpleAdapter.DataViewHolder holder, MallCarModel.DataBean item, String skuName);

        void onNumberChange(int position, String id, int num, GoodsSimpleAdapter.DataViewHolder holder, MallCarModel.DataBean item, String skuName);

        void onDeleteClick(int position, String id, String skuId, String skuName);

        void onCheckClick(int position, boolean noCheck);

        void onItemClick(int position, MallCarModel.DataBean item);
    }

}
