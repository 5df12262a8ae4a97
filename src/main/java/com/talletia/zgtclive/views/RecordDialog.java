/*
 * Shows a white box with the record_doing text and a confirm button that closes it; a tap outside
 * also closes it. The role is only stored for callers through setRole and getRole, and nothing in
 * the dialog reads it. showDialog and dismissDialog check isShowing first, so repeated calls do
 * nothing.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.R;

/**
 * Dialog about the recording of the lesson, opened from the bottom bar (view event 4116). The role
 * is the viewer's identity in the room: 1 host, 2 assistant, 3 student.
 */
public class RecordDialog extends Dialog {
    /**
     * The text is set once here and never changes, whatever the role.
     */
    private final TextView contentView;
    /**
     * Only stored and returned; the dialog's content does not depend on it.
     */
    private int role;

    public RecordDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dp2px(activity, 20);
        root.setPadding(padding, padding, padding, padding);

        contentView = new TextView(activity);
        contentView.setText(R.string.record_doing);
        contentView.setTextColor(0xFF333333);
        contentView.setTextSize(16);
        root.addView(contentView);

        TextView sureView = new TextView(activity);
        sureView.setText(R.string.basetxt_sure_tag);
        sureView.setTextColor(0xFF4F5EA3);
        sureView.setTextSize(16);
        sureView.setPadding(padding, padding / 2, padding, 0);
        root.addView(sureView);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A tap outside the box cancels the dialog, just as the confirm button closes it.
        setCanceledOnTouchOutside(true);
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void showDialog() {
        // The guard makes a second showDialog a no-op while the dialog is open.
        if (!isShowing()) {
            show();
        }
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
