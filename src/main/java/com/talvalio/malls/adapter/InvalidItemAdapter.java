/*
 * RecyclerView adapter for cart items that cannot be bought. Each row shows name, sku text and
 * image inside a swipe-menu layout. Tapping the content or the delete button hands the row's bean
 * to the listener and then closes the swipe menu. setItems replaces the whole list and redraws
 * every row.
 */
package com.talvalio.malls.adapter;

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

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.talvalio.R;
import com.melvolor.models.LibShoppingCarList;

import java.util.List;

public class InvalidItemAdapter extends RecyclerView.Adapter<InvalidItemAdapter.InvalidItemHolder> {

    /**
     * Built once in the constructor from the given context and reused for every row.
     */
    private LayoutInflater inflater;
    private Context context;
    private List<LibShoppingCarList.DataBean> items;
    private InvalidItemListener listener;

    public InvalidItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public InvalidItemAdapter.InvalidItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InvalidItemHolder(inflater.inflate(R.layout.item_shopping_car_invalid_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InvalidItemHolder holder, int position) {
        // Guards against binding while the list is null or empty.
        if (items == null || items.size() <= 0) {
            return;
        }
        LibShoppingCarList.DataBean dataBean = items.get(position);
        String name = dataBean.getName();
        // Null or empty names and sku texts become "", so a recycled row never keeps the previous
        // item's text.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        holder.tv_shop_name.setText(name);
        String skuV = dataBean.getSkuV();
        if (TextUtils.isEmpty(skuV)) {
            skuV = "";
        }
        holder.tv_shop_sku.setText(skuV);
        String img_url = dataBean.getImg_url();
        ImageLoadUtils.loadImage(context, holder.iv_shop_icon, img_url, holder.iv_shop_icon.getWidth(), R.drawable.zhanwei_fang);
        // Listeners are set again on each bind and capture this position's bean. A recycled holder
        // therefore always reports the item it currently shows.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(dataBean);
                }
                //收起侧滑栏
                holder.sml_root.closeMenu();
            }
        });
        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(dataBean);
                }
                holder.sml_root.closeMenu();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the caller's list reference and does a full refresh; there is no per-item change
     * notification.
     */
    public void setItems(List<LibShoppingCarList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(InvalidItemListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up all views once per holder, so binding only sets data and listeners.
     */
    class InvalidItemHolder extends RecyclerView.ViewHolder {

        private SwipeMenuLayout sml_root;
        private LinearLayout ll_content;
        private ImageView iv_shop_icon;
        private TextView tv_shop_name;
        private TextView tv_shop_sku;
        private Button btn_del;
        private TextView tv_cannot_buy;

        public InvalidItemHolder(View itemView) {
            super(itemView);
            sml_root = (SwipeMenuLayout) itemView.findViewById(R.id.sml_root);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            iv_shop_icon = (ImageView) itemView.findViewById(R.id.iv_shop_icon);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_cannot_buy = (TextView) itemView.findViewById(R.id.tv_cannot_buy);
            tv_shop_sku = (TextView) itemView.findViewById(R.id.tv_shop_sku);
            btn_del = (Button) itemView.findViewById(R.id.btn_del);
        }
    }

    /**
     * Both callbacks get the bean rather than a position; the swipe menu is closed whether or not
     * a listener is set.
     */
    public interface InvalidItemListener {
        //点击删除
        void onDeleteClick(LibShoppingCarList.DataBean dataBean);

        //点击内容区域
        void  onContentClick(LibShoppingCarList.DataBean dataBean);
    }
}
