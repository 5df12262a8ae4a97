/*
 * Runs the help and feedback screen, which switches between four panels: a default page with a
 * guess list, a search start list, a search result list and an empty-result panel. showPage picks
 * the visible panel by index, and setSearchMode sets the matching focus, keyboard and
 * cancel-button state. initView and onClick call both together, and the input's focus callback
 * also calls setSearchMode. The IME search action hands a non-empty keyword to SearchResultAdapter
 * and shows the results, or shows the empty panel. Item taps in all three lists open the same
 * question page, and the feedback row opens the feedback page.
 */
package com.talvalio.suggestion;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.tools.KeyboardUtils2;
import com.dorlelor.views.view_common.ClearEditText;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.suggestion.adapter.GuessAdapter;
import com.talvalio.suggestion.adapter.SearchResultAdapter;
import com.talvalio.suggestion.adapter.SearchStartAdapter;

/**
 * 我要反馈页面Activity
 */

public class SuggestionFeedbackActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Set to this activity in initParams; used for strings, adapters, the keyboard helpers and
     * PageNavigator.
     */
    private Context context;

    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView title;
    private ImageView titleIcon;

    /**
     * Tapping this entry switches to page 1 and turns search mode on.
     */
    private RelativeLayout searchEntryLayout;       // 搜索入口
    private LinearLayout searchBarLayout;
    private LinearLayout searchQuestionLayout;      // 搜索问题
    private ClearEditText searchInput;              // 搜索问题
    private TextView cancelButton;                  // 取消

    private LinearLayout noDataLayout;              // 无搜索结果
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private LinearLayout mainLayout;        // 搜索页面主页面
    // 猜你想问
    private LinearLayout guessAskLayout;
    private RecyclerView guessList;
    private LinearLayout toFeedbackLayout;  // 我要反馈

    private LinearLayout startLayout;       // 默认搜索页面
    private RecyclerView startList;
    // 搜索结果
    private LinearLayout resultLayout;
    private RecyclerView searchResultList;
    // adapter
    private GuessAdapter guessAdapter;
    private SearchStartAdapter startAdapter;
    private SearchResultAdapter searchResultAdapter;

    @Override
    public void initParams() {
        context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    public void initView() {

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        title = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        searchEntryLayout = (RelativeLayout) findViewById(R.id.rl_to_search);
        searchBarLayout = (LinearLayout) findViewById(R.id.ll_to_search);
        searchQuestionLayout = (LinearLayout) findViewById(R.id.ll_search_question);
        searchInput = (ClearEditText) findViewById(R.id.et_search_question);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        // The cancel button stays hidden until setSearchMode(true) shows it.
        cancelButton.setVisibility(View.GONE);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        noDataIcon.setImageResource(R.drawable.kong_kong);
        noDataTextOne.setText(context.getString(R.string.kong_no_search_one));
        noDataTextTwo.setText(context.getString(R.string.kong_no_search_two));
        // The empty panel shows no button, and making it clickable lets it take touches itself
        // instead of passing them to views beneath it.
        noDataButton.setVisibility(View.GONE);
        noDataLayout.setClickable(true);



        resultLayout = (LinearLayout) findViewById(R.id.ll_result);
        searchResultList = (RecyclerView) findViewById(R.id.rv_search_result);

        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        startList = (RecyclerView) findViewById(R.id.rv_search_start);

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        guessAskLayout = (LinearLayout) findViewById(R.id.ll_guess_ask);
        guessList = (RecyclerView) findViewById(R.id.rv_guess_result);
        toFeedbackLayout = (LinearLayout) findViewById(R.id.ll_to_feedback);

        // Starts on page 0 with search mode off, which also clears the input and hides the
        // keyboard before the user acts.
        showPage(0);
        setSearchMode(false);

        String titleStr = AppConfig.context.getResources().getString(R.string.basetxt_help_aneedback1715);

        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, title,
                titleStr, rightText, null, rightIcon, 0, statusBar, AppState.globalIntD);

        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        // The three lists share the same setup: a vertical LinearLayoutManager, their own adapter
        // and a 0.5 divider in the same grey.
        searchResultList.setLayoutManager(new LinearLayoutManager(context));
        searchResultAdapter = new SearchResultAdapter(context);
        searchResultList.setAdapter(searchResultAdapter);
        searchResultList.addItemDecoration(new SpaceItemDecoration(context, 0.5f, 0xffd8d8d8));

        startList.setLayoutManager(new LinearLayoutManager(context));
        startAdapter = new SearchStartAdapter(context);
        startList.setAdapter(startAdapter);
        startList.addItemDecoration(new SpaceItemDecoration(context, 0.5f, 0xffd8d8d8));

        guessList.setLayoutManager(new LinearLayoutManager(context));
        guessAdapter = new GuessAdapter(context);
        guessList.setAdapter(guessAdapter);
        guessList.addItemDecoration(new SpaceItemDecoration(context, 0.5f, 0xffd8d8d8));
    }

    /**
     * The value of what selects the page: 0 shows the search entry bar and main content, 1 the
     * start list, 2 the result list and 3 the empty panel. Any non-zero value swaps the entry bar
     * for the search question bar, so a value above 3 shows that bar with all four content panels
     * hidden.
     */
    private void showPage(int what) {
        searchBarLayout.setVisibility(what == 0 ? View.VISIBLE : View.GONE);
        searchQuestionLayout.setVisibility(what == 0 ? View.GONE : View.VISIBLE);
        mainLayout.setVisibility(what == 0 ? View.VISIBLE : View.GONE);
        startLayout.setVisibility(what == 1 ? View.VISIBLE : View.GONE);
        resultLayout.setVisibility(what == 2 ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(what == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {

    }

    /**
     * Turning the mode on focuses the input, shows the keyboard and shows cancel. Turning it off
     * clears the typed text, so leaving search mode discards the keyword, then hides the keyboard
     * and cancel.
     */
    private void setSearchMode(boolean enable) {
        if (enable) {
            searchInput.requestFocus();
            KeyboardUtils2.showKeyboard(searchInput, context);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            searchInput.getText().clear();
            KeyboardUtils2.hideKeyboard(searchInput, context);
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Every view and adapter used here is created in initView, so this must run after it.
     */
    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchEntryLayout.setOnClickListener(this);
        toFeedbackLayout.setOnClickListener(this);

        // Ties search mode to input focus: when the field loses focus its text is cleared and the
        // keyboard is hidden.
        searchInput.setFocusChangeListener(new ClearEditText.OnFocusChangeCallback() {
            @Override
            public void onFocusChanged(View view, boolean hasFocus) {
                setSearchMode(hasFocus);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning true marks it consumed, and
                // other actions return false so they get their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils2.hideKeyboard(searchInput, context);
                    final String keyword = searchInput.getText().toString();
                    // TextUtils.isEmpty catches null and "", so a keyword of only spaces still
                    // counts as a search and goes to page 2.
                    if (!TextUtils.isEmpty(keyword)) {
                        searchResultAdapter.setKeyword(keyword);
                        // The adapter is refreshed after the keyword is set, so the visible rows
                        // rebind with it.
                        searchResultAdapter.notifyDataSetChanged();
                        showPage(2);
                    } else {
                        showPage(3);
                    }
                    return true;
                }

                return false;
            }
        });

        // All three list listeners open the same question page with the tag "SuggestionFeedback"
        // and 0, whichever item was tapped.
        guessAdapter.setListener(new GuessAdapter.GuessClickListener() {
            @Override
            public void onItemClicked() {
                PageNavigator.openQuestion(context, "SuggestionFeedback", 0);
            }
        });

        startAdapter.setListener(new SearchStartAdapter.SearchStartClickListener() {
            @Override
            public void onItemClicked() {
                PageNavigator.openQuestion(context, "SuggestionFeedback", 0);
            }
        });

        searchResultAdapter.setListener(new SearchResultAdapter.SearchResultClickListener() {
            @Override
            public void onItemClicked() {
                PageNavigator.openQuestion(context, "SuggestionFeedback", 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil.isFastClick(500) returns true the tap is dropped before any page change.
        if (ClickUtil.isFastClick(500)) return;
        if (v == leftIcon) {
            finish();
        } else if (v == searchEntryLayout) {
            // Page 1 is shown first, then the input takes focus and the keyboard opens.
            showPage(1);
            setSearchMode(true);
        } else if (v == cancelButton) {
            // Cancel returns to page 0 and leaves search mode, which clears the keyword.
            showPage(0);
            setSearchMode(false);
        } else if (v == toFeedbackLayout) {
            // Opens the feedback page with the caller tag "SuggestionFeedback" and 0.
            PageNavigator.openFeedback(context, "SuggestionFeedback", 0);
        }
    }

    @Override
    public View getLayoutView() {
        // Returns null, so this method supplies no View; the layout resource id comes from
        // getLayoutId.
        return null;
    }
}
