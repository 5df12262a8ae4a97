/*
 * Builds a dialog in code: one tappable text row per spec of the goods, a quantity view starting
 * at 1, and a confirm button. Tapping a row records that spec as chosen and highlights only that
 * row. Confirm passes the listener the goods, the operation type, the chosen spec's id, joined
 * attribute values, stock and price, and the goods' courier fee. With no spec chosen, the id,
 * values and price go out empty and the stock as 0. The quantity is not passed; callers read it
 * through getBuyNum.
 */
package mcom.jduo.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.views.view_common.CheckShopNumView;
import com.valtarex.GoodsUtils;

import java.util.ArrayList;
import java.util.List;

import mcom.jduo.mall.bean.GoodsDetailModel;

/**
 * The goods detail's spec dialog (CommodityDetailActivity): one row a spec (sku) of the goods, the
 * number to buy, and a confirm that hands the chosen spec on for the cart ("add") or an order ("next").
 */
public class SkuDialog extends Dialog {

    /**
     * goodsSku is the chosen spec itself, or null when no row was tapped; what type means is up to
     * the caller.
     */
    public interface OnSkuConfirmListener {
        void onConfirm(GoodsDetailModel.DataBean shopDetailData, String type, String sku, String skuV, int stock,
                       String terminalPrice, String terminalFreight, GoodsDetailModel.GoodsSku goodsSku);
    }

    private final GoodsDetailModel.DataBean detail;
    private final List<TextView> skuViews = new ArrayList<>();
    private final CheckShopNumView numView;
    /**
     * Null until a row is tapped, and never reset, so showing the same dialog again keeps the last
     * choice.
     */
    private GoodsDetailModel.GoodsSku chosen;
    /**
     * Empty until setOperateType is called; a null type is stored as empty too.
     */
    private String operateType = "";
    private OnSkuConfirmListener listener;

    public SkuDialog(Context context, GoodsDetailModel.DataBean detail) {
        super(context);
        this.detail = detail;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        // With no goods or no spec list, the dialog holds only the quantity view and the confirm
        // button.
        if (detail != null && detail.getGoodsSku() != null) {
            for (final GoodsDetailModel.GoodsSku sku : detail.getGoodsSku()) {
                final TextView tv = new TextView(context);
                tv.setText(GoodsUtils.INSTANCE.joinAttributeValues(sku.getGoodsAttributeArr()));
                tv.setPadding(30, 20, 30, 20);
                // Each row's click captures its own spec and TextView, so a tap picks exactly that
                // spec.
                tv.setOnClickListener(v -> choose(sku, tv));
                skuViews.add(tv);
                root.addView(tv);
            }
        }
        numView = new CheckShopNumView(context);
        numView.setValue(1);
        root.addView(numView);
        TextView confirm = new TextView(context);
        confirm.setText(mcom.jduo.R.string.base_sure);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(30, 30, 30, 30);
        confirm.setOnClickListener(v -> confirm());
        root.addView(confirm);
        setContentView(root);
    }

    private void choose(GoodsDetailModel.GoodsSku sku, TextView view) {
        chosen = sku;
        for (TextView tv : skuViews) {
            // Selection is exclusive: the tapped row gets the highlight colour and every other row
            // goes back to white.
            tv.setSelected(tv == view);
            tv.setBackgroundColor(tv == view ? 0xff86b0bf : 0xffffffff);
        }
    }

    private void confirm() {
        // Without a listener, confirm does nothing. confirm never dismisses the dialog in either
        // case; callers use close().
        if (listener == null) {
            return;
        }
        String skuId = chosen == null ? "" : chosen.getSkuId();
        String skuV = chosen == null ? "" : GoodsUtils.INSTANCE.joinAttributeValues(chosen.getGoodsAttributeArr());
        int stock = chosen == null ? 0 : chosen.getInventory();
        String price = chosen == null ? "" : chosen.getRetailPrice();
        listener.onConfirm(detail, operateType, skuId, skuV, stock, price, detail.getRemoteCourierFees(), chosen);
    }

    public void setOperateType(String type) {
        operateType = type == null ? "" : type;
    }

    public void setOnSkuConfirmListener(OnSkuConfirmListener listener) {
        this.listener = listener;
    }

    public int getBuyNum() {
        return numView.getValue();
    }

    public void setBuyNum(int num) {
        numView.setValue(num);
    }

    public void showDialog() {
        // Shows the dialog first, then pins its window to the bottom at full width and content
        // height.
        show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void close() {
        dismiss();
    }
}
