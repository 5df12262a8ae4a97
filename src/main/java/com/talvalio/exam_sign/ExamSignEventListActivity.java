/*
 * Lists exam sign-up events in a RecyclerView and opens the scan screen for the event the user
 * taps. It uses the base activity's hooks. initView finds the views, styles the title bar and
 * creates the repository and adapter. initData2 registers the tap handler and the result callback,
 * and initListener asks the repository to load the events, so both need the objects built in
 * initView. A null, empty or failed result shows the no-data layout; a failure also shows a toast.
 */
package com.talvalio.exam_sign;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.exam_sign.adapter.EventAdapter;
import com.melvolor.models.ExamActList;

import java.util.List;

public class ExamSignEventListActivity extends BaseNActivity implements View.OnClickListener {

  private Context context;
  /**
   * Repository that loads the events and reports them through the callback registered in
   * initData2.
   */
  private ExamSignRepository presenter;

  @Override
  public void initParams() {
    context = this;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_exam_sign_event_list;
  }

  @Override
  public View getLayoutView() {
    return null;
  }

  private LinearLayout titleRoot;
  private View statusBar;
  private RelativeLayout titleBar;
  private ImageView leftIcon;
  private TextView leftText;
  private ImageView rightIcon;
  private TextView rightText;
  private TextView titleText;
  private ImageView titleIcon;
  private LinearLayout noDataLayout;
  private ImageView noDataImage;
  private TextView noDataTextOne;
  private TextView noDataTextTwo;
  private TextView noDataButton;
  private RecyclerView eventList;

  private EventAdapter adapter;

  @Override
  public void initView() {
    presenter = new ExamSignRepository();
    titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
    statusBar = findViewById(R.id.v_statusbar);
    titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
    leftIcon = (ImageView) findViewById(R.id.iv_left);
    leftText = (TextView) findViewById(R.id.tv_left);
    rightIcon = (ImageView) findViewById(R.id.iv_right);
    rightText = (TextView) findViewById(R.id.tv_right);
    titleText = (TextView) findViewById(R.id.tv_title);
    titleIcon = (ImageView) findViewById(R.id.iv_title);
    statusBar.setBackgroundColor(0xFFDEE1E5);
    titleBar.setBackgroundColor(0xFFDEE1E5);
    noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
    noDataImage = (ImageView) findViewById(R.id.iv_no_data_new);
    noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
    noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
    noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
    eventList = (RecyclerView) findViewById(R.id.rvExamSignEvent);

    String title = getString(R.string.select_sign_event);
    // Shared helper that fills the left icon, the title text and the status bar; the right side
    // gets null text and a 0 resource.
    UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.exam_fanhui,
        titleText, title, rightText, null, rightIcon,
        0, statusBar, AppState.globalIntD);
    statusBar.setBackgroundColor(UiUtils.defaultColor);
    titleBar.setBackgroundColor(UiUtils.defaultColor);
    titleText.setVisibility(View.VISIBLE);
    titleText.setTextColor(0xFF566980);
    titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

    eventList.setLayoutManager(new LinearLayoutManager(context));
    adapter = new EventAdapter(context);
    eventList.setAdapter(adapter);
    // Adds spacing between event rows; the 10 and 0 are passed through to SpaceItemDecoration.
    eventList.addItemDecoration(new SpaceItemDecoration(context, 10, 0));
  }

  @Override
  public void initData2() {
    leftIcon.setOnClickListener(this);
    adapter.setOnEventClickListener(new EventAdapter.OnEventClickListener() {
      @Override
      public void onEventClick(int uid, String name, String pic) {
        // The scan screen gets a fixed source tag "ExamEventList", a 0, and the event uid as a
        // String, for example 42 becomes "42".
        PageNavigator.startExamSignScan(context, "ExamEventList", 0, String.valueOf(uid), name, pic);
      }
    });

    //获取报名活动
    presenter.setActListCallback(new ExamSignRepository.ExamActListCallback() {
      @Override
      public void onExamActsLoaded(List<ExamActList.DataBean> events) {
        showEvents(events);
      }

      @Override
      public void onError(String msg) {
        ToastUtils.show(msg);
        // On failure the adapter keeps whatever rows it already had; only the no-data layout is
        // made visible on top.
        noDataLayout.setVisibility(View.VISIBLE);
      }
    });
  }

  private void showEvents(List<ExamActList.DataBean> events) {
    // Both null and an empty list count as "no events"; only a non-empty list is handed to the
    // adapter.
    if (events != null && events.size() > 0) {
      noDataLayout.setVisibility(View.GONE);
      adapter.setEvents(events);
    } else {
      noDataLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void initListener() {
    // Starts the asynchronous load; its result reaches showEvents or the toast through the
    // callback registered in initData2.
    presenter.loadExamActs();
  }

  @Override
  public void onClick(View v) {
    // Clicks that ClickUtil counts as too fast, with 500 as the interval argument, are ignored
    // before any view check.
    if (ClickUtil.isFastClick(500)) return;
    // Only the back icon has this activity as its listener, so it is the only view handled here.
    if (v == leftIcon) {
      finish();
    }
  }
}
