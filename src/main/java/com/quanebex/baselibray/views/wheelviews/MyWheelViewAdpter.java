/*
 * Adapter for MyWheelView that builds every row in code and switches rows between a normal and a
 * selected text style. onCreateViewHolder makes a fixed-size RelativeLayout holding a centred
 * TextView with an ImageView over it, found again by fixed ids in the holder. onBindViewHolder
 * fills the text, wires clicks to WheelItemListener.onItemClick and fires onFirstBind once. The
 * wheel calls setNormalStyle, setSelectedStyle and switchHighlight as the selection moves. Text
 * sizes are pixel values.
 */
package com.quanebex.baselibray.views.wheelviews;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.baselibray.models.MyWheelViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyWheelViewAdpter extends RecyclerView.Adapter<MyWheelViewAdpter.MyWheelViewHolder> {
    private int itemWidth;
    private int itemHeight;
    private int selectedTextColor;
    private int normalTextColor;
    private float selectedTextSize;
    private float normalTextSize;

    private List<MyWheelViewModel> items;
    private Context context;
    /**
     * Fixed ids let MyWheelViewHolder find both children with findViewById.
     */
    private final int textViewId = 1596520511;
    private final int imageViewId = 1596520512;
    private WheelItemListener listener;
    /**
     * Guards onFirstBind so it fires at most once per adapter instance.
     */
    private boolean readyNotified;


    public MyWheelViewAdpter(Context context, int itemW, int itemH, int selectedColor, int normalColor, float selectTxtSize, float normalTxtSize) {
        this.context = context;
        this.itemWidth = itemW;
        this.itemHeight = itemH;
        this.selectedTextColor = selectedColor;
        this.normalTextColor = normalColor;
        this.selectedTextSize = selectTxtSize;
        this.normalTextSize = normalTxtSize;
        //默认未进行适配回调
        readyNotified = false;

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null for a missing list or for a position at or past the end.
     */
    public MyWheelViewModel getItem(int position) {
        return (items != null && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public void onBindViewHolder(MyWheelViewHolder holder, final int position) {

        if (items != null && items.size() > 0) {
            final MyWheelViewModel model = items.get(position);
            if (model != null) {
                holder.textView.setText(model.getName());
                // The click reports the position captured at bind time together with that row's
                // model.
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(position, model);
                        }
                    }
                });
            }
            // Runs after the first non-empty bind only; the flag is set even with no listener, so
            // a listener attached after that bind never gets onFirstBind.
            if (!readyNotified) {
                if (listener != null) listener.onFirstBind();
            }
            readyNotified = true;

        }

    }

    @Override
    public MyWheelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RelativeLayout convertView = new RelativeLayout(context);

        // Every row takes the fixed itemWidth by itemHeight size given to the constructor,
        // whatever the parent's size.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        convertView.setLayoutParams(layoutParams);

        TextView textView = new TextView(context);
        textView.setId(textViewId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        // Size is in pixels; new rows start in the normal style.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        textView.setTextColor(normalTextColor);
        textView.setGravity(Gravity.CENTER);
        convertView.addView(textView);

        ImageView imageView = new ImageView(context);
        imageView.setId(imageViewId);
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        convertView.addView(imageView);
        return new MyWheelViewHolder(convertView);
    }

    /**
     * Normal is applied before selected, so passing the same holder twice leaves it selected; null
     * holders are skipped.
     */
    public void switchHighlight(RecyclerView.ViewHolder lastViewHolder, RecyclerView.ViewHolder cuurentViewHolder) {

        setNormalStyle(lastViewHolder);
        setSelectedStyle(cuurentViewHolder);
    }

    /**
     * 设置数据
     *
     * @param items
     */
    public void setItems(List<MyWheelViewModel> items) {
        // Keeps the caller's list itself, which MyWheelView has already padded, or an empty list
        // for null; no notify call is made here.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    /**
     * 设置适配器监听
     *
     * @param listener
     */
    public void setListener(WheelItemListener listener) {
        this.listener = listener;
    }

    /**
     * 设置默认样式
     *
     * @param holder
     */
    public void setNormalStyle(RecyclerView.ViewHolder holder) {
        // Null holders are ignored, and only the text size and colour change.
        if (holder != null) {
            MyWheelViewHolder myWheelViewHolder = (MyWheelViewHolder) holder;
            myWheelViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            myWheelViewHolder.textView.setTextColor(normalTextColor);
        }
    }

    /**
     * 设置选中样式
     *
     * @param holder
     */
    public void setSelectedStyle(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            MyWheelViewHolder myWheelViewHolder = (MyWheelViewHolder) holder;
            myWheelViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            myWheelViewHolder.textView.setTextColor(selectedTextColor);
        }
    }

    /**
     * 设置适配器的viewHolder
     */
    public class MyWheelViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;

        /**
         * Looks the children up by the ids set in onCreateViewHolder, so it only works with rows
         * built there.
         */
        public MyWheelViewHolder(View convertView) {
            super(convertView);
            textView = (TextView) convertView.findViewById(textViewId);
            imageView = (ImageView) convertView.findViewById(imageViewId);
        }
    }
}
