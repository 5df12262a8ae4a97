/*
 * A RecyclerView adapter that lists lesson resources as rows with a 1-based number, a name and a
 * description that is hidden when empty. setItems replaces the list and the selected position
 * together and rebinds every row. When a selection exists, the selected row gets the highlight
 * colours and the other rows are greyed, and rows outside the LocalLimitManager limit also show a
 * divider overlay. Taps go to OnItemClickListener as either a new selection or a reselection. The
 * adapter never changes selectedPosition on a tap, so the highlight moves only when the caller
 * calls setItems again.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.display.LayoutUtils;
import app.display.ViewUtils;
import app.localdata.LocalLimitManager;
import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter<CourseDetailAdapter.ItemViewHolder> {

    private List<LessonsModel.DataBean.ResourceBean> items;
    private OnItemClickListener listener;
    private Context context;
    /**
     * -1 (or any negative value) means nothing is selected. In that case bindItem skips all colour
     * and divider changes.
     */
    private int selectedPosition = -1;

    public CourseDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stops when the list is null or empty. A position must still be below items.size(), which
     * RecyclerView ensures because getItemCount reports that size.
     */
    private void bindItem(ItemViewHolder holder, final int position) {
        if (this.getItemCount() <= 0) return;
        if (this.items == null) return;
        if (this.items.size() <= 0) return;
        // Shown numbers are 1-based: position 0 displays "1" and position 9 displays "10".
        holder.pageNumber.setText("" + (position + 1));
        LessonsModel.DataBean.ResourceBean item = items.get(position);
        CharSequence name = item.getName();

        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (item.getReClass() == 2) {
            name = name + "";
        }

        holder.name.setText(name);
        String desc = item.getC_desc();
        item.getResource_category_id();
        // Visibility is set in both branches because row views are recycled, and a row whose
        // description was hidden earlier would otherwise stay hidden.
        if (TextUtils.isEmpty(desc)) {
            holder.desc.setVisibility(View.GONE);
        } else {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(desc);

        }

        if (selectedPosition >= 0) {
            holder.more.setVisibility(android.view.View.GONE);

            // The selected row gets its own colours and the dotv_xuhao badge, and its divider is
            // always hidden whatever the limit says.
            if (this.selectedPosition == position) {

                holder.name.setTextColor(context.getResources().getColor(R.color.blue_4a_color));
                holder.desc.setTextColor(context.getResources().getColor(R.color.blue_4a_color));
                holder.pageNumber.setTextColor(context.getResources().getColor(R.color.app_white));
                holder.pageNumber.setBackgroundResource(R.drawable.dotv_xuhao);
                holder.divider.setVisibility(View.GONE);
            } else {

                holder.name.setTextColor(context.getResources().getColor(R.color.black_63));
                holder.desc.setTextColor(context.getResources().getColor(R.color.black_63));
                holder.pageNumber.setTextColor(context.getResources().getColor(R.color.black_63));
                holder.pageNumber.setBackgroundResource(R.drawable.dotv_xuhao_hui);
                // The limit check is keyed by the row position as a string, so position 3 is
                // checked as "3". Rows inside the limit hide the divider; rows outside show it
                // with a fixed background colour.
                boolean isWithinLimit = LocalLimitManager.getInstance().isWithinLimit(position + "");
                if (isWithinLimit) {
                    holder.divider.setVisibility(View.GONE);

                } else {
                    holder.divider.setBackgroundColor(0x60ffffff);
                    holder.divider.setVisibility(View.VISIBLE);

                }
            }

        } else {
            holder.more.setVisibility(android.view.View.GONE);
        }

        // A new listener is set on every bind, and it captures this bind's position, which is the
        // value reported on the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tap is compared with selectedPosition at click time. With no selection
                    // (-1), every tap is reported as onItemSelected.
                    if (position != selectedPosition) {
                        listener.onItemSelected(position);
                    } else {
                        listener.onItemReselected(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before the first setItems.
        return this.items == null ? 0 : this.items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list reference, the same object given to setItems.
     */
    public List<LessonsModel.DataBean.ResourceBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.tvtv_item_course_detail, parent, false));
    }

    /**
     * Pass -1 to show the list without a highlight. notifyDataSetChanged rebinds all rows, so
     * colours and click handling reflect the new selection at once.
     */
    public void setItems(List<LessonsModel.DataBean.ResourceBean> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    /**
     * Sizes, margins and text sizes are all computed once per holder through
     * LayoutUtils.scaleWidthPx, so every row uses the same scaled dimensions.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView pageNumber, name, desc;
        private ImageView more;
        private View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);

            RelativeLayout rl_tv_item_course = (RelativeLayout) itemView.findViewById(R.id.rl_tv_item_course);
            rl_tv_item_course.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.scaleWidthPx(154)));

            pageNumber = (TextView) itemView.findViewById(R.id.tv_pnum);
            ViewUtils.setLinearSize(pageNumber, LayoutUtils.scaleWidthPx(74), LayoutUtils.scaleWidthPx(74));
            CommonUtils.setLinearMargins(pageNumber, LayoutUtils.scaleWidthPx(60), 10000, LayoutUtils.scaleWidthPx(40), 10000);
            pageNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.scaleWidthPx(50));
            name = (TextView) itemView.findViewById(R.id.tv_name);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.scaleWidthPx(50));
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            more = (ImageView) itemView.findViewById(R.id.iv_more);
            divider = itemView.findViewById(R.id.v_item);
        }
    }

    /**
     * onItemSelected fires for a row other than the current selection, and onItemReselected fires
     * for the row that is already selected.
     */
    public interface OnItemClickListener {
        void onItemSelected(int position);
        void onItemReselected(int position);
    }
}
