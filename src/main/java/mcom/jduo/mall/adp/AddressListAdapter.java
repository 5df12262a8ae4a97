/*
 * Shows a list of addresses in a RecyclerView and builds each row entirely in code in the holder
 * constructor. setItems swaps in a new list and rebinds every row. bindItem fills in name, phone
 * and the full address, then shows either the school tag or the edit icon. Row and icon clicks go
 * to one OnAddressClickListener with the item, its position and a tag string, "item" or "edit". A
 * null list counts as empty, and if no listener is set, clicks do nothing.
 */
package mcom.jduo.mall.adp;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarex.ThemeColors;
import com.valtarex.utils.CreateViewUtil;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.BaseImageView;
import com.valtarex.views.BaseLinearLayout;
import com.valtarex.views.BaseRelativeLayout;

import java.util.HashMap;
import java.util.List;

import mcom.jduo.R;
import mcom.jduo.mall.bean.AddressListModel;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {

    /**
     * Used to build every view in the holders and to read the address prefix string.
     */
    private Context context;

    /**
     * Kept by reference from setItems, not copied. It is null until then, and getItemCount reports
     * that as 0 rows.
     */
    private List<AddressListModel.DataBean> items;

    /**
     * May stay null; each click handler checks it before calling.
     */
    private OnAddressClickListener listener;

    public AddressListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row has the same code-built layout, so viewType and parent are not used. The
        // holder constructor sets the row's own layout params.
        return new AddressViewHolder(new BaseRelativeLayout(context));
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a slot keeps its id after setItems even when it shows a
        // different address.
        return position;
    }

    /**
     * An inner class, not static, so it can read the adapter's context. All child views are built
     * once here, and each bind only changes their contents.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView phoneView;
        private AppCompatTextView schoolTagView;
        private TextView addressView;
        private ImageView editIconView;

        public AddressViewHolder(BaseRelativeLayout itemView) {
            super(itemView);

            ParamsUtil paramsUtil = ParamsUtil.Companion.getLazyInstance();
            CreateViewUtil createViewUtil = CreateViewUtil.Companion.getInstance();

            paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypePlain(), itemView, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue());
            itemView.setBackgroundColor(ThemeColors.INSTANCE.getColorWhite());

            // This one map is shared by every view below. setRelativeRules and
            // setRelativeRulesOnly empty it after each call, so each view receives only the rules
            // put for it: the divider is handed only ALIGN_PARENT_BOTTOM. The value -1 is
            // RelativeLayout.TRUE.
            HashMap<Integer, Integer> rulesMap = new HashMap<>();
            // Both paddings are scaled from 30 design units. The divider reuses horizontalPadding
            // so it starts in line with the text.
            int horizontalPadding = paramsUtil.getWidthPx(30.0f);
            int verticalPadding = paramsUtil.getHeightPx(30.0f);

            // The edit icon is built and added first because the content layout's LEFT_OF rule
            // refers to its id.
            editIconView = new BaseImageView(context);
            editIconView.setImageResource(R.drawable.address_edit);
            rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // The icon view is a square 100 width units on each side. Its padding of 20 scaled
            // units on every side puts space around the drawable inside that square.
            int iconWidth = paramsUtil.getWidthPx(100.0f);
            int minPad = paramsUtil.getMinScaledPx(20.0f);
            editIconView.setPadding(minPad, minPad, minPad, minPad);
            paramsUtil.setRelativeRules(editIconView,
                    iconWidth,
                    iconWidth,
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getWidthPx(20.0f),
                    paramsUtil.getUndefinedValue(),
                    rulesMap);
            itemView.addView(editIconView);

            BaseLinearLayout contentLayout = new BaseLinearLayout(context);
            contentLayout.setVertical();
            contentLayout.setGravity(Gravity.CENTER_VERTICAL);
            // Only LEFT_OF reaches the content layout, so it fills the width to the left of the
            // icon while the icon stays at the right edge.
            rulesMap.put(RelativeLayout.LEFT_OF, editIconView.getId());
            paramsUtil.setRelativeRulesOnly(contentLayout,
                    paramsUtil.getMatchParent(),
                    paramsUtil.getWrapContent(),
                    rulesMap);
            contentLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            itemView.addView(contentLayout);

            BaseLinearLayout nameLayout = new BaseLinearLayout(context);
            nameLayout.setHorizontal();
            nameLayout.setGravity(Gravity.CENTER_VERTICAL);
            contentLayout.addView(nameLayout);

            nameView = createViewUtil.createSingleLineText(context, 0xFF505050, paramsUtil.getWidthPx(28f), null);
            // A weight of 0 keeps the name at its own width, so the phone and tag follow straight
            // after it.
            paramsUtil.setLinearWeightParams(nameView, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), 0.0f);
            nameLayout.addView(nameView);

            phoneView = createViewUtil.createSingleLineText(context, 0xFF505050, paramsUtil.getWidthPx(28f), null);
            paramsUtil.setLinearLayoutParams(phoneView,
                    paramsUtil.getWrapContent(),
                    paramsUtil.getWrapContent(),
                    paramsUtil.getWidthPx(20),
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue());
            nameLayout.addView(phoneView);

            // The tag has fixed text, a fixed 108 by 36 unit box with a stroked background, and a
            // 20-unit gap before it.
            schoolTagView = createViewUtil.createSingleLineText(context, 0xFF7389A2, paramsUtil.getScaleWidth(20.0f), TextUtils.TruncateAt.END);
            schoolTagView.setText("所在校区");
            schoolTagView.setGravity(Gravity.CENTER);
            paramsUtil.setLinearLayoutParams(schoolTagView,
                    paramsUtil.getWidthPx(108),
                    paramsUtil.getHeightPx(36),
                    paramsUtil.getWidthPx(20),
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue());
            paramsUtil.setStrokeBackground(schoolTagView,
                    0xFFF0F5FA,
                    0xFFDAE4ED,
                    paramsUtil.getScaleHeight(18.0f),
                    paramsUtil.getScaleWidth(2.0f),
                    false);
            nameLayout.addView(schoolTagView);
            // Hidden by default; bindItem shows it only for school addresses.
            schoolTagView.setVisibility(View.GONE);

            // Passed 2 and TruncateAt.END, so a long address is cut off at its end. It sits 15
            // height units below the name row.
            addressView = createViewUtil.createTextView(context, 0xFF9B9BA5, paramsUtil.getWidthPx(28), 2, TextUtils.TruncateAt.END);
            paramsUtil.setLinearLayoutParams(addressView,
                    paramsUtil.getWrapContent(),
                    paramsUtil.getWrapContent(),
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getHeightPx(15),
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue());
            contentLayout.addView(addressView);

            // A divider 1 height unit tall, pinned to the bottom of the row.
            View dividerView = new View(context);
            dividerView.setBackgroundColor(0xFFF1F1F1);
            rulesMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            paramsUtil.setRelativeRules(dividerView,
                    paramsUtil.getMatchParent(),
                    paramsUtil.getHeightPx(1),
                    horizontalPadding,
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue(),
                    rulesMap);
            itemView.addView(dividerView);
        }
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and rebinds all rows. There is no diff, so every visible row is
     * redrawn.
     */
    public void setItems(List<AddressListModel.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Fills one holder. Any exception thrown while binding is printed and swallowed, so that row
     * may be left partly filled while the list keeps running.
     */
    private void bindItem(AddressViewHolder holder, int position) {
        try {
            if (this.items != null && this.items.size() > 0) {
                final AddressListModel.DataBean item = this.items.get(position);
                // A null entry is skipped, so the reused holder keeps whatever text and click
                // handlers it showed before.
                if (item != null) {
                    String strAddress = item.getAddress();
                    String strName = item.getName();
                    String strPhone = item.getPhone();
                    String strProvince = item.getProvince();
                    String strCity = item.getCity();
                    String strArea = item.getArea();

                    holder.nameView.setText(strName);
                    holder.phoneView.setText(strPhone);

                    // The parts are joined after the localized prefix with no separator, and a
                    // null part becomes the text "null" through string concatenation. With
                    // province "P", city "C", area "A" and address "X", the text is the prefix
                    // followed by "PCAX".
                    String addressStr = context.getString(R.string.basetxt_receipt_address1513) + strProvince + strCity + strArea + strAddress;

                    holder.addressView.setText(addressStr);

                    int isSchool = item.getIsSchool();

                    // Both views are set in each branch because holders are reused. A school row
                    // (value 1) shows the tag and hides the edit icon, and any other value does
                    // the opposite, so school addresses offer no edit click.
                    if (isSchool == 1) {//校区
                        holder.schoolTagView.setVisibility(View.VISIBLE);
                        holder.editIconView.setVisibility(View.GONE);
                    } else {
                        holder.schoolTagView.setVisibility(View.GONE);
                        holder.editIconView.setVisibility(View.VISIBLE);
                    }

                    // Handlers are replaced on every bind and capture the item and position from
                    // that bind. setItems rebinds all rows, which refreshes them.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClick(item, position, "item");
                        }
                    });

                    holder.editIconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClick(item, position, "edit");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tag is "item" for a click on the row and "edit" for a click on the edit icon. position is
     * the adapter position at the time of the bind.
     */
    public interface OnAddressClickListener {
        void onItemClick(AddressListModel.DataBean bean, int position, String tag);
    }
}
