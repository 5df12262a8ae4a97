/*
 * Builds a sheet with two items, WeChat then Alipay, and one cancel entry, and turns its generic
 * item callback into three named pay-type events.
 */
package com.dorlelor.views.view_dialog;

import android.content.Context;

import com.dorlelor.R;

/**
 * 支付方式弹窗: WeChat pay, the other channel (Alipay) and cancel, as a bottom sheet. Each choice
 * closes the sheet and reports to the OnPayTypeClickListener.
 */
public class PayTypeDialog extends ActionSheetDialog {

    public interface OnPayTypeClickListener {
        void onWeChatPayClick();

        void onOtherPayClick();

        void onCancelClick();
    }

    public PayTypeDialog(Context context) {
        super(context, context.getString(R.string.base_pay_type),
                new String[]{context.getString(R.string.base_pay_wx), context.getString(R.string.base_pay_ali)},
                new String[]{context.getString(R.string.cancel)});
    }

    public void setOnPayTypeClickListener(final OnPayTypeClickListener listener) {
        // Replaces any item listener set before; the listener is called without a null check, so
        // it must not be null.
        setOnItemClickListener(new Callback() {
            @Override
            public void onItemClick(String text, String value) {
                // Only the value "0" reaches the WeChat branch; any other value, null included,
                // goes to onOtherPayClick.
                if ("0".equals(value)) {
                    listener.onWeChatPayClick();
                } else {
                    listener.onOtherPayClick();
                }
            }

            @Override
            public void onCancel() {
                listener.onCancelClick();
            }
        });
    }
}
