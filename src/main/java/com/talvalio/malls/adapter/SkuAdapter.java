/*
 * Shows a product's SKU choices as labels inside a single LabelsView row and reports the user's
 * choice. setSkus stores the list and rebinds. On each label click the adapter reads the
 * LabelsView selection and passes the SKU at the first selected index to SkuSelectListener, or
 * null when nothing is selected.
 */
package com.talvalio.malls.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.talvalio.R;
import com.melvolor.models.LibGoodsSku;

import java.util.List;

public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.SkuViewHolder> {
    private Context context;
    private List<LibGoodsSku.DataBean> skus;
    private SkuSelectListener listener;

    class SkuViewHolder extends RecyclerView.ViewHolder {
        private LabelsView labelsView;

        public SkuViewHolder(View itemView) {
            super(itemView);
            labelsView = itemView.findViewById(R.id.lv_shop_product);
        }
    }

    public SkuAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mall_shop_product, parent, false);
        return new SkuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SkuViewHolder holder, int position) {
        if (skus != null) {
            holder.labelsView.setLabels(skus, new LabelsView.LabelTextProvider<LibGoodsSku.DataBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, LibGoodsSku.DataBean data) {
                    // Each label shows the SKU's getAttrsV() text. Labels follow the order of the
                    // skus list, so a label index is also a skus index.
                    return data.getAttrsV();
                }
            });
            holder.labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // Reads the selection after the click instead of using the clicked label. When
                    // the selection is empty, null is reported; otherwise only the first entry of
                    // the returned list is used.
                    List<Integer> selectedPosition = holder.labelsView.getSelectLabels();
                    if (selectedPosition != null && selectedPosition.size() > 0) {
                        if (listener != null) {
                            listener.onSkuSelected(skus.get(selectedPosition.get(0)));
                        }
                    } else {
                        if (listener != null) {
                            listener.onSkuSelected(null);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Any non-null list, even an empty one, gives one row; binding an empty list clears the
        // labels.
        return skus == null ? 0 : 1;
    }

    public void setSkus(List<LibGoodsSku.DataBean> skus) {
        this.skus = skus;
        notifyDataSetChanged();
    }

    public void setOnSkuSelectListener(SkuSelectListener listener) {
        this.listener = listener;
    }

    /**
     * sku is null when no label is selected.
     */
    public interface SkuSelectListener {
        void onSkuSelected(LibGoodsSku.DataBean sku);
    }
}
