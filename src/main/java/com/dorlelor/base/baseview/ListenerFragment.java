/*
 * Base fragment that, on creation, gets the shared CommonHelper, measures the screen if no earlier
 * screen has done so, and takes its host activity as the BaseViewCallback. A host that does not
 * implement that interface makes onCreate throw a ClassCastException.
 */
package com.dorlelor.base.baseview;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.callback.BaseViewCallback;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.tools.ActivityHelper;
import com.dorlelor.utils.tools.CommonHelper;

/**
 * Fragment公共基类
 */
public class ListenerFragment extends Fragment {

    protected BaseViewCallback outListener;
    protected CommonHelper commonHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only ClassCastException is caught here; any other exception propagates out of onCreate.
        try {
            int i = AppState.screenWidth;

            commonHelper = CommonHelper.getInstance(AppConfig.context);
            FragmentActivity ac = this.getActivity();
            if (i == 0) {
                ActivityHelper.initScreenSize(ac);
            }

            // The cast fails unless the host implements BaseViewCallback; the failure is rethrown
            // with a message naming the required listener.
            outListener = (BaseViewCallback) ac;
        } catch (ClassCastException e) {
            throw new ClassCastException("must implement OutFragmentOnStartListener");
        }
    }

}
