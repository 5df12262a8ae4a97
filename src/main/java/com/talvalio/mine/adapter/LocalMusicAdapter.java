/*
 * Lists local music rows that can each be swiped sideways to reveal a delete button. The adapter
 * listens to every row's SlidingButtonView and keeps the one open row in slidingButton: opening a
 * row records it, starting to slide a different row closes it, and tapping any row while one is
 * open only closes that menu. Names come from each model's data, and descriptions from a separate
 * titles list matched by index. Row taps report album id and id, and delete taps report the view
 * and the row's current layout position, both through OnItemClickListener.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.views.view_common.SlidingButtonView;
import com.talvalio.R;
import com.melvolor.models.BuyMusicModel;

import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter implements SlidingButtonView.SlidingButtonListener {

    private Context context;
    /**
     * Each entry's getData() supplies the name and ids shown for its row.
     */
    private List<BuyMusicModel> musicList;
    /**
     * Descriptions matched to musicList by index. They are used only when both lists have the same
     * size.
     */
    private List<String> titles;
    private OnItemClickListener itemListener;
    /**
     * 在RecyclerView滑动的时候，只允许一个item项处于滑动出菜单的状态
     */
    private SlidingButtonView slidingButton = null;

    public LocalMusicAdapter(Context context) {
        this.context = context;
    }

    public LocalMusicViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new LocalMusicViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_local_music, parent, false));
    }

    public void bindViewHolder(LocalMusicViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final LocalMusicViewHolder holder, final int position) {
        // Any exception during binding is printed and swallowed, which can leave the row only
        // partly updated.
        try {
            int screen_width = ScreenUtils.getScreenWidth(context);
            // The content part is forced to the full screen width on every bind, so it covers the
            // row's visible width.
            holder.contentLayout.getLayoutParams().width = screen_width;
            if (musicList != null && musicList.size() > 0) {
                BuyMusicModel model = musicList.get(position);
                final BuyMusicModel.DataBean data = model.getData();
                String name = data.getName();
                name = TextUtils.isEmpty(name) ? "" : name;
                holder.nameView.setText(name);
                // Descriptions are used only when titles matches musicList one to one. Otherwise
                // descView is cleared in this bind.
                if (titles != null && titles.size() == musicList.size()) {
                    String desc = titles.get(position);
                    desc = TextUtils.isEmpty(desc) ? "" : desc;
                    holder.descView.setText(desc);
                } else {
                    holder.descView.setText("");
                }
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While a menu is open, the first tap on any row closes it and is not
                        // passed on as an item click.
                        if (hasOpenMenu()) {
                            closeMenu();
                        } else if (itemListener != null) {
                            itemListener.onItemClick(data.getAlbum_id(), data.getId());
                        }
                    }
                });
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time rather than from the bound position, so the index
                        // reflects any moves since binding.
                        int add_position = holder.getLayoutPosition();
                        if (itemListener != null) {
                            itemListener.onItemChildClick(v,add_position);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class LocalMusicViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout, contentLayout;
        private TextView deleteView;
        private ImageView icon;
        private TextView nameView, descView;
        private View line;

        public LocalMusicViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            deleteView = itemView.findViewById(R.id.tv_delete_lm);
            contentLayout = itemView.findViewById(R.id.rl_cont);
            icon = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_desc);
            line = itemView.findViewById(R.id.v_line);
            // Raises the content view above its siblings in drawing order, so it covers the delete
            // view until the row is slid.
            contentLayout.bringToFront();
            ((SlidingButtonView) itemView).setSlidingButtonListener(LocalMusicAdapter.this);
        }
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    /**
     * Replaces both lists without closing an open menu, unlike setMusicList.
     */
    public void setData(List<BuyMusicModel> musicList, List<String> titles) {
        this.musicList = musicList;
        this.titles = titles;
        notifyDataSetChanged();
    }

    /**
     * Keeps the old titles. If their size no longer matches the new list, every description is
     * cleared on the next bind.
     */
    public void setMusicList(List<BuyMusicModel> musicList) {
        // An open menu is closed first because its row is about to be rebound to other data.
        if (slidingButton != null) {
            slidingButton.closeMenu();
            slidingButton = null;
        }
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int albumId, int id);
        void onItemChildClick(View view,int postion);
    }

    @Override
    public void onMenuOpened(View slidingButtonView) {
        // Called by a row when its menu opens, so the adapter knows which row to close later.
        slidingButton = (SlidingButtonView) slidingButtonView;
    }

    @Override
    public void onSliding(SlidingButtonView slidingButton) {
        // Starting to slide any other row closes the one already open, so at most one menu is open.
        if (hasOpenMenu() && this.slidingButton != slidingButton) {
            closeMenu();
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        if (slidingButton != null) {
            slidingButton.closeMenu();
        }
        // Cleared even when it was already null, so hasOpenMenu is false afterwards.
        slidingButton = null;
    }

    /**
     * 是否打开了菜单
     *
     * @return true为打开了
     */
    public Boolean hasOpenMenu() {
        // The result is boxed but never null; it is true exactly when a row is recorded as open.
        return slidingButton != null ? true : false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LocalMusicViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

}
