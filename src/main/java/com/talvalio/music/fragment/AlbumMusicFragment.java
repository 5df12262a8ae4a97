package com.talvalio.music.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.ClickUtil;
import com.melvolor.models.MusicAlbumInfoModel;
import com.talvalio.PageNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑乐曲列表标签页，点击乐曲进入播放页。数据可以在视图创建前设置。
 */
public class AlbumMusicFragment extends Fragment {
    private RecyclerView musicList;
    private List<MusicAlbumInfoModel.DataBean.MusicBean> musics;
    private String albumId;
    private int perMusicPrice, perMusicVipPrice;
    private String categoryName, masterName;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static AlbumMusicFragment newInstance(String title) {
        AlbumMusicFragment fragment = new AlbumMusicFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        musicList = new RecyclerView(inflater.getContext());
        musicList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, parent.getResources().getDisplayMetrics());
                row.setPadding(pad, pad, pad, pad);
                row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                row.setTextColor(0xFF333333);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final MusicAlbumInfoModel.DataBean.MusicBean music = musics.get(position);
                ((TextView) holder.itemView).setText((position + 1) + "  " + music.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick(500)) return;
                        openPlayer(music);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return musics == null ? 0 : musics.size();
            }
        };
        musicList.setAdapter(adapter);
        return musicList;
    }

    /**
     * The player gets every track id of the album so it can move to the next one.
     */
    private void openPlayer(MusicAlbumInfoModel.DataBean.MusicBean music) {
        ArrayList<Integer> musicIds = new ArrayList<>();
        for (MusicAlbumInfoModel.DataBean.MusicBean item : musics) {
            musicIds.add(item.getId());
        }
        PageNavigator.startNBMPlayer(getActivity(), "nbmDetail", 0, albumId, String.valueOf(music.getId()),
                perMusicPrice, perMusicVipPrice, musicIds, false, categoryName, masterName);
    }

    public void setMusicData(List<MusicAlbumInfoModel.DataBean.MusicBean> list, String albumId, int perMusicPrice,
                             int perMusicVipPrice, String categoryName, String masterName) {
        this.musics = list;
        this.albumId = albumId;
        this.perMusicPrice = perMusicPrice;
        this.perMusicVipPrice = perMusicVipPrice;
        this.categoryName = categoryName;
        this.masterName = masterName;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * While the album header is shown above the pager, the list starts from its top.
     */
    public void setHeaderShown(boolean headerShown) {
        if (headerShown && musicList != null) {
            musicList.scrollToPosition(0);
        }
    }
}
