/*
 * Shows products in a three-column grid where each product cell has a fixed width, and shows a
 * single placeholder row when there is no data. setData and appendData change the product list,
 * then updateViewTypes rebuilds a parallel list of view types. getItemCount, getItemViewType,
 * onCreateViewHolder and the span lookup all read that parallel list, so it must be rebuilt after
 * every data change. Type 11 marks a product cell and type 12 the empty placeholder. Product cells
 * show a normal price, a struck-through tehui price and a VIP price row, depending on the bean's
 * is_limit_buy and is_vip_buy values.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.talvalio.homepage.holder.NoDataHolder;
import com.melvolor.models.MainShopContentListModel;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//三列商品列表
public class CompositeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MainShopContentListModel.DataBean> shopList;
    private int itemWidth;
    private OnCompositeItemClickListener listener;
    /**
     * Holds one entry per displayed row and is kept in step with shopList by updateViewTypes. It
     * stays empty until the first setData or appendData, so nothing is shown before then.
     */
    private List<Integer> viewTypes = new ArrayList<>();
    private int cornerRadius;

    public CompositeGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int margin = DensityUtils.dp2px(context, 3.0F);
        int padding = DensityUtils.dp2px(context, 5.0F);
        cornerRadius = DensityUtils.dp2px(context, 4.0F);
        // Example with 15 px padding and a 3 dp margin of 9 px on a 1080 px screen: (1080 - (60 +
        // 36)) / 3 = 328 px. The integer division drops any remainder.
        itemWidth = (screenWidth - (padding * 4 + margin * 4)) / 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any type other than 11 gets the placeholder layout.
        if (viewType == 11) {
            return new CompositeGridViewHolder(inflater.inflate(R.layout.item_main_shop_composite_gr, viewGroup, false));
        } else {
            return new NoDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, viewGroup, false));
        }
    }

    /*设置数据*/
    public void setData(List<MainShopContentListModel.DataBean> shopList) {
        this.shopList = shopList;
        updateViewTypes();
        notifyDataSetChanged();
    }

    /*添加数据*/
    public void appendData(List<MainShopContentListModel.DataBean> shopList) {
        // With no list yet, the given list is adopted as it is. Otherwise its items are added onto
        // the list object passed earlier, so that caller's list grows too.
        if (this.shopList == null) {
            this.shopList = shopList;
        } else {
            this.shopList.addAll(shopList);
        }
        updateViewTypes();
        notifyDataSetChanged();
    }

    /**
     * The list is rebuilt from scratch each time. n products give n entries of 11, while a null or
     * empty list gives one entry of 12, so the empty state still occupies one row.
     */
    private void updateViewTypes() {
        if (viewTypes.size() > 0) {
            viewTypes.clear();
        }
        if (shopList != null && shopList.size() > 0) {
            for (int i = 0, size = shopList.size(); i < size; i++) {
                viewTypes.add(11);
            }
        } else {
            viewTypes.add(12);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are set only if the RecyclerView already has a GridLayoutManager when this
        // adapter is attached.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A product cell takes 1 span. The placeholder, or any other type, takes 3.
                    int itemType = getItemViewType(position);
                    switch (itemType) {
                        case 11:
                            return 1;
                        case 12:
                            return 3;
                        default:
                            return 3;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case 11:
                bindShopItem(viewHolder, i);
                break;
            case 12:   //无数据
                ((NoDataHolder) viewHolder).setBackgroundColor(Color.WHITE);
                break;
        }
    }

    //加载商城单个样式
    private void bindShopItem(RecyclerView.ViewHolder viewHolder, int i) {
        CompositeGridViewHolder holder = (CompositeGridViewHolder) viewHolder;
        if (shopList == null || shopList.size() <= 0) return;
        final MainShopContentListModel.DataBean bean = shopList.get(i);
        String unit = bean.getUnit();
        int isLimitBug = bean.getIs_limit_buy();
        // Both visibilities are set on every bind, so a recycled holder never keeps the tag state
        // of the previous product.
        holder.tehuiTagImage.setVisibility(isLimitBug == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.tehuiPriceText.setVisibility(isLimitBug == 0 ? View.GONE : View.VISIBLE);
        String normalPrice, tehuiPrice, vipPrice;
        //价格:
        String price = bean.getPrice();
        String vipGold = bean.getVip_price();
        // With is_limit_buy 0, the normal text is unit plus price and the VIP row shows only when
        // is_vip_buy is 1. Otherwise the normal text carries the limit-buy price, the
        // struck-through text carries the regular price and the VIP row is hidden. Example: unit
        // "U", price "20" and limit price "15" give normal "U15" and struck "U20".
        if (isLimitBug == 0) {
            normalPrice = unit + price;
            tehuiPrice = "";
            //-----------------vip价格
            int isVipBug = bean.getIs_vip_buy();
            if (isVipBug == 1) {
                holder.vipPriceLayout.setVisibility(View.VISIBLE);
                vipPrice = unit + vipGold;
            } else {
                holder.vipPriceLayout.setVisibility(View.INVISIBLE);
                vipPrice = "";
            }
        } else {
            holder.vipPriceLayout.setVisibility(View.INVISIBLE);
            normalPrice = unit + bean.getIs_limit_buy_price();
            tehuiPrice = unit + price;
            vipPrice = "";
            // The tag image is loaded with only its top-right corner rounded, and the same
            // drawable serves as its placeholder.
            ImageLoadUtils.loadResourceCroppedRounded(context, holder.tehuiTagImage, R.drawable.shop_tehui,
                    cornerRadius, RoundedCornersTransformation.CornerType.TOP_RIGHT, R.drawable.shop_tehui);
        }
        holder.normalPriceText.setText(normalPrice);
        holder.tehuiPriceText.setText(tehuiPrice);
        holder.vipPriceText.setText(vipPrice);
        //名称
        String name = bean.getName();
        if (TextUtils.isEmpty(name)) name = "";
        holder.nameText.setText(name);
        //图片
        String imgUrl = bean.getImg_url();
        // The cover is requested at itemWidth with all corners rounded, matching the square size
        // set on the holder's image.
        ImageLoadUtils.loadCroppedRounded(context, holder.iconImage, imgUrl,
                cornerRadius, RoundedCornersTransformation.CornerType.ALL, itemWidth, R.drawable.zhanwei_fang);
        //条目点击事件
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onItemClick(bean);
            }
        });
    }

    class CompositeGridViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView iconImage, tehuiTagImage;
        private TextView nameText, normalPriceText, tehuiPriceText, vipPriceText;
        private LinearLayout vipPriceLayout;
        LinearLayout priceLayout;

        public CompositeGridViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            iconImage = itemView.findViewById(R.id.iv_shop_icon);
            tehuiTagImage = itemView.findViewById(R.id.iv_tehui_tag);
            nameText = itemView.findViewById(R.id.tv_shop_name);
            priceLayout = itemView.findViewById(R.id.ll_price);
            normalPriceText = itemView.findViewById(R.id.tv_normal_price);
            tehuiPriceText = itemView.findViewById(R.id.tv_tehui_price);
            vipPriceLayout = itemView.findViewById(R.id.ll_vip_price);
            vipPriceText = itemView.findViewById(R.id.tv_vip_price);
            //为tehuiPriceText中间添加横线
            TextPaint tp = tehuiPriceText.getPaint();
            tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tp.setAntiAlias(true);//抗锯齿
            //条目宽度
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            rootLayout.setLayoutParams(layoutParams);
            //图片大小调整
            ClickUtil.setViewSize(iconImage, itemWidth, itemWidth);
        }
    }

    public void setOnItemClickListener(OnCompositeItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCompositeItemClickListener {
        void onItemClick(MainShopContentListModel.DataBean bean);
    }
}
