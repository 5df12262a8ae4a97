package com.talletia.zgtclive.ui;

/**
 * The one-to-one practice room in portrait, for vertical streams.
 */
public class ZgTcLivePractiseLiveVActivity extends ZgTcLivePractiseLiveActivity {

    @Override
    protected int roomLiveType() {
        return 1;
    }
}
