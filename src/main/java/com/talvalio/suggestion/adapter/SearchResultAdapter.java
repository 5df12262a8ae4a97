/*
 * Shows three rows that alternate between two fixed string resources and colors the first match of
 * a search keyword in each. A caller sets the keyword with setKeyword and a tap listener with
 * setListener. onBindViewHolder passes through bindViewHolder to bindItem, which picks the text,
 * applies the color span and attaches the click handler. Taps reach the listener without the row
 * position.
 */
package com.talvalio.suggestion.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.talvalio.R;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchViewHolder> {
    private Context context;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_result, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder questionViewHolder, int i) {
        bindHolder(questionViewHolder, i);
    }

    /**
     * 绑定数据
     */
    public void bindHolder(@NonNull final SearchViewHolder searchViewHolder, final int i) {
        bindItem(searchViewHolder, i);
    }

    /**
     * 搜索结果与页面
     */
    private void bindItem(@NonNull final SearchViewHolder searchViewHolder, final int i) {
        String evenRowText = AppConfig.context.getResources().getString(R.string.basetxt_how_to_cknames3227);
        String oddRowText = AppConfig.context.getResources().getString(R.string.basetxt_what_arcknames4336);
        // The row's parity picks the text: rows 0 and 2 get the first string and row 1 gets the
        // second.
        String value = i % 2 == 0 ? evenRowText : oddRowText;
        // A null or empty keyword skips matching and shows the plain text.
        if (!TextUtils.isEmpty(keyword)) {
            // Only the first occurrence is colored. With value "abcab" and keyword "ab", indexOf
            // gives 0 and the span runs from 0 up to but not including 2.
            if (value.contains(keyword)) {
                int start = value.indexOf(keyword);
                SpannableStringBuilder style = ClickUtil.buildColorSpan(value, 0xffe5675c, start, start + keyword.length());
                searchViewHolder.questionText.setText(style);
            } else {
                searchViewHolder.questionText.setText(value);
            }
        } else {
            searchViewHolder.questionText.setText(value);
        }

        searchViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time; with no listener set, the tap is ignored.
                if (listener != null) {
                    listener.onItemClicked();
                }
            }
        });
    }

    private String keyword;

    /**
     * The keyword is read only while binding, so rows already on screen keep their old coloring
     * until they are bound again, for example after notifyDataSetChanged.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private SearchResultClickListener listener;

    public void setListener(SearchResultClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever the keyword.
        return 3;
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {

        private TextView questionText;

        public SearchViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tv_question);
        }
    }

    public interface SearchResultClickListener {
        void onItemClicked();
    }
}
