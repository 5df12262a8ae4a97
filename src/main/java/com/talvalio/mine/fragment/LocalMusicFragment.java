/*
 * Lists one kind of the user's downloaded audio: music-library tracks when the title argument
 * equals basetxt_music56, textbook audio otherwise. load reads the matching DAO on every onResume
 * and fills the adapter together with four parallel lists, keys, files, musicInfo and bookIds, at
 * the same indices as the adapter's rows. A tap comes back from the adapter either as ids for play
 * or as a position for delete, and both methods read the parallel lists. delete reloads afterwards
 * so that the lists and rows line up again.
 */
package com.talvalio.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.dorlelor.cm.models.LocalMusicModel;
import com.dorlelor.models.LocalNBMusicModel;
import com.google.gson.Gson;
import com.melvolor.models.BuyMusicModel;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.localcache.LocalMusicDao;
import com.talvalio.localcache.LocalMusicDao2;
import com.talvalio.mine.adapter.LocalMusicAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the downloads (LocalMusicActivity): what the user downloaded of one kind, the music
 * library's tracks (LoadNBMService, LocalMusicDao2) on the music tab, the teaching materials' audio
 * (LoadLocalMusicService, LocalMusicDao) on the other. A row plays its download; its slid-out
 * button deletes the download and its files.
 */
public class LocalMusicFragment extends Fragment {

    private static final String TITLE = "title";

    /**
     * One Gson instance parses every record's JSON in load.
     */
    private final Gson gson = new Gson();
    private RecyclerView listView;
    private TextView noDataView;
    private LocalMusicAdapter adapter;
    /** The rows shown: the downloads' keys (the DAOs' names) and files, in the adapter's order. */
    private final List<String> keys = new ArrayList<>();
    /**
     * For each row, the local file paths deleted with it: two for a music track, one for textbook
     * audio.
     */
    private final List<String[]> files = new ArrayList<>();
    /**
     * For each row, the category and author passed to the music player; two empty strings for
     * textbook audio.
     */
    private final List<String[]> musicInfo = new ArrayList<>();
    /**
     * For each row, the textbook id passed to the textbook player; an empty string for music
     * tracks.
     */
    private final List<String> bookIds = new ArrayList<>();

    public static LocalMusicFragment newInstance(String title) {
        LocalMusicFragment fragment = new LocalMusicFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isMusic() {
        // Compares the title argument with the resource string. A missing argument or any other
        // title selects the textbook branch.
        return getString(R.string.basetxt_music56).equals(getArguments() == null ? null : getArguments().getString(TITLE));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LocalMusicAdapter(context);
        listView.setAdapter(adapter);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noDataView = new TextView(context);
        noDataView.setText(R.string.basetxt_no_local_music1421);
        noDataView.setGravity(Gravity.CENTER);
        // Added after the list in the same FrameLayout, so while visible it covers the list.
        root.addView(noDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setItemListener(new LocalMusicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int albumId, int id) {
                play(albumId, id);
            }

            @Override
            public void onItemChildClick(View view, int position) {
                delete(position);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so downloads added or removed elsewhere show up when the user
        // returns.
        load();
    }

    /** Reads the downloads of this tab's kind. */
    private void load() {
        Context context = requireContext();
        List<BuyMusicModel> list = new ArrayList<>();
        List<String> descriptions = new ArrayList<>();
        // All four lists are cleared together here and appended to together below, so index i in
        // each one refers to the same row.
        keys.clear();
        files.clear();
        musicInfo.clear();
        bookIds.clear();
        if (isMusic()) {
            for (LocalNBMusicModel music : LocalMusicDao2.getInstance(context).queryAllByUser()) {
                BuyMusicModel model = gson.fromJson(music.getJson_data(), BuyMusicModel.class);
                // A record whose JSON yields no data is skipped in every list, which keeps the
                // indices in line with the adapter.
                if (model == null || model.getData() == null) continue;
                list.add(model);
                descriptions.add(music.getJson_author());
                // The key is the album id and the track id joined by a dash; album 12 and id 345
                // give "12-345". delete uses it as the DAO tag, and play matches on its end.
                keys.add(model.getData().getAlbum_id() + "-" + model.getData().getId());
                files.add(new String[]{music.getOrigin_path(), music.getAp_path()});
                musicInfo.add(new String[]{music.getJson_category(), music.getJson_author()});
                bookIds.add("");
            }
        } else {
            for (LocalMusicModel audio : LocalMusicDao.getInstance(context).loadUserDownloads()) {
                LibTeachTextBookAudioDetail detail = gson.fromJson(audio.getJson_data(), LibTeachTextBookAudioDetail.class);
                if (detail == null || detail.getData() == null) continue;
                LibTeachTextBookAudioDetail.DataBean data = detail.getData();
                // the audio's name and id as the list's rows read them
                list.add(gson.fromJson(audio.getJson_data(), BuyMusicModel.class));
                descriptions.add(data.getTextbook_title());
                // Here the key joins the textbook id and the audio id, so textbook 7 and audio 88
                // give "7-88".
                keys.add(data.getTextbook_id() + "-" + data.getId());
                files.add(new String[]{audio.getAudio_path()});
                musicInfo.add(new String[]{"", ""});
                bookIds.add(String.valueOf(data.getTextbook_id()));
            }
        }
        adapter.setData(list, descriptions);
        // Only the overlay text changes with the count; the list stays in place behind it.
        noDataView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Plays a download from its local files. */
    private void play(int albumId, int id) {
        // Only the id after the dash is matched; albumId is passed on to the player but not
        // compared. The first row whose key ends with "-" + id is used, so id 345 matches "12-345"
        // but not "12-2345".
        for (int i = 0; i < keys.size(); i++) {
            if (!keys.get(i).endsWith("-" + id)) continue;
            if (isMusic()) {
                ArrayList<Integer> ids = new ArrayList<>();
                // The player gets a one-item id list that holds only this track.
                ids.add(id);
                PageNavigator.startNBMPlayer(requireContext(), "local", 0, String.valueOf(albumId), String.valueOf(id),
                        0, 0, ids, true, musicInfo.get(i)[0], musicInfo.get(i)[1]);
            } else {
                PageNavigator.startBAPlayer(requireContext(), "local", String.valueOf(id), bookIds.get(i), 0, true);
            }
            // When no key matches, nothing is played.
            return;
        }
    }

    /** Deletes the download of this row: its record and its files. */
    private void delete(int position) {
        // A position outside the current rows is ignored, for example one that arrives after a
        // reload has shortened the list.
        if (position < 0 || position >= keys.size()) return;
        if (isMusic()) {
            LocalMusicDao2.getInstance(requireContext()).deleteByTag(keys.get(position));
        } else {
            LocalMusicDao.getInstance(requireContext()).deleteDownloadData(keys.get(position));
        }
        // Each of the row's paths is deleted in turn; null paths are skipped.
        for (String path : files.get(position)) {
            if (path != null) new File(path).delete();
        }
        // Reloading rebuilds the rows and the parallel lists, so the removed entry's index is gone
        // from both.
        load();
    }
}
