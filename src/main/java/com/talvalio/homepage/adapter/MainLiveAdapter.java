/*
 * Feeds a RecyclerView for a live home screen: one header row with a preview banner and a notice
 * count, then one row per usable entry of the live data list, or a single empty-state row.
 * setLiveData rebuilds two parallel lists and then refreshes everything. itemTypes holds a type
 * for every row, and dataIndexes maps each row after the header back to its list entry. An entry
 * with item_type 0 becomes a two-column grid of live items through a nested LiveAdapter, item_type
 * 1 becomes a row of labels, and any other value is skipped. All clicks go to one optional
 * OnMainLiveClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.banner.listener.PageChangeListener;
import com.dorlelor.views.banner.transformer.EdgeScaleTransformer;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.talvalio.R;
import com.talvalio.homepage.view.GridSpanSpacingDecoration;
import com.talvalio.homepage.view.MainLiveSliderLoader;
import com.dorlelor.cm.models.MainFragLiveDataModel;
import com.dorlelor.cm.models.MainFragLiveSliderImageModel;

import java.util.ArrayList;
import java.util.List;

public class MainLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    /**
     * 44 dp in pixels; together with AppState.globalIntD it sets the header placeholder's height.
     */
    private int titleBarHeight;

    private MainFragLiveSliderImageModel.DataBean sliderData;
    private List<MainFragLiveDataModel.DataBean> liveDataList;

    /**
     * View type per adapter position: 101 header, 102 live grid, 103 labels, 104 empty state.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    // liveDataList index for each row after the header, in row order.
    private List<Integer> dataIndexes = new ArrayList<>();

    /**
     * Read only in TopViewHolder's constructor, so it must be set before the header holder is
     * created; later calls do not resize an existing header.
     */
    private int contentWidth;

    private OnMainLiveClickListener itemClickListener;

    public MainLiveAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        titleBarHeight = DensityUtils.dpToPx(context,44);
    }

    /**
     * Stored without a refresh; the header shows it on its next bind, such as the one
     * notifyDataSetChanged causes in setLiveData.
     */
    public void setSliderData(MainFragLiveSliderImageModel.DataBean sliderData){
        this.sliderData = sliderData;
    }

    /**
     * The list is kept by reference, and the rows are recomputed from it right away.
     */
    public void setLiveData(List<MainFragLiveDataModel.DataBean> liveDataList){
        this.liveDataList = liveDataList;
        updateItemTypes(liveDataList);
        notifyDataSetChanged();
    }

    private void updateItemTypes(List<MainFragLiveDataModel.DataBean> liveDataList){
        // Both lists are rebuilt from scratch so no position refers to an older list. Example:
        // item types [0, 2, 1] give itemTypes [101, 102, 103] and dataIndexes [0, 2], and the
        // entry with type 2 gets no row.
        if(itemTypes.size()>0) itemTypes.clear();
        dataIndexes.clear();
        // The header row is always present, at position 0.
        itemTypes.add(101);

        if(liveDataList!=null && liveDataList.size()>0){
            int size = liveDataList.size();
            for(int i=0;i<size;i++){
                int itemType = liveDataList.get(i).getItem_type();
                if(itemType==0){
                    itemTypes.add(102);
                    dataIndexes.add(i);
                }else if(itemType==1){
                    itemTypes.add(103);
                    dataIndexes.add(i);
                }
            }
        }else{
            // A null or empty list yields exactly two rows, header and empty state, and leaves
            // dataIndexes empty. A non-empty list with no type 0 or 1 entry leaves only the
            // header.
            itemTypes.add(104);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types come from itemTypes, so every position below getItemCount has one.
        return itemTypes.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case 101:
                viewHolder = new TopViewHolder(inflater.inflate(R.layout.item_frag_main_live_top,parent,false));
                break;
            case 102:
                viewHolder = new LiveDataViewHolder(inflater.inflate(R.layout.item_frag_main_live_data,parent,false));
                break;
            case 103:
                viewHolder = new LabelViewHolder(inflater.inflate(R.layout.item_frag_main_live_label,parent,false));
                break;
            // Type 104 falls here, as would any unknown type.
            default:
                viewHolder = new NoDataViewHolder(inflater.inflate(R.layout.layout_no_data_new,parent,false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case 101:
                bindTopHolder(holder);
                break;
            case 102:
                bindLiveDataHolder(holder,position);
                break;
            case 103:
                bindLabelHolder(holder,position);
                break;
            // The empty-state row needs no data; its content is set when the holder is created.
            case 104:
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void bindTopHolder(RecyclerView.ViewHolder holder){
        TopViewHolder viewHolder = (TopViewHolder) holder;
        // With no slider data or no preview, the whole top content is hidden, but the notice click
        // is still wired below.
        if(sliderData!=null){
            MainFragLiveSliderImageModel.DataBean.PreviewBean previewBean = sliderData.getPreview();
            if(previewBean!=null){
                viewHolder.topContent.setVisibility(View.VISIBLE);
                int appointmentCount = previewBean.getAppointment_count();
                viewHolder.noticeNumText.setText(String.valueOf(appointmentCount));
                final List<MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean> previewList = previewBean.getList();
                // The banner's images and page listener are replaced only when the preview list
                // has entries.
                if(previewList!=null && previewList.size()>0){
                    viewHolder.mainBanner.setImages(previewList);
                    viewHolder.mainBanner.setOnPageChangeListener(new PageChangeListener() {
                        @Override
                        public void onPageChanged(int position) {
                            MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean listBean = previewList.get(position);
                            if(itemClickListener!=null) itemClickListener.onPreviewClick(listBean);
                        }
                    });
                }
            }else{
                viewHolder.topContent.setVisibility(View.GONE);
            }
        }else{
            viewHolder.topContent.setVisibility(View.GONE);
        }

        // Set on every bind, replacing the previous listener on a recycled header.
        viewHolder.toLiveNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null) itemClickListener.onNoticeClick();
            }
        });
    }

    private void bindLabelHolder(RecyclerView.ViewHolder holder, int position){
        LabelViewHolder viewHolder = (LabelViewHolder) holder;
        // Offset by the header row, then mapped to the liveDataList entry that produced this row.
        int posi = dataIndexes.get(position -1);
        // The row is shown only if its entry has type 1 and a non-empty label list; otherwise it
        // is hidden.
        if (liveDataList!=null && liveDataList.size()>0){
            MainFragLiveDataModel.DataBean dataBean = liveDataList.get(posi);
            int dataType = dataBean.getItem_type();
            List<MainFragLiveDataModel.DataBean.LabelListBean> labelList = dataBean.getLabelList();
            if(dataType==1 && (labelList!=null && labelList.size()>0)){
                viewHolder.rootLayout.setVisibility(View.VISIBLE);
                viewHolder.labelsView.setLabels(labelList, new LabelsView.LabelTextProvider<MainFragLiveDataModel.DataBean.LabelListBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, MainFragLiveDataModel.DataBean.LabelListBean data) {
                        // Each label is shown with a leading #, so a label_name of math becomes
                        // #math.
                        return "#" + data.getLabel_name();
                    }
                });
            }else{
                viewHolder.rootLayout.setVisibility(View.GONE);
            }
        }
        // onLabelClick receives the LabelsView data object and position unchanged; the listener is
        // replaced on each bind.
        viewHolder.labelsView.setOnLabelClickListener(new LabelsView.LabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if(itemClickListener!=null) itemClickListener.onLabelClick(data,position);
            }
        });
    }

    private void bindLiveDataHolder(RecyclerView.ViewHolder holder, int position){
        LiveDataViewHolder liveDataHolder = (LiveDataViewHolder) holder;
        // Same header offset and same row-to-entry mapping as the label rows.
        int posi = dataIndexes.get(position - 1);
        if(liveDataList !=null && liveDataList.size()>0){
            MainFragLiveDataModel.DataBean dataBean = liveDataList.get(posi);
            int dataType = dataBean.getItem_type();
            List<MainFragLiveDataModel.DataBean.LiveListBean> list = dataBean.getLiveList();
            // Only a type 0 entry with live items shows the grid, which receives the list through
            // its own LiveAdapter.
            if(dataType==0 && (list!=null && list.size()>0)){
                liveDataHolder.rootLayout.setVisibility(View.VISIBLE);
                liveDataHolder.liveAdapter.setData(list);
            }else{
                liveDataHolder.rootLayout.setVisibility(View.GONE);
            }
        }
        // Item clicks from the nested adapter are forwarded as onLiveClick.
        liveDataHolder.liveAdapter.setOnItemClickListener(new LiveAdapter.OnLiveItemClickListener() {
            @Override
            public void onItemClick(MainFragLiveDataModel.DataBean.LiveListBean bean) {
                if(itemClickListener!=null) itemClickListener.onLiveClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per itemTypes entry, header included.
        return itemTypes.size();
    }

    public void setContentWidth(int width){
        this.contentWidth = width;
    }

    public void setItemClickListener(OnMainLiveClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Every call site checks for a null listener; onPreviewClick fires on banner page changes, not
     * on taps.
     */
    public interface OnMainLiveClickListener {
        void onNoticeClick();//预约直播点击
        void onLiveClick(MainFragLiveDataModel.DataBean.LiveListBean bean);//直播点击
        void onPreviewClick(MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean bean);//预告点击
        void onLabelClick(Object tag, int position);//标签点击
    }

    public class TopViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rootLayout;
        private View topPlaceholder;
        private RelativeLayout topContent;
        private Banner mainBanner;

        private RelativeLayout noticeLayout;
        private LinearLayout toLiveNotice;
        private TextView noticeNumText;

        TopViewHolder(View itemView) {
            super(itemView);
            rootLayout          = itemView.findViewById(R.id.rl_root);
            topPlaceholder      = itemView.findViewById(R.id.v_top_placeholder);
            topContent          = itemView.findViewById(R.id.rl_top_content);
            mainBanner          = itemView.findViewById(R.id.banner_main_live);

            noticeLayout        = itemView.findViewById(R.id.rl_more_notice);
            toLiveNotice        = itemView.findViewById(R.id.ll_to_live_notice);
            noticeNumText       = itemView.findViewById(R.id.tv_advance_notice_num);

            // The banner uses a delay of 5000, style 0, images loaded by MainLiveSliderLoader and
            // an edge-scaling page transform.
            mainBanner.setDelayTime(5000);
            mainBanner.setBannerStyle(0);
            mainBanner.setImageLoader(new MainLiveSliderLoader());
            mainBanner.setBannerAnimation(EdgeScaleTransformer.class);

            // The top content's height equals contentWidth, and the notice area is thirteen
            // eighteenths of it wide: a contentWidth of 360 gives 360 * 13 / 18 = 260. Integer
            // math multiplies first, so the only rounding comes from the final division.
            ClickUtil.setViewSize(topContent,ViewGroup.LayoutParams.MATCH_PARENT,contentWidth);
            ClickUtil.setViewSize(noticeLayout,contentWidth * 13 /18,ViewGroup.LayoutParams.MATCH_PARENT);

            // The placeholder reserves the title bar height plus AppState.globalIntD at the top of
            // the header.
            ClickUtil.setViewSize(topPlaceholder,ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight + AppState.globalIntD);
        }

        public Banner getBanner(){
            return mainBanner;
        }
    }

    class LiveDataViewHolder extends RecyclerView.ViewHolder{
        LinearLayout rootLayout;
        private RecyclerView liveRecycler;

        private LiveAdapter liveAdapter;

        LiveDataViewHolder(View itemView) {
            super(itemView);
            rootLayout      = itemView.findViewById(R.id.ll_root);
            liveRecycler    = itemView.findViewById(R.id.rv_live_data);
            // Two columns with scrolling turned off in both directions, so the outer list handles
            // all scrolling.
            liveRecycler.setLayoutManager(new GridLayoutManager(context, 2){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // Each grid row owns its own LiveAdapter, which setData refills on every bind.
            liveAdapter = new LiveAdapter(context);
            liveRecycler.setAdapter(liveAdapter);
            liveRecycler.addItemDecoration(new GridSpanSpacingDecoration(context));
        }
    }

    class LabelViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rootLayout;
        private LabelsView labelsView;

        LabelViewHolder(View itemView) {
            super(itemView);
            rootLayout     = itemView.findViewById(R.id.rl_root);
            labelsView     = itemView.findViewById(R.id.labels);
        }
    }

    class NoDataViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout noDataLayout;
        private ImageView noDataImage;
        private TextView noDataTextOne;
        TextView noDataTextTwo;
        TextView noDataButton;

        NoDataViewHolder(View itemView) {
            super(itemView);
            noDataLayout = itemView.findViewById(R.id.ll_no_data_new);
            noDataImage  = itemView.findViewById(R.id.iv_no_data_new);
            noDataTextOne= itemView.findViewById(R.id.tv_no_data_one);
            noDataTextTwo= itemView.findViewById(R.id.tv_no_data_two);
            noDataButton = itemView.findViewById(R.id.tv_no_data_btn);

            noDataLayout.setBackgroundColor(Color.WHITE);
            noDataImage.setImageResource(R.drawable.kong_wuneirong);
            noDataTextOne.setText(context.getString(R.string.basetxt_no_data_tag4));
            // Full width and wrapped height, set as RecyclerView.LayoutParams.
            noDataLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The slider data and the list last set, as the main live screen reads them back */
    public MainFragLiveSliderImageModel.DataBean getSliderData(){
        return sliderData;
    }

    public List<MainFragLiveDataModel.DataBean> getDataList(){
        return liveDataList;
    }
}
