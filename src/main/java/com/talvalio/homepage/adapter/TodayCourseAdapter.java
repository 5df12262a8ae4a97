/*
 * Shows today's course cards from NewHomeworkBean entries, each with a rounded cover, a title, a
 * one-line description, a lesson count and a background. The backgrounds rotate through four
 * drawables by position. setItems provides the list and a full rebind, and setClickListener
 * provides the tap handler. RecyclerView drives getItemCount, onCreateViewHolder and
 * onBindViewHolder, and bindItem fills each holder. A tap sends the entry's content type and
 * content to the listener, with an empty third argument.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.OnItemClickListener;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TodayCourseAdapter extends RecyclerView.Adapter<TodayCourseAdapter.TodayCourseHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private int[] backgroundResIds;
    private int cornerRadius;
    private int imageWidth;
    private OnItemClickListener listener;

    public TodayCourseAdapter(Context context) {
        this.context = context;
        // Four card backgrounds are used in order by position. The modulus 4 in bindItem must
        // match this array's length, or it would index past the end or skip entries.
        backgroundResIds = new int[]{
                R.drawable.class_card_bg_lv, R.drawable.class_card_bg_lan, R.drawable.class_card_bg_ceng, R.drawable.class_card_bg_zi};//卡片背景，按位置轮换
        cornerRadius = DensityUtils.dp2px(context, 4);//圆角弧度
        // This size of 167 is passed to loadRoundedImage in the same slot where the other adapters
        // pass an image height. The radius of 4 is scaled the same way, with DensityUtils.dp2px.
        imageWidth = DensityUtils.dp2px(context, 167);
    }

    @NonNull
    @Override
    public TodayCourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TodayCourseHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_todaycourse, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TodayCourseHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(TodayCourseHolder holder, int position) {
        // A null or empty list makes getItemCount return 0, so this is only a fallback. A null
        // entry also returns, without touching the views.
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean itemBean = items.get(position);
        if (itemBean == null)
            return;

        final String cover_url = itemBean.getCover_url();//封面图片
        final String content = itemBean.getContent();//跳转内容
        final String name = itemBean.getTitle();//名称
        final String desc = itemBean.getSubtitle1();//一句话描述
        final String time = itemBean.getSubtitle2();//课时
        final String type = itemBean.getContent_type();

        //背景色
        holder.coverView.setBackgroundResource(backgroundResIds[position % 4]);

        //名称
        holder.nameText.setText(name);

        //描述
        holder.contentText.setText(desc);

        //课时
        holder.timeText.setText(time);

        //封面图片
        ImageLoadUtils.loadRoundedImage(context, holder.coverImage, cover_url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageWidth, R.drawable.zhanwei_juxing);

        //item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, so a listener set after binding still
                // receives it. With none set, the tap is ignored.
                if (listener != null) {
                    listener.onItemClick(type, content, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        // The caller's list object is stored, not copied, and every visible row rebinds. Later
        // changes to that list need another notify to appear.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class TodayCourseHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;//封面图
        private View coverView;
        private TextView nameText;//名称
        private TextView contentText;//内容
        private TextView timeText;//时间

        public TodayCourseHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover_todaycourse);
            coverView = itemView.findViewById(R.id.v_cover_todaycourse);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_class_todaycourse);
            contentText = (TextView) itemView.findViewById(R.id.tv_content_class_todaycourse);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_class_todaycourse);
        }
    }
}
