/*
 * Shows a list of video items, each drawn only as a cover loaded from the video URL, and passes
 * the tapped row's URL bean to the OnVideoClickListener. setVideos replaces the list and redraws
 * every row, and getItemCount follows the list size, with 0 for null.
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

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibDoingHomeWork;

import java.util.List;

/**
 * Descripton:视频
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private Context context;

    private List<LibDoingHomeWork.DataBean.UrlsBean> videos;

    private OnVideoClickListener clickListener;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dhw_improve_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(VideoViewHolder holder, int position) {
        // Guards against a bind before setVideos is called; getItemCount is 0 then.
        if (videos == null || videos.size() <= 0) {
            return;
        }
        final LibDoingHomeWork.DataBean.UrlsBean urlsBean = videos.get(position);
        // The URL field is the only data this row reads. It goes to the snapshot loader together
        // with 6000 and the rectangular placeholder.
        String videoCover = urlsBean.getUrl();
        // With an empty or null URL nothing is loaded, and the cover keeps whatever the view
        // already shows.
        if (!TextUtils.isEmpty(videoCover)) {
            ImageLoadUtils.loadVideoSnapshot(context, holder.cover, videoCover, 6000, R.drawable.zhanwei_juxing);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the whole bean captured when this row was bound.
                    clickListener.onVideoClick(urlsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public void setVideos(List<LibDoingHomeWork.DataBean.UrlsBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public void setClickListener(OnVideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //视频项的点击监听
    public interface OnVideoClickListener {

        void onVideoClick(LibDoingHomeWork.DataBean.UrlsBean video);

    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // The cover is the only view this holder tracks.
            cover = (ImageView) itemView.findViewById(R.id.iv_video_icon);
        }
    }
}
