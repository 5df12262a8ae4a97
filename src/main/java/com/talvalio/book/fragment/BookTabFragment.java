/*
 * Shows one tab of a textbook's detail page as a plain list. The tab index and book id from the
 * arguments decide whether BookManager loads the book's practice pieces or its teaching audio, and
 * each result is flattened into id-and-name rows. The list and its adapter are built in
 * onCreateView, and loading starts only in onViewCreated, so the adapter already exists when a
 * callback calls notifyDataSetChanged. Tapping a row passes its id to openItem, which opens the
 * practice screen for tab 0 and the audio player for any other tab.
 */
package com.talvalio.book.fragment;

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
import com.melvolor.models.LibTeachTextBookAudioList;
import com.melvolor.models.LibTeachTextBookTrainList;
import com.talvalio.PageNavigator;
import com.talvalio.manager_common.BookManager;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 教材详情页的一个标签：0 跟谱练习列表，1 教学音频列表。点击条目进入练习或音频播放。
 */
public class BookTabFragment extends Fragment {
    private int tabIndex;
    private String bookId = "";
    private BookManager bookManager;
    /**
     * Each row is {id, display name}. The name is shown and the id goes to openItem. Every load
     * result clears and refills this list.
     */
    private final List<String[]> items = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /**
     * Puts both values in the fragment's arguments, which onCreateView reads back when the view is
     * built.
     */
    public static BookTabFragment newInstance(int tabIndex, String bookId) {
        BookTabFragment fragment = new BookTabFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            tabIndex = args.getInt("tabIndex");
            // A missing id falls back to "", and that empty id is then passed to BookManager and
            // to the audio player unchanged.
            bookId = args.getString("bookId", "");
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                // Converts 14 dp to pixels for this screen, so at density 3 each side gets 42 px
                // of padding.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
                text.setPadding(pad, pad, pad, pad);
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                text.setTextColor(0xFF333333);
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // TextView.
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The item is captured when the row is bound, so the listener opens the row it
                // belongs to and not whatever row sits at that position later.
                final String[] item = items.get(position);
                ((TextView) holder.itemView).setText(item[1]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickUtil.isFastClick(500) reports as too quick are dropped,
                        // so a double tap does not open two screens.
                        if (ClickUtil.isFastClick(500)) {
                            return;
                        }
                        openItem(item[0]);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new BookManager is created for each view, and this tab's callback is set before the
        // load call so the result has a receiver.
        bookManager = new BookManager();
        if (tabIndex == 0) {
            bookManager.setTrainCallback(new BookManager.TrainCallback() {
                @Override
                public void onTrains(List<LibTeachTextBookTrainList.DataBean> models) {
                    // Clearing first makes each result replace the rows instead of adding to them.
                    // A null list leaves the tab empty.
                    items.clear();
                    if (models != null) {
                        for (LibTeachTextBookTrainList.DataBean train : models) {
                            items.add(new String[]{String.valueOf(train.getId()), train.getName()});
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String err) {
                    // Errors are only shown as a toast, and any rows already shown stay as they
                    // are.
                    ToastUtils.show(err);
                }
            });
            bookManager.loadTrainList(bookId);
        } else {
            bookManager.setAudioCallback(new BookManager.AudioCallback() {
                @Override
                public void onAudios(List<LibTeachTextBookAudioList.DataBean> models) {
                    // Audio comes grouped by lesson and is flattened in order. For example,
                    // lessons with 3 and 2 audios give 5 rows.
                    items.clear();
                    if (models != null) {
                        for (LibTeachTextBookAudioList.DataBean lesson : models) {
                            // A null lesson, or a lesson with no audio list, adds no rows.
                            if (lesson == null || lesson.getList() == null) {
                                continue;
                            }
                            for (LibTeachTextBookAudioList.DataBean.ListBean audio : lesson.getList()) {
                                items.add(new String[]{String.valueOf(audio.getId()), audio.getName()});
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String err) {
                    ToastUtils.show(err);
                }
            });
            bookManager.loadAudioList(bookId);
        }
    }

    private void openItem(String id) {
        // Any tab index other than 0 is treated as the audio tab.
        if (tabIndex == 0) {
            PageNavigator.startFollowTimePractise(getContext(), "bookDetail", id, 0);
        } else {
            // The player also gets this book's id, along with the same "bookDetail" source string
            // the practice call uses.
            PageNavigator.startBAPlayer(getContext(), "bookDetail", id, bookId, 0, false);
        }
    }
}
