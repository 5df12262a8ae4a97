/*
 * Shows a looping, paged carousel of homework items over a blurred backdrop that follows the
 * selected page. The constructor wires a ScaleLayoutManager and a PagingSnapHelper to the content
 * list. bindListeners then routes three inputs through the shared itemClickListener and homeworks
 * fields: taps on the zone entry, taps on items, and page changes. setHomeworks supplies the list
 * that page positions index into. setItemClickListener may be called at any time, because each
 * click reads the field when it fires.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.OnItemClickListener;
import com.dorlelor.views.rv_lm.PagingSnapHelper;
import com.dorlelor.views.rv_lm.ScaleLayoutManager;
import com.dorlelor.views.rv_lm.ViewPagerLayoutManager;
import com.talvalio.R;
import com.talvalio.homepage.adapter.VipPieceAdapter;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

public class SliderViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    private RelativeLayout tabLayout;
    private LinearLayout zoneLayout;
    private ImageView coverImage;
    private RecyclerView contentRecycler;

    private PagingSnapHelper snapHelper;
    private ScaleLayoutManager layoutManager;

    private VipPieceAdapter adapter;
    private OnItemClickListener itemClickListener;
    /**
     * The same list handed to the adapter, kept so page-change positions can look up a cover.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> homeworks;

    public SliderViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        tabLayout = (RelativeLayout) itemView.findViewById(R.id.rl_module_tab);
        zoneLayout = (LinearLayout) itemView.findViewById(R.id.ll_to_vip_zone);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_bg_cover);
        contentRecycler = (RecyclerView) itemView.findViewById(R.id.rv_module_content);
        // The zone entry starts visible, because setZoneLayoutVisible maps false to VISIBLE.
        setZoneLayoutVisible(false);
        snapHelper = new PagingSnapHelper();
        contentRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        layoutManager = new ScaleLayoutManager(context, LinearLayoutManager.HORIZONTAL);
        layoutManager.setLoopEnabled(true);
        layoutManager.setMinScale(0.95f);
        contentRecycler.setLayoutManager(layoutManager);
        adapter = new VipPieceAdapter(context);
        contentRecycler.setAdapter(adapter);
        snapHelper.attachToRecyclerView(contentRecycler);
        // Runs after the adapter and layout manager exist, because it registers listeners on both.
        bindListeners();
    }

    // true hides the zone entry, false shows it
    public void setZoneLayoutVisible(boolean visible) {
        zoneLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void bindListeners() {
        zoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The zone entry reports its own localized label as the type, with an empty
                    // link. A listener that matches that label, as
                    // MainFragHomeContent.onExtraClick does, opens the VIP zone.
                    itemClickListener.onExtraClick(context.getString(R.string.basetxt_cluber_zone), "");
                }
            }
        });
        adapter.setListener(new VipPieceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean bean) {
                if (itemClickListener != null) {
                    // Item taps pass content type, content and cover URL, in the order the shared
                    // listener takes type, link and cover.
                    itemClickListener.onItemClick(bean.getContent_type(), bean.getContent(), bean.getCover_url());
                }
            }
        });
        layoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page changes that arrive before setHomeworks, or with an empty list, leave the
                // backdrop unchanged.
                if (homeworks != null && homeworks.size() > 0) {
                    LibFragMainOne.DataBean.NewHomeworkBean bean = homeworks.get(position);
                    // The backdrop loads the selected page's cover, blurred, at the cover view's
                    // current width, which is 0 before the first layout.
                    ImageLoadUtils.loadBlurredImage(context, coverImage, bean.getCover_url(), coverImage.getWidth(), 0, 250);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setHomeworks(List<LibFragMainOne.DataBean.NewHomeworkBean> homeworks) {
        this.homeworks = homeworks;
        adapter.setItems(homeworks);
        // The backdrop is set from the first item right away rather than waiting for a page
        // change. A null or empty list keeps whatever backdrop was shown before.
        if (this.homeworks != null && this.homeworks.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean bean = this.homeworks.get(0);
            ImageLoadUtils.loadBlurredImage(context, coverImage, bean.getCover_url(), coverImage.getWidth(), 0, 250);
        }
    }

    /**
     * Only stores the listener; the closures in bindListeners read it on each click, so replacing
     * it takes effect immediately.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
