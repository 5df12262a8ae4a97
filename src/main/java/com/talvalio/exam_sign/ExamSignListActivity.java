/*
 * Shows the students signed up for one exam. The exam id comes from the launching Intent's
 * "ExamId" extra. The base activity's hooks split the work: initView builds the repository, the
 * adapter and the title bar, and initData2 registers the result callback. initListener then asks
 * the repository for that exam's students. The reply fills the list and appends the server's
 * student count to the title, while a missing list, an empty list or an error clears the adapter
 * and shows the no-data layout.
 */
package com.talvalio.exam_sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talvalio.R;
import com.talvalio.exam_sign.adapter.SignAdapter;
import com.melvolor.models.ExamStudentList;

import java.util.List;

public class ExamSignListActivity extends BaseNActivity implements View.OnClickListener {

  private Context context;
  private ExamSignRepository presenter;
  private String examId;

  @Override
  public void initParams() {
    context = this;
    Intent intent = getIntent();
    if (intent != null) {
      // With no Intent or no extra, examId stays null and is passed to loadStudentList unchanged.
      examId = intent.getStringExtra("ExamId");
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_exam_sign_list;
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
  private RecyclerView signList;

  private SignAdapter adapter;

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
    // Hidden at first, so the empty state appears only once a result or error says there is
    // nothing to show.
    noDataLayout.setVisibility(View.GONE);
    signList = (RecyclerView) findViewById(R.id.rvSignList);

    String title = getString(R.string.sign_list);
    UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.exam_fanhui,
        titleText, title, rightText, null, rightIcon,
        0, statusBar, AppState.globalIntD);
    statusBar.setBackgroundColor(UiUtils.defaultColor);
    titleBar.setBackgroundColor(UiUtils.defaultColor);
    titleText.setTextColor(0xFF566980);
    titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

    signList.setLayoutManager(new LinearLayoutManager(context));
    adapter = new SignAdapter(context);
    signList.setAdapter(adapter);
  }

  @Override
  public void initData2() {
    leftIcon.setOnClickListener(this);

    //获取报名学生
    presenter.setStudentListCallback(new ExamSignRepository.StudentListCallback() {
      @Override
      public void onStudentListLoaded(ExamStudentList.DataBean students) {
        showStudents(students);
      }

      @Override
      public void onError(String msg) {
        ToastUtils.show(msg);
        // Clearing the adapter on error keeps the previous rows from showing behind the no-data
        // layout.
        adapter.setStudents(null);
        noDataLayout.setVisibility(View.VISIBLE);
      }
    });
  }

  private void showStudents(ExamStudentList.DataBean students) {
    if (students != null) {
      String number = students.getNumber();
      // An empty or null count leaves the title as set in initView, with no count appended.
      if (!TextUtils.isEmpty(number)) {
        // Uses full-width brackets: with a count of "12" the title becomes the sign_list text
        // followed by "（12）".
        String title = getString(R.string.sign_list) + "（" + number + "）";
        titleText.setText(title);
      }
      List<ExamStudentList.DataBean.ListBean> studentList = students.getList();
      if (studentList != null && studentList.size() > 0) {
        noDataLayout.setVisibility(View.GONE);
        adapter.setStudents(studentList);
      } else {
        // The null and empty-list cases both clear the adapter, so no rows from an earlier load
        // remain.
        adapter.setStudents(null);
        noDataLayout.setVisibility(View.VISIBLE);
      }
    } else {
      adapter.setStudents(null);
      noDataLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void initListener() {
    // Loads the students for the exam id read in initParams; the result arrives through the
    // callback set in initData2.
    presenter.loadStudentList(examId);
  }

  @Override
  public void onClick(View v) {

    // Clicks that ClickUtil counts as too fast, with 500 as the interval argument, are ignored;
    // only the back icon finishes the screen.
    if (ClickUtil.isFastClick(500)) return;

    if (v == leftIcon) {
      finish();
    }
  }
}
