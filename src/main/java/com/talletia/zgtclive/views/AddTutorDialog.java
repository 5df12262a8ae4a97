package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talletia.zgtclive.R;

/**
 * Asks for the account of the tutor to add. The confirm button hands the entered text to the
 * submit listener; an empty entry is not submitted. The dialog stays open until the caller
 * dismisses it, so a failed add can be corrected.
 */
public class AddTutorDialog extends Dialog {

    public interface OnSubmitListener {
        void onSubmit(String userId);
    }

    private OnSubmitListener submitListener;
    private final EditText accountInput;

    public AddTutorDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        accountInput = new EditText(context);
        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        content.addView(accountInput, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button submitButton = new Button(context);
        submitButton.setText(R.string.basetxt_sure_tag);
        submitButton.setOnClickListener(v -> {
            String account = accountInput.getText().toString().trim();
            if (!TextUtils.isEmpty(account) && submitListener != null) {
                submitListener.onSubmit(account);
            }
        });
        content.addView(submitButton);
        setContentView(content);
    }

    public void setSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    public void showDialog() {
        accountInput.setText("");
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
