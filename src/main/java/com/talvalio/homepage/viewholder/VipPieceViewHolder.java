/*
 * Shows the club-piece section: a looping list of scaled cards with center snapping, a background
 * image that follows the selected card, and an entry link to the club zone. The constructor wires
 * the views, the ScaleLayoutManager, the adapter and the snap helper, then installs the listeners.
 * bindPieces feeds cards to the adapter and loads the first card's cover as the background. Taps
 * on the entry or on a card go to one BannerClickListener, which is read at tap time, so
 * setClickListener may come after binding.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.BannerClickListener;
import com.dorlelor.views.rv_lm.CenterSnapHelper;
import com.dorlelor.views.rv_lm.ScaleLayoutManager;
import com.dorlelor.views.rv_lm.ViewPagerLayoutManager;
import com.talvalio.R;
import com.talvalio.homepage.adapter.MainVipPieceAdapter;

import java.util.List;

/**
 * @Description 俱乐部片段
 */
public class VipPieceViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    //俱乐部片段入口
    private RelativeLayout moduleTab;
    private LinearLayout vipZoneLayout;

    //banner背景图
    private ImageView bgCover;

    //俱乐部片段列表
    private RecyclerView contentRecycler;
    private MainVipPieceAdapter pieceAdapter;

    //数据
    private List<LibFragMainOne.DataBean.NewHomeworkBean> dataList;

    //卡片缩放布局
    private CenterSnapHelper snapHelper;
    private ScaleLayoutManager scaleLayoutManager;

    //数据点击监听
    private BannerClickListener clickListener;

    public VipPieceViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        //俱乐部入口
        moduleTab = itemView.findViewById(R.id.rl_module_tab);
        vipZoneLayout = itemView.findViewById(R.id.ll_to_vip_zone);

        //banner背景图
        bgCover = itemView.findViewById(R.id.iv_bg_cover);

        //内容列表
        contentRecycler = itemView.findViewById(R.id.rv_module_content);

        // Passing false shows the entry, so the link stays visible until a caller passes true.
        setVipZoneVisible(false);

        snapHelper = new CenterSnapHelper();
        contentRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Cards scroll in a circle and shrink to at least 0.95 scale; this manager replaces the
        // linear one set just above.
        scaleLayoutManager = new ScaleLayoutManager(context, 0);
        scaleLayoutManager.setCircularEnabled(true);
        scaleLayoutManager.setMinScale(0.95f);
        contentRecycler.setLayoutManager(scaleLayoutManager);

        pieceAdapter = new MainVipPieceAdapter(context);
        contentRecycler.setAdapter(pieceAdapter);
        // Attached after the layout manager and adapter are set, so a fling settles with a card
        // centered.
        snapHelper.attachToRecyclerView(contentRecycler);
        // Runs last because the listeners use pieceAdapter and scaleLayoutManager, which must
        // already exist.
        initListeners();
    }

    //监听器
    private void initListeners() {

        //俱乐部入口
        vipZoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The zone title is the localized club-zone string, and the second argument is
                    // empty.
                    clickListener.onZoneClick(context.getString(R.string.basetxt_cluber_zone), "");
                }
            }
        });

        //俱乐部内容列表点击监听
        pieceAdapter.setOnPieceClickListener(new MainVipPieceAdapter.OnPieceClickListener() {
            @Override
            public void onPieceClick(LibFragMainOne.DataBean.NewHomeworkBean data) {
                if (clickListener != null) {
                    // Forwards the tapped card's type, content id and cover URL.
                    clickListener.onContentClick(data.getContent_type(), data.getContent(), data.getCover_url());
                }
            }
        });
        //pagechange to change banner cover
        scaleLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses position directly as an index into dataList, so it must stay within the
                // bound list. It loads the selected card's cover as the background, the same way
                // bindPieces loads the first card's.
                if (dataList != null && dataList.size() > 0) {
                    LibFragMainOne.DataBean.NewHomeworkBean newHomeworkBean = dataList.get(position);
                    ImageLoader2.loadImage(context, bgCover, newHomeworkBean.getCover_url(), bgCover.getWidth(), 0, 250);
                }
            }
        });

    }

    /**
     * 设置俱乐部入口可见与否(VIP不可见)
     *
     * @param isVisible 为true时隐藏入口
     */
    public void setVipZoneVisible(boolean isVisible) {
        vipZoneLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * 绑定数据到卡片
     *
     * @param bannerData 数据集
     */
    public void bindPieces(List<LibFragMainOne.DataBean.NewHomeworkBean> bannerData) {
        // dataList is kept for the onPageSelected lookups, and the first cover is loaded here so
        // the background matches before any page change is reported.
        dataList = bannerData;
        pieceAdapter.setData(bannerData);
        if (dataList != null && dataList.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean newHomeworkBean = dataList.get(0);
            ImageLoader2.loadImage(context, bgCover, newHomeworkBean.getCover_url(), bgCover.getWidth(), 0, 250);
        }
    }

    /**
     * 设置数据点击监听器
     *
     * @param listener 监听器
     */
    public void setClickListener(BannerClickListener listener) {
        this.clickListener = listener;
    }


}
