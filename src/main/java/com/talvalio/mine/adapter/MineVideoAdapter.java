package com.talvalio.mine.adapter;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.dorlelor.views.mvideos.VideoMediaPlayer;

/**
 * The list of MineVideoListActivity (my homework videos, or a teacher's results), written from that
 * screen, its only caller: it hands the adapter the screen's player and a listener, and no videos (the
 * screen loads none), so the list stays empty and shows the screen's own empty texts' place.
 */
public class MineVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final VideoMediaPlayer player;
    private OnItemActionListener actionListener;

    public MineVideoAdapter(Activity activity, VideoMediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(activity)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /** What a row tells the screen: a video updated, chosen, expanded, removed or opened, and its surface. */
    public interface OnItemActionListener {
        void onItemUpdated(int position, String url);

        void onItemSelected(int position, String url);

        void onItemExpand(int position);

        void onItemRemoved(String url);

        void onItemOpen(String url);

        void onItemOpenAt(String url, int position);

        void onSurfaceChanged(int cusPosition, SurfaceHolder holder);
    }
}
