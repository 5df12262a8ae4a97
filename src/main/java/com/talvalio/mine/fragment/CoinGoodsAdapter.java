/*
 * Lists one tab of the user's current learning records as plain text rows inside a ScrollView.
 * loadData chooses one of three requests from the title argument, and LearnListener turns the
 * reply or the error into names and message. showItems draws them only when both the view and a
 * reply exist, so it runs from onCreateView and after every reply; whichever of the two comes
 * second draws the rows.
 */
package com.talvalio.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.cm.models.CurrentLearnMusic;
import com.dorlelor.cm.models.CurrentLearnTextBook;
import com.dorlelor.cm.models.CurrentLearnVideoCourse;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.talvalio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前学习的一个标签页：视频课程、教材跟练或乐曲学习，按标题选择接口，列出返回的条目。
 * loadData 可以在视图创建之前调用，结果会在视图创建后显示。
 */
public class CoinGoodsAdapter extends Fragment {
    private static final String KEY_TITLE = "title";

    private LinearLayout listLayout;
    /**
     * Names of the loaded entries; null until the first reply.
     */
    private List<String> names;
    /**
     * Text shown in place of rows when names is empty: the server's message or the network error
     * text, or null after a successful reply.
     */
    private String message;

    public static CoinGoodsAdapter newInstance(String title) {
        CoinGoodsAdapter fragment = new CoinGoodsAdapter();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        listLayout = new LinearLayout(inflater.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        showItems();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a reply arriving after the view is gone makes showItems return early
        // instead of adding rows to a detached layout.
        listLayout = null;
    }

    /**
     * 按标签标题请求对应的学习记录
     */
    public void loadData() {
        // The title must match the resource text exactly. Any other title, null included, falls
        // through to the music request.
        String title = getArguments() == null ? null : getArguments().getString(KEY_TITLE);
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        // One raw-typed instance is the error listener for whichever request is sent, and each
        // request gets its own typed instance for replies. All of them write the same names and
        // message fields.
        LearnListener errorListener = new LearnListener();
        if (TextUtils.equals(title, AppConfig.context.getResources().getString(R.string.basetxt_video_book))) {
            ApiRequests.getCurrentLearnVideoCourse(map, new LearnListener<CurrentLearnVideoCourse>(), errorListener);
        } else if (TextUtils.equals(title, AppConfig.context.getResources().getString(R.string.basetxt_textbooractice1712))) {
            ApiRequests.getTextbookLearnLog(map, new LearnListener<CurrentLearnTextBook>(), errorListener);
        } else {
            ApiRequests.getCurrentLearnMusic(map, new LearnListener<CurrentLearnMusic>(), errorListener);
        }
    }

    private class LearnListener<T extends BaseNetModel> implements Response.Listener<T>, Response.ErrorListener {
        @Override
        public void onResponse(T response) {
            // Each reply starts a new list, so rows from an earlier load never remain.
            names = new ArrayList<>();
            if (response == null) {
                message = AppConfig.dataFailMessage;
            } else if (response.getCode() != 0) {
                message = response.getMessage();
            } else {
                message = null;
                Object data = response.getData();
                // A list reply gives one row per element and a single object gives one row. Null
                // data gives no rows, so the empty message shows instead.
                if (data instanceof List) {
                    for (Object item : (List<?>) data) {
                        names.add(itemName(item));
                    }
                } else if (data != null) {
                    names.add(itemName(data));
                }
            }
            showItems();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            names = new ArrayList<>();
            message = ApiRequests.getErrorMessage(error);
            showItems();
        }
    }

    /**
     * An entry is shown by its name, or its title when it has no name.
     */
    private static String itemName(Object item) {
        // Map entries are read by key, "name" first and then "title"; with neither, the row is an
        // empty string. Any other object is shown through String.valueOf(item).
        if (item instanceof Map) {
            Object name = ((Map<?, ?>) item).get("name");
            if (name == null) name = ((Map<?, ?>) item).get("title");
            return name == null ? "" : String.valueOf(name);
        }
        return String.valueOf(item);
    }

    private void showItems() {
        // Returns without any change while there is no view or no reply yet, so the old rows stay.
        if (listLayout == null || names == null) return;
        listLayout.removeAllViews();
        if (names.isEmpty()) {
            // For example, an empty list with message null shows AppConfig.dataEmptyMessage, while
            // an empty list after a reply with code 1 shows the server's message as the only row.
            addRow(TextUtils.isEmpty(message) ? AppConfig.dataEmptyMessage : message);
            return;
        }
        for (String name : names) {
            addRow(name);
        }
    }

    private void addRow(String text) {
        TextView row = new TextView(listLayout.getContext());
        // 15dp in pixels for this screen, used on all four sides.
        int pad = DensityUtils.dp2px(listLayout.getContext(), 15);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(0xFF333333);
        row.setText(text);
        listLayout.addView(row);
    }
}
