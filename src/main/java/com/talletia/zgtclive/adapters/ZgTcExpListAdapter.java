/*
 * Shows a list of expression images, with one ImageView per item loaded from the item's URL.
 * Tapping an item sends an ImSender message that carries the item's id and the item itself, then
 * tells the optional OnExpressionClickListener which position was tapped.
 */
package com.talletia.zgtclive.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.valtarex.utils.ParamsUtil;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;

import java.util.List;

public class ZgTcExpListAdapter extends RecyclerView.Adapter<ZgTcExpListAdapter.ExpViewHolder> {

    private Context context;
    private List<ZgTcExpressionListBean.DataBean> expressions;
    private int spacing;
    private OnExpressionClickListener listener;

    public ZgTcExpListAdapter(Context context, List<ZgTcExpressionListBean.DataBean> expressions) {
        this.context = context;
        this.expressions = expressions;
        this.spacing = DensityUtils.dp2px(context, 5);
    }

    @Override
    public int getItemCount() {
        return expressions == null ? 0 : expressions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExpViewHolder holder, int position) {
        bindExpression(holder, position);
    }

    private void bindExpression(ExpViewHolder holder, int position) {

        // Binds nothing when the list is null or empty or the item is null. A recycled holder then
        // keeps its previous image and click listener.
        if (expressions != null && expressions.size() > 0) {

            ZgTcExpressionListBean.DataBean bean = expressions.get(position);
            if (bean != null) {

                ImageLoader2.loadScaledImage(context, holder.image, bean.getUrl(),
                        holder.image.getWidth(), 0);
                final String id = bean.getId();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The bean goes into the bundle under "exp_key", and the id is sent as a
                        // string with message code 3142.
                        bundle.putSerializable("exp_key", bean);
                        ImSender.getInstance().send(3142, "" + id, bundle);
                        if (listener != null) {
                            // position is the value captured at bind time, not the holder's
                            // current adapter position.
                            listener.onExpressionClick(position);
                        }
                    }
                });
            }

        }
    }

    @NonNull
    @Override
    public ExpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExpViewHolder(new LinearLayout(context));
    }

    public interface OnExpressionClickListener {
        void onExpressionClick(int position);
    }

    public void setOnExpressionClickListener(OnExpressionClickListener listener) {
        this.listener = listener;
    }

    class ExpViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public ExpViewHolder(LinearLayout itemView) {
            super(itemView);
            // Sizes come from ParamsUtil height scaling, giving a square image with the same
            // margin on all four sides.
            ParamsUtil mParamsUtil = ParamsUtil.Companion.getLazyInstance();

            image = new ImageView(context);
            int imageSize = mParamsUtil.getHeightPx(74f);
            int imageMargin = mParamsUtil.getHeightPx(20f);
            mParamsUtil.setLinearLayoutParams(image, imageSize, imageSize, imageMargin, imageMargin, imageMargin, imageMargin);

            itemView.addView(image);
        }
    }
}
