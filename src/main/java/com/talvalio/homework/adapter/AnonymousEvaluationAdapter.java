/*
 * Shows a numbered list of yes/no questions and remembers each answer per question bean, so a
 * recycled row redraws the right selection. setEvaluationList replaces the list and redraws
 * everything. Binding fills in the number, the question text and the two buttons, then wires their
 * click handlers. A click records the answer in the choices map, makes the two buttons mutually
 * exclusive and passes the answer, the position and the bean to the listener set by
 * setAnswerListener, if one is set.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalio.R;
import com.melvolor.models.AnonymousEvaluationQuestionModel;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Descripton:匿名评价的Adapter
 */

public class AnonymousEvaluationAdapter extends RecyclerView.Adapter<AnonymousEvaluationAdapter.EvaluationViewHolder> {

    private Context context;

    /**
     * Null until setEvaluationList is called, and getItemCount then reports 0 rows.
     */
    private List<AnonymousEvaluationQuestionModel.DataBean> evaluationList;

    private OnAnswerSelectListener answerListener;

    /**
     * Chosen answer per question bean, so a recycled row shows the choice of its current question.
     */
    private final Map<AnonymousEvaluationQuestionModel.DataBean, Boolean> choices = new IdentityHashMap<>();

    public AnonymousEvaluationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public EvaluationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EvaluationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_anonymous_evaluation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationViewHolder evaluationViewHolder, int pos) {
        bindItem(evaluationViewHolder, pos);
    }

    private void bindItem(final EvaluationViewHolder holder, final int position) {
        // Guards against a bind before any list is set; with an empty list getItemCount is already
        // 0.
        if (evaluationList == null || evaluationList.size() <= 0) {
            return;
        }

        final AnonymousEvaluationQuestionModel.DataBean bean = evaluationList.get(position);

        // Positions are zero-based, so position 0 shows the two resource strings around 1, and
        // position 1 shows them around 2.
        String questionNum = context.getString(R.string.basetxt_problem76) + (position + 1) + context.getString(R.string.basetxt_03);

        holder.questionNum.setText(questionNum);

        final String question = bean.getContent();

        holder.questionText.setText(question);

        // Keys are compared by identity, so only the same bean instance finds its answer, and a
        // list of new bean objects starts with no answers. A missing entry leaves both buttons
        // unselected, true selects only yes, and false selects only no.
        Boolean choice = choices.get(bean);
        holder.yesButton.setSelected(choice != null && choice);
        holder.noButton.setSelected(choice != null && !choice);

        holder.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the view update so a later rebind of this row shows the same
                // choice.
                choices.put(bean, true);
                updateChoice(true, holder);
                if (answerListener != null) {
                    // position is the value captured when this row was bound.
                    answerListener.onAnswerSelected(true, position, bean);
                }
            }
        });

        holder.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choices.put(bean, false);
                updateChoice(false, holder);
                if (answerListener != null) {
                    answerListener.onAnswerSelected(false, position, bean);
                }
            }
        });
    }

    /**
     * Keeps the two buttons exclusive, so exactly one of them ends up selected.
     */
    private void updateChoice(boolean isYes, EvaluationViewHolder holder) {
        holder.yesButton.setSelected(isYes);
        holder.noButton.setSelected(!isYes);
    }

    @Override
    public int getItemCount() {
        return evaluationList == null ? 0 : evaluationList.size();
    }

    /**
     * Replaces the list and redraws every row; answers already stored for beans that are still in
     * the new list stay selected.
     */
    public void setEvaluationList(List<AnonymousEvaluationQuestionModel.DataBean> evaluationList) {
        this.evaluationList = evaluationList;
        notifyDataSetChanged();
    }

    public void setAnswerListener(OnAnswerSelectListener answerSelectListener) {
        this.answerListener = answerSelectListener;
    }

    class EvaluationViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;

        private TextView questionNum, yesButton, noButton;

        TextView questionText;

        public EvaluationViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            questionNum = (TextView) itemView.findViewById(R.id.tv_ques_num);
            questionText = (TextView) itemView.findViewById(R.id.tv_question);
            yesButton = (TextView) itemView.findViewById(R.id.tv_yes);
            noButton = (TextView) itemView.findViewById(R.id.tv_no);
        }

    }

    //答题后，回调使用的接口
    public interface OnAnswerSelectListener {

        void onAnswerSelected(boolean isYes, int pos, AnonymousEvaluationQuestionModel.DataBean data);
    }

}
