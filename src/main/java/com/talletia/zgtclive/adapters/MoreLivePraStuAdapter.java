/*
 * Shows a list of participants, one row each, with every row's views built in code: an avatar with
 * an online overlay on top, a name, and a status icon. The status icon depends on the item's
 * status, on the viewer's identity type from LiveManager2, and on whether translation was enabled
 * when the adapter was created. setData replaces the whole list, while updateData and removeItem
 * change one row. Each of these changes dataList first and then notifies RecyclerView: with
 * item-level calls while AppFlags.isFullScreen is set, and with a full refresh otherwise. Taps on
 * a row or on its avatar reach the OnItemActionListener given to setListener, if one is set.
 */
package com.talletia.zgtclive.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.display.LayoutUtils;

import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.valtarex.ThemeColors;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.state.AppFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for a list of DataBean rows whose views are built in code. Clicks go to
 * OnItemActionListener. The kind of change notification depends on the global
 * AppFlags.isFullScreen.
 */
public class MoreLivePraStuAdapter extends RecyclerView.Adapter<MoreLivePraStuAdapter.PraStuViewHolder> {
    final float ratio = 1.5f;
    /**
     * Shared by every holder this adapter builds. Rules are only ever put into it and never
     * removed, so each view is configured with every rule added so far, including rules added
     * while building earlier holders.
     */
    HashMap<Integer, Integer> layoutRules = new HashMap<>();
    /**
     * Starts empty. setData may replace it with the caller's own list object, so later updateData
     * and removeItem calls also change that caller's list.
     */
    private List<JPLivePraStuModel.DataBean> dataList = new ArrayList<>();
    private Context context;
    private OnItemActionListener listener;
    private boolean fullScreen;
    private boolean translateEnabled;

    public MoreLivePraStuAdapter(Context context, boolean fullScreen) {
        this.context = context;
        this.fullScreen = fullScreen;
        // Read once here, so a later change in LiveManager2 has no effect on the rows until a new
        // adapter is created.
        translateEnabled = LiveManager2.getInstance().isTranslateEnabled();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 when dataList is null, else one row for each item.
     */
    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        if (AppFlags.isFullScreen) {
            return dataList.size();
        }
        // Outside full screen: one row for each item too, each row showing one item
        return dataList.size();
    }

    public List<JPLivePraStuModel.DataBean> getData() {
        return dataList;
    }

    @Override
    public void onBindViewHolder(PraStuViewHolder holder, int position) {
        try {
            // Skips positions past the end of the list. The catch keeps a failure while binding
            // one row from reaching RecyclerView's layout pass.
            if (position >= dataList.size())
                return;
            JPLivePraStuModel.DataBean model = dataList.get(position);
            // start is always true from this call, so listener callbacks from bound rows always
            // receive true.
            bindItem(holder, model, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItem(PraStuViewHolder holder, JPLivePraStuModel.DataBean model, boolean start) {
        String nickName = model.getNick_name();
        if (TextUtils.isEmpty(nickName)) {
            nickName = context.getString(com.dorlelor.R.string.basetxt_anonymous96);
        }
        int status = model.getStatus();
        String avatar = model.getHead_image();
        // Target size for loading the avatar image, the same scaled 120 used for the avatar view
        // in the holder.
        int imageSize = LayoutUtils.scaleWidthPx(120);
        int type = LiveManager2.getInstance().getIdentityType();
        int live_identity = 0;
        // Identity types 2 and 5 set live_identity. Together with translateEnabled, that switches
        // the status icon to the translation drawable for statuses 1, 2 and 3.
        if (type == 2 || type == 5) {
            live_identity = 1;
        }

        holder.nickName.setText(nickName);
        if (TextUtils.isEmpty(avatar)) {
            holder.avatar.setImageResource(R.drawable.jplive_pra_touxiangmoren);
        } else {
            ImageLoader2.loadImage(context, holder.avatar, avatar, imageSize,
                    R.drawable.jplive_pra_touxiangmoren);
        }
        // Statuses 2 and 3 choose the status icon the same way and differ only in the overlay: 2
        // shows it and 3 hides it. Status 1 hides the overlay and uses the jushou icon. Any other
        // status hides the overlay and shows the translation icon whatever the identity.
        if (status == 2 || status == 3) {
            if (status == 2) {
                holder.onlineIcon.setVisibility(View.VISIBLE);
            } else {
                holder.onlineIcon.setVisibility(View.INVISIBLE);
            }

            if (translateEnabled && live_identity != 0) {
                holder.statusIcon.setImageResource(R.drawable.zgtc_translation);
            } else {
                holder.statusIcon.setImageResource(R.drawable.jplive_pra_jieshu_liebiao);
            }
        } else {
            if (status == 1) {
                holder.onlineIcon.setVisibility(View.INVISIBLE);
                if (translateEnabled && live_identity != 0) {
                    holder.statusIcon.setImageResource(R.drawable.zgtc_translation);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.jplive_pra_jushou_liebiao);
                }
            } else {
                holder.onlineIcon.setVisibility(View.INVISIBLE);
                holder.statusIcon.setImageResource(R.drawable.zgtc_translation);
            }
        }

        // Listeners are set again on every bind so that they capture the model now shown in this
        // holder, not one left over from a recycled row.
        bindClicks(holder, model, start);
    }

    private void bindClicks(PraStuViewHolder holder, JPLivePraStuModel.DataBean model, boolean start) {
        try {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at click time, so a listener set after binding still
                    // receives the click.
                    if (listener != null) {
                        listener.onItemClick(model, start);
                    }
                }
            });

            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClick(model, start);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes out the item at remove, but only when push is false and remove is a valid index. It
     * then adds model at insert when 0 <= insert < the current size, and at the end otherwise.
     * model is always added, so the list grows by one, less any removal.
     */
    public void updateData(JPLivePraStuModel.DataBean model, int insert, int remove, boolean push) {
        try {
            boolean selectItem = false;
            boolean removeItem = false;
            int size = 0;
            if (dataList != null) {

                if (!push && remove >= 0 && remove < dataList.size()) {
                    dataList.remove(remove);

                    removeItem = true;
                }
            } else {
                dataList = new ArrayList<>();
            }

            // size is read after any removal, so it equals the index an appended item receives,
            // and changeCount is always 1.
            size = dataList.size();
            // An insert that is negative or equal to the size falls through to the append branch.
            if (insert >= 0 && insert < dataList.size()) {

                dataList.add(insert, model);
                selectItem = true;
            } else {
                dataList.add(model);
            }
            int newSize = dataList.size();
            int changeCount = newSize - size;
            LogUtils2.e("sort", "updateData isAdd:" + push + "  insertPosition:" + insert + "  oldPosition:" + remove + "  size:" + dataList.size());
            if (AppFlags.isFullScreen) {
                if (push) {
                    // With at most one item, a full refresh is used instead of an insert
                    // notification.
                    if (dataList.size() <= 1) {
                        notifyDataSetChanged();
                    } else {
                        LogUtils2.e("sort", "updateData isFullScreen:" + AppFlags.isFullScreen + "  insertPosition:" + insert + "  oldPosition:" + remove + "  size:" + dataList.size() + "  changeCount:" + changeCount);
                        if (selectItem) {
                            // Every row from insert to the end has shifted, so those rows are
                            // rebound as well. For example, 4 items with insert 1 give newSize 5,
                            // and positions 1 to 4 are rebound.
                            notifyItemInserted(insert);
                            notifyItemRangeChanged(insert, newSize - insert);
                        } else {
                            notifyItemInserted(size);
                        }
                    }
                } else if (removeItem) {
                    // A move is reported as one range change that starts at the earlier of the two
                    // positions. For example, 5 items with remove 3 and insert 1: after the
                    // removal there are 4 items, model goes to position 1, the start is min(3, 1)
                    // = 1, and positions 1 to 4 are rebound. When model was appended instead, the
                    // start stays at remove.
                    if (selectItem) {
                        remove = Math.min(remove, insert);
                    }
                    notifyItemRangeChanged(remove, newSize - remove);

                } else if (selectItem) {
                    notifyItemInserted(insert);
                    notifyItemRangeChanged(insert, newSize - insert);
                } else {
                    notifyItemInserted(size);
                }
            } else {
                // Outside full screen a full refresh is used.
                notifyDataSetChanged();
            }
        } catch (
                Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Callers must pass an index inside dataList, because List.remove throws otherwise and nothing
     * here catches it. In full screen, the rows after index are also rebound because their
     * positions moved up by one.
     */
    public void removeItem(int index) {
        if (dataList != null) {
            LogUtils2.e("sort", "removeData removePosition:" + index);
            dataList.remove(index);
            if (AppFlags.isFullScreen) {
                notifyItemRemoved(index);
                notifyItemRangeChanged(index, dataList.size() - index);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A null list is replaced with an empty one. The mic user id in LiveManager2 is cleared unless
     * the first item of the new list has status 2 or 3. A non-null list is kept by reference, not
     * copied.
     */
    public void setData(List<JPLivePraStuModel.DataBean> data) {
        if (data == null) {
            dataList = new ArrayList<>();
            LiveManager2.getInstance().setMicUserId("");
        } else {
            dataList = data;
            if (data.size() > 0) {

                try {
                    int status = dataList.get(0).getStatus();
                    // The empty branch means that status 2 or 3 on the first item leaves the
                    // current mic user id unchanged.
                    if (status == 2 || status == 3) {
                    } else {
                        LiveManager2.getInstance().setMicUserId("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LiveManager2.getInstance().setMicUserId("");
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public PraStuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same view type, and the holder builds the view tree itself.
        return new PraStuViewHolder(new RelativeLayout(context));
    }

    public interface OnItemActionListener {
        void onItemClick(JPLivePraStuModel.DataBean model, boolean head);

        void onButtonClick(JPLivePraStuModel.DataBean model, boolean dispress);
    }

    /**
     * Builds a row of scaled height with three parts. A vertically centred container holds the
     * avatar, with the online overlay stacked over it. The status icon is aligned to the right of
     * the row, and the name sits between the container and the status icon. Views get ids from
     * their hash codes so that the RIGHT_OF and LEFT_OF rules can refer to them.
     */
    class PraStuViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private ImageView onlineIcon;
        private ImageView statusIcon;
        private TextView nickName;
        private RelativeLayout container;

        public PraStuViewHolder(RelativeLayout itemView) {
            super(itemView);
            int rootHeight = LayoutUtils.scaleWidthPx(165f);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rootHeight));
            container = new RelativeLayout(context);
            container.setId(container.hashCode());
            layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            LayoutUtils.setRelativeSizeAndRules(container, LayoutUtils.scaleWidthPx(159f), LayoutUtils.scaleWidthPx(129f), layoutRules);
            itemView.addView(container);


            avatar = new ImageView(context);
            avatar.setId(avatar.hashCode());
            int avatarMargin = LayoutUtils.scaleWidthPx(19.5f);
            LayoutUtils.setRelativeLayoutRules(avatar, LayoutUtils.scaleWidthPx(120), LayoutUtils.scaleWidthPx(120), avatarMargin, LayoutUtils.scaleWidthPx(4.5f), avatarMargin, LayoutUtils.scaleWidthPx(4.5f), layoutRules);
            avatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(avatar);
            onlineIcon = new ImageView(context);
            onlineIcon.setId(onlineIcon.hashCode());
            // Same size as the container, so when visible the online drawable covers the whole
            // avatar area.
            LayoutUtils.setRelativeSizeAndRules(onlineIcon, LayoutUtils.scaleWidthPx(159f), LayoutUtils.scaleWidthPx(129f), layoutRules);
            onlineIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            onlineIcon.setImageResource(R.drawable.jplive_pra_zaixian);
            container.addView(onlineIcon);

            statusIcon = new ImageView(context);
            statusIcon.setId(statusIcon.hashCode());
            layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            LayoutUtils.setRelativeLayoutRules(statusIcon, LayoutUtils.scaleWidthPx(84f), LayoutUtils.scaleWidthPx(84f), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(21f), LayoutUtils.NO_MARGIN, layoutRules);
            statusIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // statusIcon and nickName are added to the row itself rather than the container, so
            // ALIGN_PARENT_RIGHT is measured against the full row width.
            itemView.addView(statusIcon);

            nickName = new TextView(context);
            nickName.setId(nickName.hashCode());
            layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Places the name right of the container and left of statusIcon, which is why both of
            // those views were given ids before this point.
            layoutRules.put(RelativeLayout.RIGHT_OF, container.getId());
            layoutRules.put(RelativeLayout.LEFT_OF, statusIcon.getId());
            LayoutUtils.setRelativeLayoutRules(nickName, LayoutUtils.MATCH_PARENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.scaleWidthPx(21f), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(21f), LayoutUtils.NO_MARGIN, layoutRules);
            LayoutUtils.setTextStyle(nickName, ThemeColors.INSTANCE.getColorBlue(), LayoutUtils.scaleWidthPx(42f));
            itemView.addView(nickName);
        }
    }


}
