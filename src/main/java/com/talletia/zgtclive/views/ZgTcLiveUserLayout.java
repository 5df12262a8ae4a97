package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;

/**
 * Top of the room: the anchor's head, name and the number of viewers, with a tip line under it for
 * connection states.
 */
public class ZgTcLiveUserLayout extends FrameLayout {
    private final ImageView headView;
    private final TextView nameView;
    private final TextView numView;
    private final TextView tipView;
    private final TextView followView;

    public ZgTcLiveUserLayout(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x33000000);
        int padding = DensityUtils.dp2px(context, 4);
        bar.setPadding(padding, padding, padding * 3, padding);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        barParams.topMargin = DensityUtils.dp2px(context, 30);
        barParams.leftMargin = DensityUtils.dp2px(context, 10);
        addView(bar, barParams);

        int headSize = DensityUtils.dp2px(context, 34);
        headView = new ImageView(context);
        bar.addView(headView, new LinearLayout.LayoutParams(headSize, headSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding * 2, 0, 0, 0);
        bar.addView(texts);
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(13);
        nameView.setSingleLine();
        texts.addView(nameView);
        numView = new TextView(context);
        numView.setTextColor(0xCCFFFFFF);
        numView.setTextSize(11);
        texts.addView(numView);

        followView = new TextView(context);
        followView.setTextColor(Color.WHITE);
        followView.setTextSize(12);
        followView.setPadding(padding * 2, 0, 0, 0);
        bar.addView(followView);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(12);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundColor(0x99F04848);
        tipView.setVisibility(GONE);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        tipParams.topMargin = DensityUtils.dp2px(context, 76);
        addView(tipView, tipParams);
    }

    public void setUserInfoToView(WDMLiveRoomInfoModel.DataBean data) {
        if (data == null) {
            return;
        }
        setHeadData(data.getPlayer_id(), data.getPlayer_name(), data.getUser_num() + "", data.getFollow(),
                data.getPlayer_head_image());
    }

    /**
     * follow (whether the viewer follows the anchor) is not shown here.
     */
    public void setHeadData(String playerId, String name, String userNum, int follow, String headImage) {
        setHeadData(playerId, name, userNum, headImage);
    }

    public void setHeadData(String playerId, String name, String userNum, String headImage) {
        nameView.setText(name == null ? "" : name);
        setUserNum(userNum);
        ImageLoader2.loadCircleImage(getContext(), headView, headImage, headView.getLayoutParams().width, R.drawable.zhanwei_yuan);
    }

    public void setUserNum(String num) {
        numView.setText(TextUtils.isEmpty(num) ? "0" : num);
    }

    /**
     * An empty text hides the tip line.
     */
    public void showTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    public void hideTip() {
        tipView.setVisibility(GONE);
    }

    /**
     * Text of the follow state next to the anchor's name.
     */
    public void setTvInfo(String text) {
        followView.setText(text == null ? "" : text);
    }

    public void reset() {
        followView.setText("");
        hideTip();
    }
}
