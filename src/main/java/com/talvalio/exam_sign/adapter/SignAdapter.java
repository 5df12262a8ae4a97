/*
 * Shows the student list for an exam. Each row has the name, labelled ID card number, exam card
 * number and sign-in status. setStudents swaps the list by reference and redraws all rows. There
 * is no click handling.
 */
package com.talvalio.exam_sign.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.R;
import com.melvolor.models.ExamStudentList;

import java.util.List;

/**
 * 学生列表数据适配器，负责项目中学生列表数据的显示
 */
public class SignAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and to read the label and status strings.
     */
    private Context context;
    private List<ExamStudentList.DataBean.ListBean> students;

    public SignAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createSignViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindSignViewHolder((SignViewHolder) viewHolder, i);
    }

    /**
     * 生成SignViewHolder
     */
    @NonNull
    public SignViewHolder createSignViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_exam_sign_list, viewGroup, false);
        return new SignViewHolder(itemView);
    }

    /**
     * 绑定数据
     */
    public void bindSignViewHolder(@NonNull SignViewHolder viewHolder, int i) {
        // A position outside the list leaves the recycled holder showing its old content.
        if (students != null && students.size() > 0 && i < students.size()) {
            ExamStudentList.DataBean.ListBean bean = students.get(i);
            String name = bean.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            viewHolder.nameView.setText(name);
            String idCard = bean.getIdCard();
            if (TextUtils.isEmpty(idCard)) {
                idCard = "";
            } else {
                // A non-empty value gets the R.string.str_id_card label and a full-width colon, so
                // "X1" becomes label + "：X1". An empty value shows nothing, without the label.
                idCard = context.getString(R.string.str_id_card) + "：" + idCard;
            }
            viewHolder.idCardView.setText(idCard);
            String num = bean.getExam_card_number();
            if (TextUtils.isEmpty(num)) {
                num = "";
            } else {
                // A full-width parenthesised prefix is added, so "007" becomes "（NO.007）". An
                // empty number leaves the view blank.
                num = "（NO." + num + "）";
            }
            viewHolder.numView.setText(num);
            // Signed students show R.string.sign_complete; everyone else shows a dash.
            if (bean.isIs_signIn()) {
                viewHolder.statusView.setText(context.getString(R.string.sign_complete));
            } else {
                viewHolder.statusView.setText("-");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return students == null ? 0 : students.size();
    }

    /**
     * 设置需要展示的数据
     */
    public void setStudents(List<ExamStudentList.DataBean.ListBean> students) {
        this.students = students;
        notifyDataSetChanged();
    }

    class SignViewHolder extends RecyclerView.ViewHolder {

        /**
         * These four views are looked up once per holder and reused for each student bound to it.
         */
        private TextView nameView, idCardView, numView, statusView;

        public SignViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.tvSignStatus);
            nameView = itemView.findViewById(R.id.tvName);
            numView = itemView.findViewById(R.id.tvNum);
            idCardView = itemView.findViewById(R.id.tvIdCard);
        }
    }
}
