/*
 * Wraps the empty-state row: an image, two lines of text and a text button inside one linear
 * layout. The views are found once in the constructor and kept private. Callers change them
 * through setters, and the two getters hand out the layout and the button themselves. Every setter
 * except setBackgroundColor skips the call when its view was not found.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalio.R;

public class NoDataHolder extends RecyclerView.ViewHolder {

    private LinearLayout layout;
    private ImageView image;
    private TextView textOne;
    private TextView textTwo;
    private TextView button;

    public NoDataHolder(Context context, View itemView) {
        super(itemView);

        layout = (LinearLayout) itemView.findViewById(R.id.ll_no_data_new);
        image = (ImageView) itemView.findViewById(R.id.iv_no_data_new);
        textOne = (TextView) itemView.findViewById(R.id.tv_no_data_one);
        textTwo = (TextView) itemView.findViewById(R.id.tv_no_data_two);
        button = (TextView) itemView.findViewById(R.id.tv_no_data_btn);
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public TextView getButton() {
        return button;
    }

    /**
     * Has no null check, so the layout must exist in the inflated item view.
     */
    public void setBackgroundColor(int color) {
        layout.setBackgroundColor(color);
    }

    public void setImageRes(int res) {
        if (image != null)
            image.setImageResource(res);
    }

    public void setTextOne(String text) {
        if (textOne != null)
            textOne.setText(text);
    }

    public void setTextTwo(String text) {
        if (textTwo != null)
            textTwo.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button also gives up its space in the layout.
     */
    public void setButtonVisible(boolean isShow) {
        if (button != null)
            button.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setButtonText(String text) {
        if (button != null)
            button.setText(text);
    }
}
