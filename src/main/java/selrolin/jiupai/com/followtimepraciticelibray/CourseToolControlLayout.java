/*
 * Lays out tool buttons that each pair an icon with a label, and reports taps on them to
 * CallbackRegistry under the "CourseToolConfig" key. Sizes are scaled once in the constructor, and
 * every BtmIvTv reads them through its owner reference. BtmIvTv.setData rebuilds a button from an
 * ItemModel, which supplies the button's id, images, colours and starting selection. Selection
 * changes come only from selectById, which marks the matching child and clears the rest. A tap
 * only reports the current flag and never flips it.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.display.LayoutUtils;
import app.prefs.CallbackRegistry;

import com.quanebex.baselibray.baseui.BaseTvImageView;
import com.quanebex.baselibray.baseui.BaseTvTextView;
import com.zalrabex.billing.utils.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;

public class CourseToolControlLayout extends RelativeLayout {

    private final String TAG = "CourseToolControlLayout";
    private LinearLayout container;
    private Context context;

    private int textLeft = 0, textTop = 0;
    private int iconWidth = 0, iconHeight = 0, textGap = 0, itemGap = 0;
    private int iconPaddingX = 0, iconPaddingY = 0;

    private HashMap<Integer, Integer> selectionMap = new HashMap<>();


    public CourseToolControlLayout(Context context) {
        super(context);
        this.context = context;
        // initDimens runs here because buildViews later reads iconWidth and iconHeight from this
        // instance.
        initDimens();

    }


    /**
     * Every size passes through the same LayoutUtils.scaleWidthPx call, so the 80 by 80 icon input
     * stays square after scaling.
     */
    private void initDimens() {
        textLeft = LayoutUtils.scaleWidthPx(110.0F);
        textTop = LayoutUtils.scaleWidthPx(103.0F);
        iconWidth = LayoutUtils.scaleWidthPx(80.0F);
        iconHeight = LayoutUtils.scaleWidthPx(80.0F);
        textGap = LayoutUtils.scaleWidthPx(22.0F);
        iconPaddingX = LayoutUtils.scaleWidthPx(15.0F);
        iconPaddingY = LayoutUtils.scaleWidthPx(15.0F);
    }

    /**
     * Does nothing unless type is 10000 and container is set. Each BtmIvTv child is matched by
     * view id, which buildViews copies from ItemModel.id. With ids 3, 5 and 7 and id 5, the middle
     * button is selected and the other two are deselected. If no id matches, all of them end up
     * deselected, and other child types are skipped.
     */
    public void selectById(int type, int id) {
        if (type == 10000 && container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view != null) {
                    if (view instanceof BtmIvTv) {
                        if (view.getId() == id) {
                            ((BtmIvTv) view).select();
                        } else {
                            ((BtmIvTv) view).deselect();
                        }
                    }
                }
            }
        }
    }


    /**
     * Data for one button. setSelectedStatus uses isS to choose sIv or nIv for the image and sC or
     * nC for the label colour.
     */
    public class ItemModel implements Serializable {
        String nameCH;
        String nameEN;
        int sIv, nIv, sC, nC;
        int x, y, w, h;
        boolean isS;
        int id;
        int parentId;

        public ItemModel() {
        }

        public void setData(int id, int sC, int nC) {
            this.id = id;
            this.sC = sC;
            this.nC = nC;
        }

        public void setExtraStus(boolean isS, int parentId) {
            this.isS = isS;
            this.parentId = parentId;
        }

        public void setIcon(int sIv, int nIv) {
            this.sIv = sIv;
            this.nIv = nIv;
        }

        public void setName(String nameCH, String nameEN) {
            this.nameCH = nameCH;
            this.nameEN = nameEN;
        }

        public void setPosition(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }

    /**
     * Inner class, so each instance needs an enclosing CourseToolControlLayout for its context and
     * sizes.
     */
    public class BtmIvTv extends LinearLayout {
        private BaseTvImageView iconView;
        private BaseTvTextView labelView;
        private ItemModel item;
        CourseToolControlLayout owner = CourseToolControlLayout.this;

        protected BtmIvTv() {
            super(CourseToolControlLayout.this.context);
        }

        private void buildViews() {
            // The id mirrors item.id so that selectById can find this button.
            setId(item.id);
            iconView = new BaseTvImageView(owner.context);
            LayoutUtils.setLinearLayoutParams(iconView, owner.iconWidth, owner.iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
            addView(iconView);
            labelView = new BaseTvTextView(owner.context).withGravity(Gravity.CENTER);
            LayoutUtils.setLinearLayoutParams(labelView, LayoutUtils.MATCH_PARENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, -LayoutUtils.scaleWidthPx(11.0F), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
            LayoutUtils.setTextStyleScaled(labelView, 0xFF73737D, 16.0F);
            labelView.withText(item.nameCH);
            addView(labelView);
            // Runs after both views exist and at once replaces the grey set above with sC or nC.
            setSelectedStatus(item.isS);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that CommonUtils.isFastClickA(500) flags are dropped. The message holds
                    // parentId, id and isS as 1 or 0, with isS read at tap time.
                    if (!CommonUtils.isFastClickA(500)) {
                        CallbackRegistry.sendMessage("CourseToolConfig", item.parentId, item.id, (item.isS ? 1 : 0), "");
                    }
                }
            });

        }

        /**
         * Sets the model flag as well, so the next tap message carries 1.
         */
        public void select() {
            item.isS = true;
            setSelectedStatus(true);
        }

        public void deselect() {
            item.isS = false;
            setSelectedStatus(false);
        }

        public void setData(ItemModel item) {
            this.item = item;
            // Clearing first keeps repeated setData calls from stacking extra icons and labels.
            removeAllViews();
            buildViews();
        }


        public void setSelectedStatus(boolean selectedStatus) {
            // If this is called before setData, the null view or item throws, and the exception is
            // printed instead of propagating.
            try {
                if (selectedStatus) {
                    labelView.setTextColor(item.sC);
                    iconView.withImageResource(item.sIv);
                } else {
                    labelView.setTextColor(item.nC);
                    iconView.withImageResource(item.nIv);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

}
