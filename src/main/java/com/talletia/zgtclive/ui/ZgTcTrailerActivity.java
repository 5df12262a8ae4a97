/*
 * Runs the trailer page of one live. It reads the live id and a share flag, builds a
 * JPLiveTrailerLayout, then asks the server whether this user has already booked the live.
 * ZgTcBaseActivity calls these steps in that order, so the layout exists before any answer
 * arrives. The remind button books or cancels depending on signedUp, while signUpPending keeps two
 * such requests from running at once.
 */
package com.talletia.zgtclive.ui;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talletia.zgtclive.models.WDMLiveAppointmentModel;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.util.LiveApi;
import com.talletia.zgtclive.util.LivePrefs;
import com.talletia.zgtclive.views.JPLiveTrailerLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The trailer of a live that has not begun: its cover, time and price, and the sign-up. Signing
 * up books the live; a booked viewer can cancel it.
 */
public class ZgTcTrailerActivity extends ZgTcBaseActivity {
    private int liveId;
    private boolean showShare;
    /**
     * Whether the user is booked, as last known: false until the answer reports is_appointment 1,
     * then flipped by each successful toggle.
     */
    private boolean signedUp;
    /**
     * True while a book or cancel request is out; both its success and its error listener clear
     * it, so the next tap works again.
     */
    private boolean signUpPending;
    private JPLiveTrailerLayout trailerLayout;

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        liveId = intent.getIntExtra("zg_tc_preparation_live_id", 0);
        showShare = intent.getBooleanExtra("zg_tc_live_createShare", false);
    }

    @Override
    public void initViews() {
        trailerLayout = new JPLiveTrailerLayout(this);
        setContentView(trailerLayout);
        trailerLayout.setOnBtnClickListener(new JPLiveTrailerLayout.ButtonClickListener() {
            @Override
            public void onCloseClick() {
                finish();
            }

            @Override
            public void onRemindClick(boolean isExist) {
                // Which request goes out depends on signedUp, not on isExist.
                toggleSignUp();
            }
        });
    }

    @Override
    public void startLoading() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LivePrefs.getTokenZgtc());
        params.put("live_id", "" + liveId);
        LiveApi.getAppointment("trailer", params, new Response.Listener<WDMLiveAppointmentModel>() {
            @Override
            public void onResponse(WDMLiveAppointmentModel model) {
                // A null model or data, or a page already finishing, skips binding and leaves
                // signedUp false.
                if (model != null && model.getData() != null && !isFinishing()) {
                    signedUp = model.getData().getIs_appointment() == 1;
                    trailerLayout.bindData(model.getData(), showShare);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    private void toggleSignUp() {
        // A tap while a request is pending is dropped, so quick taps cannot send both a booking
        // and a cancel.
        if (signUpPending) {
            return;
        }
        signUpPending = true;
        Response.Listener<String> done = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                signUpPending = false;
                // Worked example: signedUp is false and setAppointment succeeds, so it becomes
                // true and the success notice shows; the next tap cancels and sets it back to
                // false with no notice.
                signedUp = !signedUp;
                trailerLayout.setSignUpState(signedUp, true, true);
                if (signedUp) {
                    trailerLayout.showSignUpSuccess();
                }
            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure signedUp keeps its value, so the layout's shown state stays as it
                // was.
                signUpPending = false;
            }
        };
        if (signedUp) {
            LiveDataManager.getInstance().cancelAppointment("", "" + liveId, done, failed);
        } else {
            LiveDataManager.getInstance().setAppointment("", "" + liveId, done, failed);
        }
    }
}
