/*
 * Handles each task-status poll response by parsing it into SoundQueryModel. A data status equal
 * to success moves to the UI thread through ShowScoringRunnable, which fetches the score. Any
 * other status posts RetryQueryRunnable on the activity's root layout 2000 ms later, and that
 * calls pollTaskStatus again with the kept task id. Parse failures or a null data object only log,
 * so the loop stops there and the button label is left as it was.
 */
package com.lormerex.soundexam;

import com.android.volley.Response;
import com.lormerex.soundexam.util.CommonUtils;
import com.lormerex.soundexam.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

class ScoreQueryListener implements Response.Listener {
    final SoundMainAct activity;
    final String taskId;

    ScoreQueryListener(SoundMainAct activity, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void onResponse(Object response) {
        String responseBody = (String) response;
        Logger.info("接口获取内容" + responseBody);
        SoundQueryModel tokenResult;
        try {
            tokenResult = new Gson().fromJson(
                    responseBody, SoundQueryModel.class);
        } catch (JsonParseException e) {
            Logger.error("json异常");
            return;
        }

        if (tokenResult != null) {
            final SoundQueryModel.DataBean data = tokenResult.getData();

            if (data != null) {
                if (CommonUtils.equalsNullable("success", data.getStatus())) {
                    activity.runOnUiThread(new ShowScoringRunnable(this));
                } else {
                    activity.rootLayout.postDelayed(new RetryQueryRunnable(this), 2000);
                }
            } else {
                Logger.error("返回异常");
            }
        } else {
            Logger.error("json异常");
        }
    }
}
