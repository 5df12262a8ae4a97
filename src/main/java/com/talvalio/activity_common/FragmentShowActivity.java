/*
 * Hosts fragments in a container and routes both the back key and an "exit" view event to one
 * routine. That routine pops the fragment back stack and finishes the activity when the stack held
 * at most one entry. The type extra is read in initParams, and the other lifecycle and
 * view-callback hooks are left empty.
 */
package com.talvalio.activity_common;

import android.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlelor.base.callback.BaseViewCallback;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.R;

public class FragmentShowActivity extends BaseNActivity implements BaseViewCallback {
    private FragmentManager fragmentManager;
    private RelativeLayout rootLayout, fragmentContainer;
    private String type;

    @Override
    public void initParams() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_show;
    }

    @Override
    public void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_fragment_show);
        fragmentContainer = (RelativeLayout) findViewById(R.id.rl_fragment);
        fragmentManager = getFragmentManager();
    }

    @Override    public View getLayoutView() {
        return null;
    }
    @Override
    public void initData2() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back is always consumed here, so the base class never handles it.
            popFragmentOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    private void popFragmentOrFinish() {
        // The count is read before popping: num 1 means the last fragment is leaving, so the
        // activity finishes; num 0 also finishes; num 2 only pops. popBackStack is asynchronous,
        // so the count would not reliably drop at once after it.
        int num = fragmentManager.getBackStackEntryCount();
        LogUtil.printLog("msg", "msg" + num);
        fragmentManager.popBackStack();
        if(num <= 1){
            finish();
        }
    }

    @Override
    public void onViewEvent(String viewTag, String data) {
        // Any other data value is ignored.
        if(ClickUtil.isEqual(data,"exit")){
            popFragmentOrFinish();
        }
    }

    @Override
    public void onViewStart() {
    }

    @Override
    public void onViewSelected(String viewTag, boolean isSelect, int data) {

    }
    public void fragmentOnStart(View view){
    }
}
