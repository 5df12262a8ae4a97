/*
 * Outer cart list whose rows are whole sections rather than single items. setItems splits items by
 * is_buy into a purchasable and an unpurchasable list. It then records one view type per non-empty
 * section: 311 for purchasable, 312 for unpurchasable, or only 310 when the input is null or
 * empty. Each section holder hosts a nested non-scrolling RecyclerView. The purchasable one
 * creates the ShoppingCartAdapter kept in normalAdapter, passing it the select-all, total and pay
 * views, and most public methods delegate to it. Child events are relayed to one
 * ShoppingCartListener, with position -1 for unpurchasable items.
 */
package com.talvalio.malls.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalio.R;
import com.talvalio.homepage.holder.NoDataHolder;
import com.talvalio.malls.view.ListItemSpacingDecoration;
import com.melvolor.models.LibShoppingCarList;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 多item viewtype
 */
public class ShoppingCartAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private ShoppingCartListener listener;
    //可购买数据
    private List<LibShoppingCarList.DataBean> mBuyDatas = new ArrayList<>();
    //无法购买
    private List<LibShoppingCarList.DataBean> mUnBuyDatas = new ArrayList<>();
    /**
     * One entry per outer row, read by getItemCount and getItemViewType. It always holds one or
     * two entries: 310 alone, or 311 and/or 312.
     */
    private List<Integer> mViewTypes = new ArrayList<>();
    //可购买商品的adapter
    private ShoppingCartAdapter normalAdapter;
    private ImageView ivSelectAll;
    private TextView tvTotalPrice;
    private TextView tvGoPay;

    public ShoppingCartAdapter2(Context context, ImageView ivSelectAll, TextView tvTotalPrice, TextView tvGoPay) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.ivSelectAll = ivSelectAll;
        this.tvTotalPrice = tvTotalPrice;
        this.tvGoPay = tvGoPay;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from mViewTypes, filled by refreshViewTypes. Any value other than 312 or
        // 310 gets the purchasable holder.
        if (viewType == 312) {//无法购买的商品
            return new InvalidHolder(mInflater.inflate(R.layout.item_shopping_car_invalid, parent, false));
        } else if (viewType == 310) {//空数据
           //无数据状态
            return new NoDataHolder(mContext,mInflater.inflate(R.layout.layout_no_data_new, parent, false));
        } else {//可购买的商品
            return new NormalHolder(mInflater.inflate(R.layout.item_shopping_car_normal, parent, false));
        }
    }

    public void setItems(List<LibShoppingCarList.DataBean> items) {
        refreshViewTypes(items);
        notifyDataSetChanged();
    }

    /**
     * Example: three items with is_buy 1, 0, 1 give two purchasable and one unpurchasable item and
     * view types [311, 312], so two outer rows. Any is_buy other than 1 counts as unpurchasable.
     */
    private void refreshViewTypes(List<LibShoppingCarList.DataBean> items) {
        //先清除我们原来的types
        if (mViewTypes.size() > 0) {
            mViewTypes.clear();
        }
        if (mBuyDatas != null && mBuyDatas.size() > 0) {
            mBuyDatas.clear();
        }
        if (mUnBuyDatas != null && mUnBuyDatas.size() > 0) {
            mUnBuyDatas.clear();
        }
        if (items != null && items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                LibShoppingCarList.DataBean dataBean = items.get(i);
                int isBuy = dataBean.getIs_buy();
                if (isBuy == 1) {//可购买的商品
                    mBuyDatas.add(dataBean);
                } else {//无法购买的商品
                    mUnBuyDatas.add(dataBean);
                }
            }
            //可购买的商品
            if (mBuyDatas != null && mBuyDatas.size() > 0) {
                mViewTypes.add(311);
            }
            //无法购买的商品
            if (mUnBuyDatas != null && mUnBuyDatas.size() > 0) {
                mViewTypes.add(312);
            }
        } else {
            mViewTypes.add(310);
        }
    }

    /**
     * Returns the live internal list, not a copy; it changes on the next setItems.
     */
    public List<LibShoppingCarList.DataBean> getPurchasableItems() {
        return mBuyDatas;
    }

    @Override
    public int getItemCount() {
        return mViewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = mViewTypes.get(position);
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 310://无数据状态
                NoDataHolder noDataHolder = (NoDataHolder) holder;
                noDataHolder.setImageRes(R.drawable.kong_gouwuche);
                noDataHolder.setTextOne(mContext.getString(R.string.kong_no_shop_one));
                noDataHolder.setTextTwo(mContext.getString(R.string.kong_no_shop_two));
                noDataHolder.setButtonVisible(true);
                noDataHolder.setButtonText(mContext.getString(R.string.basetxt_no_data_tag3));
                noDataHolder.getButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEmptyAction();
                        }
                    }
                });
                break;
            case 312://无法购买的商品
                InvalidHolder invalidHolder = (InvalidHolder) holder;
                // Items and listener are set again on each bind, so the nested list follows the
                // latest split.
                invalidHolder.invalidAdapter.setItems(mUnBuyDatas);
                invalidHolder.invalidAdapter.setListener(new InvalidItemAdapter.InvalidItemListener() {
                    @Override
                    public void onDeleteClick(LibShoppingCarList.DataBean dataBean) {
                        if (listener != null) {
                            //invalid sku删除的position都是-1
                            listener.onItemSkuAction(-1, dataBean.getId(), dataBean.getSku(), dataBean.getSkuV());
                        }
                    }

                    @Override
                    public void onContentClick(LibShoppingCarList.DataBean dataBean) {
                        if (listener != null) {
                            listener.onItemClick(-1, dataBean);
                        }
                    }
                });
                break;
            case 311://可购买的数据
                NormalHolder normalHolder = (NormalHolder) holder;
                // The NormalHolder constructor sets normalAdapter, so this check only matters if
                // binding ever ran without that holder having been created.
                if (normalAdapter != null) {
                    normalAdapter.setItems(mBuyDatas);
                    normalAdapter.setActionListener(new ShoppingCartAdapter.CartActionListener() {
                        @Override
                        public void onItemClick(int position, LibShoppingCarList.DataBean dataBean) {
                            //子item点击--跳转到商品详情
                            if (listener != null) {
                                listener.onItemClick(position, dataBean);
                            }
                        }

                        @Override
                        public void onCheckToggle(int position, boolean isChecked) {
                            if (listener != null) {
                                listener.onItemCheckChanged(position, isChecked);
                            }
                        }

                        @Override
                        public void onDelete(int position, int deleteId, String sku, String skuV) {
                            if (listener != null) {
                                listener.onItemSkuAction(position, deleteId, sku, skuV);
                            }
                        }

                        // The child's callbacks map onto differently named listener methods:
                        // onNumAdd goes to onItemAction, onNumReduce to onItemIncrease and
                        // onNumChange to onItemDecrease. Implementers must follow this mapping,
                        // not the names.
                        @Override
                        public void onNumAdd(int position, int shop_id, int num, ShoppingCartAdapter.CartViewHolder viewHolder, String sku, String skuV) {
                            if (listener != null) {
                                listener.onItemAction(position, shop_id, num, viewHolder, sku, skuV);
                            }
                        }

                        @Override
                        public void onNumReduce(int position, int shop_id, int num, ShoppingCartAdapter.CartViewHolder viewHolder, String sku, String skuV) {
                            if (listener != null) {
                                listener.onItemIncrease(position, shop_id, num, viewHolder, sku, skuV);
                            }
                        }

                        @Override
                        public void onNumChange(int position, int shop_id, int num, ShoppingCartAdapter.CartViewHolder viewHolder, String sku, String skuV) {
                            if (listener != null) {
                                listener.onItemDecrease(position, shop_id, num, viewHolder, sku, skuV);
                            }
                        }

                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to the child's setAllEditable. setAllSelectedState below is the one that calls the
     * child's setAllChecked.
     */
    public void setAllChecked(boolean isAllCheck) {
        if (normalAdapter != null) {
            normalAdapter.setAllEditable(isAllCheck);
        }
    }

    public void setAllSelectedState(boolean isAllSelected) {
        if (normalAdapter != null) {
            normalAdapter.setAllChecked(isAllSelected);
        }
    }

    /**
     * Only asks the child to refresh its summary; nothing is removed from mBuyDatas here.
     */
    public void removeSelected() {
        if (normalAdapter != null) {
            normalAdapter.refreshSummary();
        }
    }

    /**
     * Returns null, not an empty list, while no purchasable section exists, so callers must check
     * for null.
     */
    public ArrayList<LibShoppingCarList.DataBean> getSelectedItems() {
        if (normalAdapter != null) {
            return normalAdapter.getCheckedItems();
        }
        return null;
    }

    /**
     * Total comes from the child's getFreight and the saved amount from its calculateFreight; both
     * are 0 without a purchasable section.
     */
    public float getTotalPrice() {
        if (normalAdapter != null) {
            return normalAdapter.getFreight();
        }
        return 0f;
    }

    public float getSavedPrice() {
        if (normalAdapter != null) {
            return normalAdapter.calculateFreight();
        }
        return 0f;
    }

    public void setItemChecked(int position, boolean isChecked) {
        if (normalAdapter != null) {
            normalAdapter.setItemChecked(position, isChecked);
        }
    }

    /**
     * The position and holder come from the child's earlier callbacks and are passed back
     * unchanged.
     */
    public void updateItemCount(int position, int count, ShoppingCartAdapter.CartViewHolder viewHolder) {
        if (normalAdapter != null) {
            normalAdapter.updateAmount(position, count, viewHolder);
        }
    }

    public void setListener(ShoppingCartListener listener) {
        this.listener = listener;
    }

    /**
     * 可购买的商品holder
     */
    class NormalHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        /**
         * Each construction replaces normalAdapter, so the delegating methods always reach the
         * adapter of the most recently created purchasable holder.
         */
        public NormalHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_shopping_car_n);
            // Vertical scrolling is turned off so the nested list leaves scrolling to the outer
            // list.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            normalAdapter = new ShoppingCartAdapter(mContext, ivSelectAll, tvTotalPrice, tvGoPay);
            recyclerView.setAdapter(normalAdapter);
            recyclerView.addItemDecoration(new ListItemSpacingDecoration(mContext));
        }
    }

    /**
     * 无法购买的商品
     */
    class InvalidHolder extends RecyclerView.ViewHolder {
        private LinearLayout recyclerView;
        private RecyclerView recyclerViewInvalid;
        private TextView tv_clear_invalid_shop;
        private InvalidItemAdapter invalidAdapter;

        public InvalidHolder(View itemView) {
            super(itemView);
            recyclerView = (LinearLayout) itemView.findViewById(R.id.ll_root);
            tv_clear_invalid_shop = (TextView) itemView.findViewById(R.id.tv_clear_invalid_shop);
            recyclerViewInvalid = (RecyclerView) itemView.findViewById(R.id.rv_shopping_car_i);

            recyclerViewInvalid.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The nested adapter is made once per holder; onBindViewHolder gives it items and a
            // listener each time.
            invalidAdapter = new InvalidItemAdapter(mContext);
            recyclerViewInvalid.setAdapter(invalidAdapter);
            recyclerViewInvalid.addItemDecoration(new ListItemSpacingDecoration(mContext));
            //隐藏tv_clear_invalid_shop
            tv_clear_invalid_shop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Single receiver for events from both sections; unpurchasable rows report position -1 to
     * onItemSkuAction and onItemClick.
     */
    public interface ShoppingCartListener {

        void onEmptyAction();

        void onItemAction(int position, int shop_id, int num, ShoppingCartAdapter.CartViewHolder viewHolder, String sku, String skuV);

        void onItemSkuAction(int position, int deleteId, String sku, String skuV);

        void onItemClick(int position, LibShoppingCarList.DataBean dataBean);

        void onItemCheckChanged(int position, boolean isChecked);

        void onItemIncrease(int position, int shop_id, int num, ShoppingCartAdapter.CartViewHolder viewHolder, String sku, String skuV);

        void onItemDecrease(int position, int shop_id, int num, ShoppingCartAdapter.CartViewHolder viewHolder, String sku, String skuV);
    }
}
