/*
 * Shows ten fixed cards, each built in code and showing the same drawable. A click on any card
 * calls the listener without a position or id.
 */
package com.talvalio.adapter_common;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.TitleBarUtils;
import com.talvalio.R;

public class TeacherTrainingActAdapter extends RecyclerView.Adapter<TeacherTrainingActAdapter.PlaceholderViewHolder> {
    private Context context;
    private OnPlaceholderClickListener listener;

    public TeacherTrainingActAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final PlaceholderViewHolder holder, final int position) {
        // The position is not used; every row shows the same drawable.
        holder.image.setImageResource(R.drawable.zhanwei_juxing);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick();
            }
        });
    }

    @NonNull
    @Override
    public PlaceholderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No XML layout is inflated; the view holder sizes this layout and adds the image.
        RelativeLayout layout = new RelativeLayout(context);
        return new PlaceholderViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        // Always ten rows, with no backing data.
        return 10;
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView image;

        public PlaceholderViewHolder(RelativeLayout itemView) {
            super(itemView);
            // The width is 710 dp in pixels. The height comes from ClickUtils.scaleValue(width,
            // 210, 710), and the side margins are 20 dp.
            int width = (int) TitleBarUtils.dp2px(context, 710.0F);
            int height = (int) ClickUtils.scaleValue(width, 210.0F, 710.0F);
            int margin = (int) TitleBarUtils.dp2px(context, 20.0F);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = width;
            lp.height = height;
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            // Start and end margins exist only from API 17; older versions rely on the left and
            // right margins set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                lp.setMarginStart(margin);
                lp.setMarginEnd(margin);
            }
            itemView.setLayoutParams(lp);
            //image
            image = new AppCompatImageView(context);
            // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the image is meant to
            // fill the card.
            ClickUtils.setLayoutSize(image, -1, -1);
            // CENTER_CROP fills the card and crops any overflow instead of letterboxing.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.addView(image);
        }
    }

    public interface OnPlaceholderClickListener {
        void onItemClick();
    }
}
