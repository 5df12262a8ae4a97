/*
 * Screen that records audio, logs in when no token is stored, and uploads the finished recording.
 * Control is a small state machine kept in the labels themselves: the record button's text (录音,
 * 停止, 上传中, 登录中) decides what a tap does, and the status text decides whether recording may start.
 * A tap on 录音 starts recording, the recorder's result callback triggers the upload, and the login,
 * upload and error callbacks reset both labels to a state from which the next tap can proceed.
 * onCreate builds statusText before checkPermission runs and creates the recorder and uploader
 * before any tap can arrive.
 */
package com.lormerex.soundexam;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lormerex.soundexam.util.CommonUtils;
import com.lormerex.soundexam.util.Logger;
import com.lormerex.soundexam.util.UserPrefs;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class SoundGetAudioAct extends BaseAct {
    /**
     * 功能:获取音频录音相关内容
     */
    private AudioCaptureRecorder recorder;
    TextView statusText;
    private CosUploader uploader;
    /**
     * Guards upload so a second result cannot start a parallel upload; it is cleared again on an
     * empty path, on success and on failure.
     */
    private boolean uploading;
    LinearLayout layout;
    Button recordButton; // 控制按钮

    /**
     * Posts the toast to the main thread, so it can be called from network or recorder callbacks.
     */
    private void showToast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initUploader and login, which read CloudConfig fields.
        CloudConfig.init(this);

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centers the column of views inside BaseAct's rootLayout.
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.setLayoutParams(centerParams);
        rootLayout.addView(layout);


        statusText = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        statusText.setLayoutParams(params);
        statusText.setText("声音权限情况");
        statusText.setTextColor(Color.RED);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        layout.addView(statusText);

        recordButton = createButton("录音");
        layout.addView(recordButton);


        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开始录音
                if (CommonUtils.equalsNullable("录音", recordButton.getText().toString())) {
                    // 判断内容
                    String show = statusText.getText().toString();
                    // Only these five status texts allow recording: the ones set by
                    // checkPermission, showReadyStatus, showErrorStatus, the recorder error
                    // callback and the upload callbacks. Any other text, such as 无录音权限 after a
                    // refused request, runs the permission check again instead.
                    if (CommonUtils.equalsNullable("录音准备", show)
                            || CommonUtils.equalsNullable("上传成功", show)
                            || CommonUtils.equalsNullable("上传失败", show)
                            || CommonUtils.equalsNullable("异常提示", show)
                            || CommonUtils.equalsNullable("请开始", show)) {
                    } else {
                        checkPermission();
                        return;
                    }
                    //判断登录状态
                    String token = UserPrefs.getInstance().getString(UserPrefs.userTokenKey, "");
                    // An empty token means no login has succeeded yet, so login runs instead of
                    // recording. The label 登录中 matches neither branch of this handler, so taps
                    // during login only show a toast.
                    if (TextUtils.isEmpty(token)) {
                        statusText.setText("请稍等");
                        recordButton.setText("登录中");
                        login();
                        return;
                    }
                    // The label changes before recording starts, so the next tap goes to the stop
                    // branch.
                    recordButton.setText("停止");
                    recorder.startRecording();
                    return;
                }
                //停止录音
                if (CommonUtils.equalsNullable("停止", recordButton.getText().toString())) {
                    Logger.info("停止开始");
                    // The label stays 停止 here; it changes only when onResult sets 上传中 or error
                    // sets 录音.
                    recorder.stopRecording();
                    Logger.info("已停止");
                    return;
                } else {
                    //请等待
                    showToast("请等待或联系阿杰");
                }


            }
        });
        //开始录音状态初始化
        recorder = new AudioCaptureRecorder(context);
        // The recorder is created and its callbacks attached after the click listener is set, but
        // still within onCreate, so it exists before any tap reaches recorder.startRecording.
        recorder.setListener(new RecordCallback() {
            @Override
            public void onStart() {

            }


            @Override
            public void onResult(String path, int duration) {
                // Switches to the main thread before touching views; upload also writes
                // statusText, so it has to run there too.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordButton.setText("上传中");
                        Logger.info("地址" + path);
                        upload(path);
                    }
                });
            }

            @Override
            public void onAudioData(byte[] chunk, int size, double db) {

            }

            @Override
            public void error(String desc) {
                // Resets the labels to 异常提示 and 录音, an accepted state, so the next tap can start
                // recording again.
                showToast("录音异常" + desc);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText("异常提示");
                        recordButton.setText("录音");
                    }
                });
            }
        });
        // Sets the initial status text, which relies on statusText having been created above.
        checkPermission();
        //初始化上传模块
        initUploader();
    }

    /**
     * Request code 200 asks for all three permissions, but only RECORD_AUDIO is checked before
     * asking, and only the first result, which is RECORD_AUDIO, is read in
     * onRequestPermissionsResult.
     */
    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private void checkPermission() {
        //检查音频输入的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so that branch goes straight
            // to 录音准备.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                statusText.setText("无录音权限");
                ActivityCompat.requestPermissions((Activity) context, permissions, 200);
            } else {
                statusText.setText("录音准备");
            }
        } else {
            statusText.setText("录音准备");
        }
    }

    private Button createButton(String 录音) {
        Button btn = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btn.setLayoutParams(params);
        btn.setText(录音);
        btn.setTextColor(Color.RED);
        // Size 30 is in raw pixels, so the text does not scale with screen density or the user's
        // font setting.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        return btn;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // grantResults follows the order of the requested array, so index 0 is RECORD_AUDIO;
            // on a refusal or an empty result the status stays 无录音权限, and the next tap asks again.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) statusText.setText("录音准备");
        }
    }

    private void login() {
        //账号密码获取
        HashMap<String, Object> map = new HashMap<>();
        // Both credentials come from CloudConfig fields filled in by CloudConfig.init; client and
        // loginMethod are fixed strings.
        map.put("loginNumber", CloudConfig.secretId);
        map.put("password", CloudConfig.secretKey);
        map.put("client", "teacher");
        map.put("loginMethod", "phone");
        ApiRequests.loginUser(map, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonString) {
                // 响应中含有token，不记录内容
                Logger.info("接口获取内容");
                boolean success = false;
                try {
                    // The assignment shows SoundUserModel is a BaseNetModel of
                    // SoundUserModel.DataBean; an empty body makes Gson return null, which takes
                    // the json error branch, while malformed JSON throws into the catch.
                    BaseNetModel<SoundUserModel.DataBean> genericData = new Gson().fromJson(jsonString, SoundUserModel.class);
                    if (genericData != null) {
                        SoundUserModel.DataBean data = genericData.getData();
                        if (data != null) {
                            Logger.info("接口token内容已获取");
                            // Storing the token here is what lets the next tap in the click
                            // handler skip login.
                            UserPrefs.getInstance().put(UserPrefs.userTokenKey, data.getJpToken());
                            UserPrefs.getInstance().put(UserPrefs.userIdKey, data.getUid());
                            success = true;
                        } else {
                            showToast("登录 数据异常:" + genericData.getMsg());
                        }
                    } else {
                        Logger.error("json异常");
                        showToast("登录 返回json异常");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("登录 未知异常");
                }
                // Either path leaves the button on 录音: success shows 请开始 and failure shows 异常提示,
                // and the click handler accepts both. After a failure the next tap tries login
                // again, because the token check still fails.
                if (success) {
                    showReadyStatus();
                } else {
                    showErrorStatus();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // networkResponse is null when no HTTP reply arrived, such as with no
                    // connection or a timeout; otherwise the status code and body are logged.
                    if (error.networkResponse != null) {
                        // 获取 HTTP 状态码（如 400, 401, 403, 404, 500 等）
                        int statusCode = error.networkResponse.statusCode;
                        String body = null;
                        // 获取响应体
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Below KITKAT body stays null and is logged as "null".
                            body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                        }
                        Logger.error("Volley", "HTTP Status Code: " + statusCode);
                        Logger.error("Volley", "Response Body: " + body);
                        // 根据状态码做具体处理
                        if (statusCode == 400) {
                            // Only status 400 shows its body in a toast; other codes are only
                            // logged.
                            Logger.error("Volley", "Bad Request: " + body);
                            showToast("内容异常" + body);
                        }
                    } else {
                        // 网络错误（无连接、超时）
                        Logger.error("Volley", "Network Error: ", error);
                        showToast("网络异常" + error);
                    }
                    error.printStackTrace();
                    Logger.info("接口错误" + error.getMessage());
                } catch (Exception exception) {
                    exception.printStackTrace();
                    showToast("未知异常");
                } finally {
                    // Runs even if the logging above throws, so the labels always leave the 登录中
                    // state.
                    showErrorStatus();
                }
            }
        });
    }

    private void showErrorStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusText.setText("异常提示");
                recordButton.setText("录音");
            }
        });
    }

    private void showReadyStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusText.setText("请开始");
                recordButton.setText("录音");
            }
        });
    }

    public void initUploader() {
        // CloudConfig.init must already have run, because this reads CloudConfig.bucket.
        uploader = new CosUploader(context);
        uploader.init(context, CloudConfig.bucket);
    }

    public void upload(String url) {
        // Drops the call while an upload is in flight; the flag is set before the path check and
        // cleared again if the path is empty.
        if (uploading) return;
        uploading = true;
        if (TextUtils.isEmpty(url)) {
            showToast("获取地址异常");
            uploading = false;
            return;
        }
        statusText.setText("请稍等");
        // buildRemotePath receives the fixed argument teacher_demo, and the local recording is
        // uploaded to the path it returns.
        String remotePath = uploader.buildRemotePath("teacher_demo");
        String localPath = url;
        uploader.uploadFile(localPath, remotePath, null, new CosUploader.UploadListener() {
            @Override
            public void onSuccess2(String url) {
                Logger.info("上传完毕 路径:" + url);
                uploading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordButton.setText("录音");
                        statusText.setText("上传成功");
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg, String remotePath) {
                Logger.info("上传异常" + remotePath + "failmag" + errorMsg);
                showToast("异常信息：" + errorMsg);
                // Leaves the button on 录音 and the status on 上传失败, an accepted state, so the user
                // can record and upload again; the failed file is not uploaded again
                // automatically.
                uploading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordButton.setText("录音");
                        statusText.setText("上传失败");
                    }
                });
            }
        }, null);
    }
}
