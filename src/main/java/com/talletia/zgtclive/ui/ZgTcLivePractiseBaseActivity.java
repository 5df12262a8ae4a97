package com.talletia.zgtclive.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talletia.zgtclive.manager.LiveHandler;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

/**
 * A practice room page: one room layout driven by LiveManager2. The extras are the keys of
 * LiveRouter; the page loads the room's info into the manager and closes when the room is left.
 */
public abstract class ZgTcLivePractiseBaseActivity extends ZgTcBaseActivity {
    protected int liveId;
    protected int livePageType;
    protected String liveUrl = "";
    protected String coverUrl = "";
    protected int cameraPosition;
    protected ZgTcLiveRootLayout rootLayout;

    /** The room layout of the page, not yet built. */
    protected abstract ZgTcLiveRootLayout createRootLayout();

    /** Starts the push or the play of the room once the layout is attached. */
    protected abstract void startRoom();

    /** The room's info was taken: LiveManager2 knows who the viewer is in the room (its identity). */
    protected void onRoomInfo() {
    }

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        liveId = intent.getIntExtra("zg_tc_livepage_id_key", 0);
        livePageType = intent.getIntExtra("zg_tc_livepage_type_key", 0);
        liveUrl = nonNull(intent.getStringExtra("zg_tc_livepage_url_key"));
        coverUrl = nonNull(intent.getStringExtra("zg_tc_liveCover_url_key"));
        cameraPosition = intent.getIntExtra("zg_tc_live_create_camera_position", 0);
        LiveDataManager.getInstance().setContext(this);
        LiveDataManager.getInstance().setLiveId(liveId);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootLayout = createRootLayout();
        setContentView(rootLayout);
        // the room before this one leaves (and lets go of the view events) before this one binds them
        LiveManager2.getInstance().addHandler(LiveHandler.get(), rootLayout);
        rootLayout.init(this);
    }

    @Override
    public void startLoading() {
        startRoom();
        LiveDataManager.getInstance().requestRoomInfo(new Response.Listener<WDMLiveRoomInfoModel>() {
            @Override
            public void onResponse(WDMLiveRoomInfoModel model) {
                if (!isFinishing()) {
                    LiveManager2.getInstance().setRoomInfoData(model, false);
                    if (LiveManager2.getInstance().getRoomInfo() == model) {
                        onRoomInfo();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rootLayout != null) {
                    rootLayout.hideLoading();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveManager2.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveManager2.getInstance().onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && LiveManager2.getInstance().onClosePressed(true)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && rootLayout instanceof com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout) {
            ((com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout) rootLayout).dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (LiveManager2.getInstance().getRootLayout() == rootLayout) {
            LiveManager2.getInstance().onDestroy();
        }
        super.onDestroy();
    }
}
