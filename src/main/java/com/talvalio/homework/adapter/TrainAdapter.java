/*
 * Lists training resources from the homework data. Each row shows a cover image, a name, and a
 * description built from the textbook title and the class number. setTrainItems swaps the list and
 * redraws it. Binding fills in the row and attaches a click handler that passes that row's
 * resource bean to the OnTrainClickListener, if one is set.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibDoingHomeWork;

import java.util.List;

/**
 * Descripton:训练
 */
public class TrainAdapter extends RecyclerView.Adapter<TrainAdapter.TrainViewHolder> {

    private Context context;

    /**
     * Null until setTrainItems is called, and getItemCount then reports 0 rows.
     */
    private List<LibDoingHomeWork.DataBean.TextbookResourceBean> trainItems;

    private OnTrainClickListener clickListener;

    public TrainAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TrainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TrainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dhw_train, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrainViewHolder trainViewHolder, int i) {
        bindItem(trainViewHolder, i);
    }

    private void bindItem(TrainViewHolder trainViewHolder, int pos) {
        // Guards against a bind before any list is set; getItemCount is 0 in that case.
        if (trainItems == null || trainItems.size() <= 0) {
            return;
        }
        final LibDoingHomeWork.DataBean.TextbookResourceBean train = trainItems.get(pos);
        String cover = train.getTextbook_cover();
        // A null or empty cover URL sets the square placeholder directly, so a recycled row never
        // keeps the previous row's cover. Otherwise the loader gets the same placeholder as its
        // fallback.
        if (!TextUtils.isEmpty(cover)) {
            ImageLoadUtils.loadImage(context, trainViewHolder.cover, cover, trainViewHolder.cover.getWidth(), R.drawable.zhanwei_fang);
        } else {
            trainViewHolder.cover.setImageResource(R.drawable.zhanwei_fang);
        }
        String trainName = train.getTrain_name();
        // Null or empty names become "" so that the recycled view's old text is always replaced.
        if (TextUtils.isEmpty(trainName)) {
            trainName = "";
        }
        trainViewHolder.nameText.setText(trainName);
        String textbookTitle = train.getTextbook_title();
        // The space is added only when a title exists, so the combined text never starts with a
        // stray space.
        if(TextUtils.isEmpty(textbookTitle)){
            textbookTitle = "";
        }else{
            textbookTitle = textbookTitle + " ";
        }
        String classNum = train.getClass_number();
        if(TextUtils.isEmpty(classNum)){
            classNum = "";
        }
        // With title "Unit" and class number "3" this gives "Unit 3". With no title it is just
        // "3", and with neither it is "".
        String textInfo = textbookTitle + classNum;
        trainViewHolder.descText.setText(textInfo);
        trainViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // train is the bean captured at bind time for this row.
                    clickListener.onTrainClick(train);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return trainItems == null ? 0 : trainItems.size();
    }

    public void setTrainItems(List<LibDoingHomeWork.DataBean.TextbookResourceBean> trainItems) {
        this.trainItems = trainItems;
        notifyDataSetChanged();
    }

    public void setClickListener(OnTrainClickListener listener) {
        this.clickListener = listener;
    }

    //训练项的点击监听器
    public interface OnTrainClickListener {

        void onTrainClick(LibDoingHomeWork.DataBean.TextbookResourceBean train);
    }

    class TrainViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText, descText;

        private ImageView cover, studyTag;

        public TrainViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_icon);
            studyTag = (ImageView) itemView.findViewById(R.id.iv_study_tag);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);

            // The study tag is hidden once when the holder is created, and this adapter never
            // shows it.
            studyTag.setVisibility(View.GONE);

        }
    }
}
