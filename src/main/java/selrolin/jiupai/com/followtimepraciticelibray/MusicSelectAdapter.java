/*
 * Shows the names from a list of MusicLocalModel in a RecyclerView and tracks one selected row.
 * setData replaces the list and the selected index, then redraws all rows. bindItem draws each
 * row, turning the selected one blue with its tag shown and the others gray with the tag hidden,
 * and remembers the selected row's holder. A click on a different row grays the remembered holder,
 * highlights the clicked one, stores its index and calls the OnItemSelectedListener.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.display.ScreenUtils;
import app.display.ViewUtils;

import com.quanebex.baselibray.models.MusicLocalModel;

import java.util.List;

/**
 * 选择乐曲列表
 */

public class MusicSelectAdapter extends RecyclerView.Adapter<MusicSelectAdapter.SelectItemHolder> {
    private Context context;
    private List<MusicLocalModel> musicList;
    private OnItemSelectedListener listener;
    /**
     * Set by updateItemState and by a click; a click uses it to gray the previous row without
     * rebinding the list.
     */
    private SelectItemHolder selectedHolder;//原来已选中的Item
    /**
     * -1 means no selection, since no bound position is ever negative.
     */
    private int selectedPosition = -1;
    private int screenWidth;
    private int screenHeight;
    private int itemHeight;

    /**
     * The context must be an Activity, because it is cast to one to read the screen width and
     * height that the holders later scale their sizes from.
     */
    public MusicSelectAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth((Activity) context);
        screenHeight = ScreenUtils.getScreenHeight((Activity) context);
        itemHeight = (int) ViewUtils.scaleWidth720(46, screenHeight);
    }

    private void bindItem(final SelectItemHolder holder, final int position) {

        if (getItemCount() > 0) {
            if (musicList != null && musicList.size() > 0) {
                // The divider is hidden only on the last row of a list with at least two rows, so
                // a single row at position 0 keeps its line.
                if (position > 0 && position == musicList.size() - 1) {
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                }

                String name = musicList.get(position).getName();
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                holder.nameView.setText(name);

                updateItemState(holder, position);
            }

            // The handler captures the position at bind time. A click with no listener set, or on
            // the index that is already selected, returns early, so the callback fires only on a
            // change.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || position == selectedPosition) {
                        return;
                    }
                    // The old row is grayed before the clicked row is tinted, so if both are the
                    // same recycled holder it still ends up blue.
                    if (selectedHolder != null) {
                        selectedHolder.tagView.setVisibility(View.INVISIBLE);
                        selectedHolder.nameView.setTextColor(context.getResources().getColor(R.color.gray_63));
                    }
                    selectedPosition = position;
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_4a_color));
                    holder.tagView.setVisibility(View.VISIBLE);
                    selectedHolder = holder;
                    listener.onItemSelected(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns null for a null list or a position past the end; the position must not be negative,
     * since only the upper bound is checked.
     */
    public MusicLocalModel getItem(int position) {
        if (musicList != null && position < musicList.size()) {
            return musicList.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(SelectItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SelectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.tvadp_ftp_music_select, parent, false);
        return new SelectItemHolder(v);
    }

    /**
     * Any exception while reading colors or changing views is printed and swallowed, so binding
     * carries on.
     */
    public void updateItemState(SelectItemHolder holder, int position) {
        try {
            if (selectedPosition == position) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_4a_color));
                // Rebinding the selected position moves selectedHolder to this holder, which keeps
                // the click handler's reference current after scrolling.
                selectedHolder = holder;
                holder.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_63));
                holder.tagView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the index; rows show it only when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged rebinds every visible row against
     * the new list and selection.
     */
    public void setData(List<MusicLocalModel> list, int selectPosition) {
        this.musicList = list;
        this.selectedPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int selectItemIndex);
    }

    /**
     * Sizes each row once, when it is created: the content height comes from itemHeight, and the
     * margins, text size and tag size come from ViewUtils scaling of 28, 20 and 15 against the
     * screen size. rl_content must sit inside a LinearLayout and iv_tag inside a RelativeLayout,
     * or the layout-params casts throw.
     */
    class SelectItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout contentLayout;
        public TextView nameView;
        public ImageView tagView;
        public View lineView;

        public SelectItemHolder(View itemView) {
            super(itemView);

            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = itemHeight;
            layoutParams.leftMargin = (int) ViewUtils.scaleHeight1280(28, screenWidth);
            layoutParams.rightMargin = (int) ViewUtils.scaleHeight1280(28, screenWidth);
            contentLayout.setLayoutParams(layoutParams);

            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ViewUtils.scaleWidth720(20, screenHeight));
            tagView = (ImageView) itemView.findViewById(R.id.iv_tag);
            RelativeLayout.LayoutParams tagLayoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
            tagLayoutParams.height = (int) ViewUtils.scaleWidth720(15, screenHeight);
            tagLayoutParams.width = (int) ViewUtils.scaleHeight1280(15, screenWidth);
            tagView.setLayoutParams(tagLayoutParams);
            lineView = itemView.findViewById(R.id.v_line);

        }
    }
}
