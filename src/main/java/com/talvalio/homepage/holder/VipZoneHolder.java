/*
 * Prepares the VIP-zone row and, unlike most holders here, hides its views behind methods. The
 * constructor builds a horizontal list with a VipLessonAdapter and edge spacing, and setLessons
 * and setClickListener forward to that adapter, so callers never touch it directly. The tab header
 * and more link are found but kept private with no accessor.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.views.OnItemClickListener;
import com.talvalio.R;
import com.talvalio.homepage.adapter.VipLessonAdapter;
import com.talvalio.homepage.view.LinearEdgeSpacingDecoration;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

/**
 * VIP专区布局
 *
 */
public class VipZoneHolder extends RecyclerView.ViewHolder {

    private RelativeLayout tabLayout;
    private LinearLayout moreLayout;
    private RecyclerView recyclerView;
    private VipLessonAdapter adapter;

    /**
     * The parameter named View shadows the class android.view.View inside the constructor, so View
     * here always means the item view.
     */
    public VipZoneHolder(Context context, View View) {
        super(View);
        tabLayout = (RelativeLayout) View.findViewById(R.id.rl_module_tab);
        moreLayout = (LinearLayout) View.findViewById(R.id.ll_to_more);
        recyclerView = (RecyclerView) View.findViewById(R.id.rv_vip_zone_lesson);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new VipLessonAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearEdgeSpacingDecoration(context));
    }

    /**
     * The lessons go to the adapter as given; the holder keeps no reference of its own.
     */
    public void setLessons(List<LibFragMainOne.DataBean.NewHomeworkBean> lessons) {
        if (adapter != null) {
            adapter.setBeans(lessons);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        if (adapter != null) {
            adapter.setClickListener(clickListener);
        }
    }
}
