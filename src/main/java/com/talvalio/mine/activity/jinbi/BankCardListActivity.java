/*
 * Lists the user's bound bank cards for picking one, highlighting the card whose id arrived in the
 * "cardId" extra. The presenter is created in initView, gets its list callback in initData2 and is
 * asked to load in initListener. Its callback switches between the RecyclerView and the empty
 * layout. Picking a card returns it with result code 321. If the add-card screen (request 222)
 * answers with 111, this screen ends with code 110 and no data.
 */
package com.talvalio.mine.activity.jinbi;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.mine.adapter.BankCardAdapter;
import com.talvalio.mine.presenter.BankCardPresenter;
import com.melvolor.models.BindCardListModel;

import java.util.List;

public class BankCardListActivity extends BaseNActivity implements View.OnClickListener {

    private BankCardPresenter presenter;
    private BankCardAdapter cardAdapter;

    /**
     * Stays 0 when the intent is null or has no "cardId" extra; it is given to the adapter to mark
     * the selected row.
     */
    private int selectedCardId;

    private LinearLayout rootLayout;
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private RecyclerView cardList;

    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTitle;
    private TextView emptySubtitle;
    private TextView emptyButton;

    @Override
    public void initParams() {
        Intent intent = getIntent();

        if (intent != null) {
            selectedCardId = intent.getIntExtra("cardId", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        presenter = new BankCardPresenter();

        rootLayout = findViewById(R.id.activity_bank_card_list);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        cardList = findViewById(R.id.rv_card);
        emptyLayout = findViewById(R.id.ll_no_data_new);
        emptyIcon = findViewById(R.id.iv_no_data_new);
        emptyTitle = findViewById(R.id.tv_no_data_one);
        emptySubtitle = findViewById(R.id.tv_no_data_two);
        emptyButton = findViewById(R.id.tv_no_data_btn);

        // Hidden until the first load reports success or failure.
        emptyLayout.setVisibility(View.GONE);

        String title = AppConfig.context.getResources().getString(R.string.basetxt_choose_nk_card1615);
        //设置标题栏内容
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, title, rightText, null, rightIcon, R.drawable.tianjia, statusBar, AppState.globalIntD);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new BankCardAdapter(this);
        cardList.setAdapter(cardAdapter);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        presenter.setBankCardListCallback(new BankCardPresenter.BankCardListCallback() {
            @Override
            public void onSuccess(List<BindCardListModel.DataBean> cardList) {
                // The loading dialog is dismissed on both success and failure paths.
                presenter.dismissLoading();

                // The parameter cardList shadows the RecyclerView field, hence the qualified
                // BankCardListActivity.this.cardList below. A null list and an empty list both
                // show the empty layout.
                if (cardList != null && cardList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    BankCardListActivity.this.cardList.setVisibility(View.VISIBLE);
                    cardAdapter.setData(cardList);
                    // The selected id from the intent is applied after the new data is set.
                    cardAdapter.setSelectedCardId(selectedCardId);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    BankCardListActivity.this.cardList.setVisibility(View.GONE);
                    cardAdapter.setData(null);
                }
            }

            @Override
            public void onFailure() {
                presenter.dismissLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                // No parameter shadows the field here, so cardList is the RecyclerView.
                cardList.setVisibility(View.GONE);
                cardAdapter.setData(null);
            }
        });

        cardAdapter.setOnCardClickListener(new BankCardAdapter.BankCardClickListener() {
            @Override
            public void onCardClick(BindCardListModel.DataBean clickedCard, int position) {
                int clickedId = clickedCard.getId();
                // Marks the tapped card before finishing and handing the card back under result
                // code 321.
                cardAdapter.setSelectedCardId(clickedId);

                finishWithResult(321, clickedCard);
            }
        });
    }

    @Override
    public void initListener() {
        presenter.showLoading(this, AppConfig.context.getResources().getString(R.string.basetxt_floading_tag1));
        presenter.loadBankCardList();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            // Code 0 skips setResult, so the caller receives the default RESULT_CANCELED with no
            // data.
            finishWithResult(0, null);
        } else if (v == rightIcon) {
            // Request code 222 is what onActivityResult checks for when the add-card screen
            // returns.
            PageNavigator.startTiXianAdd(this, "bankCardList", 222);
        }
    }

    private void finishWithResult(int code, BindCardListModel.DataBean card) {
        // Only positive codes set a result. For example, 321 with a card puts it under "backData",
        // 110 with a null card sets the bare code, and 0 sets nothing.
        if (code > 0) {
            if (card != null) {
                Intent intent = new Intent();
                intent.putExtra("backData", card);
                setResult(code, intent);
            } else {
                setResult(code);
            }
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 111 from the add-card request ends this screen; any other result leaves the
        // list open as it was.
        if (requestCode == 222 && resultCode == 111) {
            finishWithResult(110, null);
        }
    }
}
