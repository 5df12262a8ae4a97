/*
 * Turns one members' zone response into an ordered list of rows and binds each row to a view
 * holder. updateData walks the server's sort_list and records one view type per row: 1 for a
 * single combined banner and privileges row, 2 for music, 3 for live and 4 for lessons.
 * getItemViewType reads that list, onCreateViewHolder builds the holder for the type, and
 * onBindViewHolder gives it the stored section list and the shared click listener.
 */
package com.talvalio.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.views.OnHomeItemClickListener;
import com.talvalio.R;
import com.talvalio.homepage.holder.LiveZoneViewHolder;
import com.talvalio.homepage.holder.VipMusicViewHolder;
import com.talvalio.homepage.holder.VipZoneHolder;
import com.talvalio.vip.view_holder.VipZoneTopViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VipZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * This is passed to every holder on each bind, so it must be set before data arrives for taps
     * to be reported.
     */
    private OnHomeItemClickListener clickListener;


    /**
     * These section lists keep their last non-empty value, because updateData only overwrites a
     * list when the new one has items. A type-1 row is added even when both cycle and privileges
     * are empty, so it can show the lists from an earlier load.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> cycleList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> privilegeList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> musicList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> liveList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> lessonList;

    /**
     * Holds one view type per row, in display order; the position in this list is the adapter
     * position.
     */
    private List<Integer> itemTypes = new ArrayList<Integer>();

    public VipZoneAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void setClickListener(OnHomeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Example: sort_list ["vip_music", "cycle", "vip_live"] with music filled and live empty gives
     * types [2, 1]. Keys this method does not handle are ignored, and null data or an empty
     * sort_list gives no rows.
     */
    public void updateData(LibFragMainOne.DataBean data) {
        List<Integer> cycleType = new ArrayList<>();
        // no data leaves the list empty
        List<String> sortList = data == null ? null : data.getSort_list();
        if (sortList != null && sortList.size() > 0) {
            int sortSize = sortList.size();
            for (int index = 0; index < sortSize; index++) {
                String sort = sortList.get(index);
                if (ClickUtils.equalsText(sort, "cycle") || ClickUtils.equalsText(sort, "vip_privilege")) {

                    List<LibFragMainOne.DataBean.NewHomeworkBean> cycle = data.getCycle();
                    if (cycle != null && cycle.size() > 0) {
                        cycleList = cycle;
                    }

                    List<LibFragMainOne.DataBean.NewHomeworkBean> privilege = data.getVip_privilege();
                    if (privilege != null && privilege.size() > 0) {
                        privilegeList = privilege;
                    }

                    // banner and privileges share a single top item
                    if (!cycleType.contains(1)) {
                        cycleType.add(1);
                    }
                } else if (ClickUtils.equalsText(sort, "vip_music")) {
                    List<LibFragMainOne.DataBean.NewHomeworkBean> music = data.getVip_music();
                    if (music != null && music.size() > 0) {
                        musicList = music;
                        cycleType.add(2);
                    }
                } else if (ClickUtils.equalsText(sort, "vip_live")) {
                    List<LibFragMainOne.DataBean.NewHomeworkBean> live = data.getVip_live();
                    if (live != null && live.size() > 0) {
                        liveList = live;
                        cycleType.add(3);
                    }
                } else if (ClickUtils.equalsText(sort, "vip_lesson")) {
                    List<LibFragMainOne.DataBean.NewHomeworkBean> lesson = data.getVip_lesson();
                    if (lesson != null && lesson.size() > 0) {
                        lessonList = lesson;
                        cycleType.add(4);
                    }
                }
            }
        }
        // The type list is replaced as a whole and every row is rebound. The section lists are not
        // cleared here, so rows only appear for the types recorded by this call.
        itemTypes = cycleType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemTypes == null ? 0 : itemTypes.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The fallback of 1 matches the else branch in onCreateViewHolder, which builds the top
        // holder for any type other than 2, 3 or 4.
        return itemTypes != null && itemTypes.size() > 0 ? itemTypes.get(position) : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // There is no default case, so a type outside 1 to 4 would be left unbound. updateData
        // only produces these four types.
        switch (viewType) {
            case 1:
                // The cast holds because onCreateViewHolder builds the holder class for each type,
                // and RecyclerView only binds a holder to rows of the same view type.
                VipZoneTopViewHolder topViewHolder = (VipZoneTopViewHolder) holder;
                topViewHolder.setClickListener(clickListener);
                // Both lists can be null when the server sent neither section; they are passed to
                // the holder unchanged.
                topViewHolder.setData(cycleList, privilegeList);
                break;
            case 2:
                VipMusicViewHolder musicViewHolder = (VipMusicViewHolder) holder;
                musicViewHolder.setItemClickListener(clickListener);
                musicViewHolder.setHomeworks(musicList);

                break;
            case 3:
                LiveZoneViewHolder liveViewHolder = (LiveZoneViewHolder) holder;
                liveViewHolder.setItemClickListener(clickListener);
                liveViewHolder.setHomeworks(liveList);
                break;
            case 4:
                VipZoneHolder lessonViewHolder = (VipZoneHolder) holder;
                lessonViewHolder.setClickListener(clickListener);
                lessonViewHolder.setLessons(lessonList);
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (2 == viewType) {
            return new VipMusicViewHolder(context, inflater.inflate(R.layout.vh_vip_music, viewGroup, false));
        } else if (3 == viewType) {
            return new LiveZoneViewHolder(context, inflater.inflate(R.layout.vh_vip_live, viewGroup, false));
        } else if (4 == viewType) {
            return new VipZoneHolder(context, inflater.inflate(R.layout.vh_vip_lesson, viewGroup, false));
        } else {
            return new VipZoneTopViewHolder(context, inflater.inflate(R.layout.vh_vip_zone_top, viewGroup, false));
        }
    }

}
