/*
 * Shows album cards from NewHomeworkBean entries, each with a rounded cover image and a title.
 * setItems stores the list and asks RecyclerView to rebind. RecyclerView sizes the list with
 * getItemCount, inflates rows in onCreateViewHolder and fills them through bindItem. A tap reports
 * the entry's content type and content to whatever listener setClickListener last stored, with an
 * empty third argument.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.OnItemClickListener;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/*新专辑*/
public class NewAlbumAdapter extends RecyclerView.Adapter<NewAlbumAdapter.NewAlbumHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private int cornerRadius;
    private int imageHeight;
    private OnItemClickListener listener;

    public NewAlbumAdapter(Context context) {
        this.context = context;
        cornerRadius = DensityUtils.dp2px(context, 4);//图片四个角弧度
        // The height is 109 and the radius is 4, each scaled once with DensityUtils.dp2px and
        // reused for every row.
        imageHeight = DensityUtils.dp2px(context, 109);//图片高度
    }

    @NonNull
    @Override
    public NewAlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row correct layout params
        // and leaves attaching to RecyclerView.
        return new NewAlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_newalbum, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewAlbumHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(NewAlbumHolder holder, int position) {
        // This guard returns early for a null or empty list, and the check below does the same for
        // a null entry. In both cases the holder's views are left as they were.
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean itemBean = items.get(position);
        if (itemBean == null)
            return;

        final String cover_url = itemBean.getCover_url();//封面图片
        final String content = itemBean.getContent();//跳转内容
        final String name = itemBean.getTitle();//名称
        final String type = itemBean.getContent_type();//跳转的页面类型

        //名称
        holder.nameText.setText(name);

        //封面图片
        ImageLoadUtils.loadRoundedImage(context, holder.coverImage, cover_url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageHeight, R.drawable.zhanwei_fang);

        //item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so calling setClickListener after rows
                // are bound still takes effect. A null listener makes taps do nothing.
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
        // The caller's list object is held directly, not copied. notifyDataSetChanged rebinds all
        // rows, and later edits to the list need another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class NewAlbumHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        private ImageView coverImage;//封面图
        private TextView nameText;//名称

        public NewAlbumHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_c_newalbum);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover_newalbum);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_newalbum);
        }
    }
}
