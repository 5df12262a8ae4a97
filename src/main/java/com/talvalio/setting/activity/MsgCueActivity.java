package com.talvalio.setting.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dorlelor.base.baseview.BaseNActivity;

/**
 * The settings' message prompts screen, which another version's settings screen (com.talvalio.setting.SettingActivity,
 * its 消息提示 row) opens and no file holds: written from that caller, which hands it only where it comes
 * from, so it is the plainest screen, an empty page. Nothing in the program opens that settings screen.
 */
public class MsgCueActivity extends BaseNActivity {

    @Override
    public void initParams() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        return rootLayout;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData2() {
    }

    @Override
    public void initListener() {
    }
}
