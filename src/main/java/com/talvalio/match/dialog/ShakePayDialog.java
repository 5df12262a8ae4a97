/*
 * A title-less dialog built entirely in code: a large centred price line above three full-width
 * buttons. Each button carries a type string that a tap passes to the ActionListener. The listener
 * is read at tap time and may be null, in which case taps do nothing. Taps don't dismiss the
 * dialog. showPrice only changes the text, so it can be called before or after showDialog.
 */
package com.talvalio.match.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;

/**
 * 摇一摇助威的支付弹窗 of the match detail: it shows the amount a shake drew and offers to shake
 * again or to pay it by WeChat or Alipay; a tap hands "shakeAgain", "payWeChat" or "payAli" to the
 * action listener, which does the rest.
 */
public class ShakePayDialog extends Dialog {

    public interface ActionListener {
        void onAction(String type);
    }

    private final TextView priceView;
    private ActionListener actionListener;

    public ShakePayDialog(Context context) {
        super(context);
        // Must come before setContentView, since a Dialog's window features have to be requested
        // before its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(dp(20), dp(20), dp(20), dp(20));
        priceView = new TextView(context);
        priceView.setTextColor(0xFFE8453C);
        // The price is sized in sp, so it follows the user's font scale, unlike the dp padding.
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        priceView.setGravity(Gravity.CENTER);
        root.addView(priceView);
        root.addView(button(context, R.string.basetxt_shake_it_again1412, "shakeAgain", 0xFFFF9F2E));
        root.addView(button(context, R.string.base_pay_wx, "payWeChat", 0xFF1AAD19));
        root.addView(button(context, R.string.base_pay_ali, "payAli", 0xFF1677FF));
        setContentView(root);
    }

    /**
     * text is a string resource id; type is the string the listener receives, e.g. the WeChat
     * button sends "payWeChat".
     */
    private TextView button(Context context, int text, final String type, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(10), 0, dp(10));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(type);
                }
            }
        });
        return button;
    }

    /**
     * Converts dp to pixels through the dialog's context, truncating toward zero.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void showDialog() {
        show();
    }

    /** The amount drawn, as the screen words it (yuan and unit). */
    public void showPrice(String price) {
        priceView.setText(price);
    }
}
