/*
 * Fills a list with ten identical placeholder cards that are built in code instead of inflated
 * from a layout. Each holder creates a RelativeLayout, sizes it from screen-scaled reference
 * values, and adds one centre-cropped image. Binding only sets the same drawable and a click
 * handler that checks the listener field before calling onPlaceholderClick.
 */
package com.talvalio.adapter;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.talvalio.R;

public class TrainingAdapter extends RecyclerView.Adapter<TrainingAdapter.PlaceholderViewHolder> {
    private Context context;
    public TrainingAdapter(Context mContext) {
        this.context = mContext;
    }

    @NonNull
    @Override
    public PlaceholderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Every new holder gets a fresh empty RelativeLayout; its size and its child image are set
        // up in the holder constructor.
        return new PlaceholderViewHolder(new RelativeLayout(context));
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceholderViewHolder holder, int position) {
        // The same drawable is used for every position, so binding ignores the position apart from
        // attaching the click handler.
        holder.image.setImageResource(R.drawable.zhanwei_juxing);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlaceholderClick();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 10 and does not depend on any data.
        return 10;
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView image;

        public PlaceholderViewHolder(RelativeLayout parent) {
            super(parent);
            // Width and margin are scaled from the 710 and 20 reference values through
            // UiUtils.scaleWidth. Height is computed from the scaled width with the 210 and 710
            // pair, so it changes whenever the width does.
            int width = (int) UiUtils.scaleWidth(context, 710.0F);
            int height = (int) ClickUtil.scaleByRatio(width, 210.0F, 710.0F);
            int margin = (int) UiUtils.scaleWidth(context, 20.0F);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.width = width;
            params.height = height;
            params.leftMargin = margin;
            params.rightMargin = margin;
            // Start and end margins exist only from API 17; left and right margins are set first
            // so older versions still get the spacing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginStart(margin);
                params.setMarginEnd(margin);
            }
            parent.setLayoutParams(params);

            // The image is the card's only child and is centre-cropped inside it.
            image = new AppCompatImageView(context);
            ClickUtil.setSize(image, -1, -1);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            parent.addView(image);
        }
    }

    /********************** OnPlaceholderClickListener **********************/
    private OnPlaceholderClickListener listener;

    public interface OnPlaceholderClickListener {
        void onPlaceholderClick();
    }

    /********************** OnPlaceholderClickListener **********************/
}
