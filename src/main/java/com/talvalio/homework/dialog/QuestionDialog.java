/*
 * Builds, in onCreate, a dialog with a fixed-height question list above a row of skip and submit
 * buttons. The adapter reports each choice by list position, and the dialog keeps it as 1 or 0;
 * submit maps those positions back to question ids through the same list, posts them with the
 * token and class id, and closes only on code 0. Skip and a successful submit both go through
 * close, which dismisses first and then tells the listener.
 */
package com.talvalio.homework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.ToastUtils;
import com.google.gson.Gson;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.talvalio.R;
import com.talvalio.homework.adapter.AnonymousEvaluationAdapter;
import com.melvolor.models.AnonymousEvaluationQuestionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 交作业后的匿名评价：每个问题选是或否，提交后回调 "close"；跳过也回调 "close"。
 */
public class QuestionDialog extends Dialog {

    public interface OnSelectListener {
        void onSelected(String msg);
    }

    private final Context context;
    private final int classId;
    /**
     * Shared with the adapter and read again in submitAnswers, so every position the adapter
     * reports must be a valid index here.
     */
    private final List<AnonymousEvaluationQuestionModel.DataBean> questions;
    /**
     * Answer per question position: 1 for yes, 0 for no. Unanswered questions are missing.
     */
    private final Map<Integer, Integer> answers = new LinkedHashMap<>();
    private OnSelectListener listener;

    public QuestionDialog(Context context, int classId, List<AnonymousEvaluationQuestionModel.DataBean> questions) {
        super(context);
        this.context = context;
        this.classId = classId;
        this.questions = questions;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps do not dismiss; skip and a successful submit are the paths here
        // that close the dialog and notify the listener.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        RecyclerView questionList = new RecyclerView(context);
        questionList.setLayoutManager(new LinearLayoutManager(context));
        AnonymousEvaluationAdapter adapter = new AnonymousEvaluationAdapter(context);
        adapter.setEvaluationList(questions);
        adapter.setAnswerListener(new AnonymousEvaluationAdapter.OnAnswerSelectListener() {
            @Override
            public void onAnswerSelected(boolean isYes, int pos, AnonymousEvaluationQuestionModel.DataBean data) {
                // Answering the same question again overwrites its entry: yes then no at position
                // 2 leaves {2: 0}.
                answers.put(pos, isYes ? 1 : 0);
            }
        });
        questionList.setAdapter(adapter);
        // The fixed 360dp height keeps the button row directly under the list whatever the number
        // of questions.
        root.addView(questionList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(360)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView skipButton = createButton(R.string.cancel, 0xFFF2F4F7, 0xFF505050);
        TextView submitButton = createButton(R.string.basetxt_sure_tag, 0xFF4A90E2, 0xFFFFFFFF);
        // Equal weights with zero width split the row in half between skip and submit.
        buttons.addView(skipButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(submitButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);
        setContentView(root);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswers();
            }
        });
    }

    private TextView createButton(int textRes, int bgColor, int textColor) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(textRes);
        button.setBackgroundColor(bgColor);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        return button;
    }

    /**
     * Sends the answers as a JSON list of {id, answer}. The dialog stays open when sending fails.
     */
    private void submitAnswers() {
        // Worked case: answers {2: 1, 0: 0} with ids 15 and 7 at positions 2 and 0 give
        // [{"id":15,"answer":1},{"id":7,"answer":0}]; with nothing answered the list is empty and
        // "[]" is sent.
        List<Map<String, Integer>> answerList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : answers.entrySet()) {
            // One LinkedHashMap per answer keeps "id" ahead of "answer" in the JSON.
            Map<String, Integer> answer = new LinkedHashMap<>();
            answer.put("id", questions.get(entry.getKey()).getId());
            answer.put("answer", entry.getValue());
            answerList.add(answer);
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("class_id", String.valueOf(classId));
        map.put("answers", new Gson().toJson(answerList));
        // answers is not cleared after sending, so a retry after a failed reply sends the same
        // answers again.
        ApiRequests.submitAnonymousAnswer(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null && response.getCode() == 0) {
                    close();
                } else {
                    // A null reply shows the shared fallback message; any other non-zero reply
                    // shows the server's own message.
                    ToastUtils.show(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(ApiRequests.getErrorMessage(error));
            }
        });
    }

    private void close() {
        // Dismissing before the callback means the listener already finds the dialog gone.
        dismiss();
        if (listener != null) {
            listener.onSelected("close");
        }
    }

    public void showDialog() {
        // onCreate runs on the first show, so the views and adapter are built here rather than in
        // the constructor.
        show();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
