package com.dorlelor.base.baseview;

import androidx.fragment.app.Fragment;

/**
 * Fragment公共基类（v4 Fragment）
 */
public class BaseFragmentV4 extends Fragment {
}
