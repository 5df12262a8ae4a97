/*
 * Shows a list of strings in a RecyclerView as numbered rows, each built in code as a grey text
 * line above a divider. setItems stores the list and refreshes, onCreateViewHolder builds an
 * ItemView wrapped in NomalItemViewHolder, and onBindViewHolder fills in the number and text and
 * hides the divider on the last row.
 */
package lordano.jiupai.com.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.display.LayoutUtils;

import com.quanebex.baselibray.baseui.BaseTvLinearLayout;
import com.quanebex.baselibray.baseui.BaseTvTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    public CustomizeAdapter(Context context) {
        this.context = context;
        init();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Null until setItems is called, so getItemCount reports 0 before then; setItems keeps the
     * caller's list itself rather than a copy.
     */
    private List<String> items;

    public void setItems(List<String> items) {
        if (items != null) {
            this.items = items;
        } else {
            // A null list becomes an empty one, so the adapter shows no rows instead of keeping
            // the old ones.
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    private HashMap<Integer, Integer> sizeMap = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Numbering is 1-based: position 0 holding "Milk" shows "1. Milk". A null entry skips the
        // update, so a reused row keeps whatever it showed before.
        if (getItemCount() > 0) {
            String item = items.get(position);
            if (item != null) {
                // The cast holds because onCreateViewHolder is the only place holders are made
                // here, and it always wraps an ItemView.
                ItemView itemView = ((ItemView) holder.itemView);
                itemView.textView.setText((position + 1) + ". " + item);
                // Only the last row drops its divider: with three items, positions 0 and 1 show it
                // and position 2 hides it. The VISIBLE branch is needed because a row hidden as
                // the last one can be reused at another position.
                if (position == getItemCount() - 1) {
                    itemView.divider.setVisibility(View.GONE);
                } else {
                    itemView.divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView view = new ItemView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NomalItemViewHolder(view);
    }

    /**
     * Row view: a vertical LinearLayout filling this RelativeLayout, holding the text and then the
     * divider beneath it. It is an inner class so it can pass the adapter's sizeMap to
     * LayoutUtils.
     */
    public class ItemView extends RelativeLayout {


        private BaseTvTextView textView;
        private View divider;

        public ItemView(Context context) {
            super(context);
            LinearLayout layout = new BaseTvLinearLayout(context).vertical();
            LayoutUtils.setRelativeLayoutRules(layout,
                    LayoutUtils.MATCH_PARENT,
                    LayoutUtils.WRAP_CONTENT,
                    LayoutUtils.NO_MARGIN,
                    LayoutUtils.NO_MARGIN,
                    LayoutUtils.NO_MARGIN,
                    LayoutUtils.NO_MARGIN,
                    sizeMap);
            addView(layout);

            textView = new BaseTvTextView(context).withGravity(Gravity.CENTER_VERTICAL);
            LayoutUtils.setLinearLayoutParams(textView,
                    LayoutUtils.WRAP_CONTENT,
                    LayoutUtils.WRAP_CONTENT,
                    LayoutUtils.NO_MARGIN,
                    LayoutUtils.NO_MARGIN,
                    LayoutUtils.NO_MARGIN,
                    LayoutUtils.NO_MARGIN);
            LayoutUtils.setTextStyleScaled(textView, 0xFF666666, 40.0F);
            layout.addView(textView);


            divider = new View(context);
            LayoutUtils.setLinearLayoutParams(divider, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(8.0F), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
            layout.addView(divider);


        }
    }

    private void init() {

    }

    public class NomalItemViewHolder extends RecyclerView.ViewHolder {

        public NomalItemViewHolder(ItemView view) {
            super(view);
        }
    }
}
