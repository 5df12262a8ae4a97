/*
 * Builds, entirely in code, a screen that plays a loaded music score in a note view while
 * recording audio, then sends the recording off for scoring. A take moves through recording,
 * upload, task creation, status polling every 2000 ms and score fetching, and the result is drawn
 * back onto the note view. The record button's text is the state of that chain: 录音 allows a new
 * take, 停止 means playing and recording, and 上传中, 音频处理中 and 获取得分中 mark later stages, with most
 * failure paths setting it back to 录音. Network callbacks reach views only through runOnUiThread or
 * a post on rootLayout. Login stores a token and user id in UserPrefs that the list and score
 * requests send, and other buttons drive a WebSocketManager server and show its address as a QR
 * code.
 */
package com.lormerex.soundexam;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lormerex.soundexam.custom.WaveView;
import com.lormerex.soundexam.util.CommonUtils;
import com.lormerex.soundexam.util.Logger;
import com.lormerex.soundexam.util.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.wqn.musicnotelibrary.MusicNoteArrayModel;
import com.wqn.musicnotelibrary.MusicSpeechRecognitionModel;
import com.wqn.musicnotelibrary.MusicNoteRootLayout;
import com.wqn.musicnotelibrary.NoteOutListener;
import com.wqn.musicnotelibrary.NotePlayer;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class SoundMainAct extends BaseAct {
    LinearLayout buttonRow;

    private RelativeLayout noteContainer;
    private ShowSecRl sectionView;
    private MusicNoteRootLayout noteView;
    /**
     * Its text is the pipeline state read by the click handler, so every label string set
     * elsewhere must match those comparisons exactly.
     */
    Button recordButton;
    private AudioCaptureRecorder recorder;
    private CosUploader uploader;
    /**
     * Requested together under request code 200, but only RECORD_AUDIO is checked before asking
     * and only the first grant result is read afterwards, so its position at index 0 matters.
     */
    private String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * The text 录音准备 is what unlocks recording in the record button handler; it is set by
     * checkRecordPermission or after the permission is granted.
     */
    TextView statusText;
    ImageView qrImage;

    /**
     * Three levels: one entry per outer element of musicContent, each holding one or more note
     * lists. parseNoteGroups clears and refills this same list object, which is then handed to
     * noteView.
     */
    private List<List<List<MusicNoteArrayModel>>> noteGroups = new ArrayList<>();
    /**
     * Raw JSON of the last loaded score; while empty, parseNoteGroups leaves noteGroups empty.
     */
    private String musicContent = "";

    /**
     * Last step of scoring: sends the task id plus the note play times collected by noteView, and
     * when data comes back hands the recognition results to the note view's scroll layout for
     * display. Every outcome, including parse errors and network errors, sets the button back to
     * 录音 on the UI thread, which ends the take.
     */
    final void fetchScore(String taskId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("TaskId", taskId);
        map.put("KeyWordList",noteView.getNotePlayTime());
        ApiRequests.fetchMusicScore(map, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    String responseBody = (String) response;
                    // Any exception in this block, not only a JSON one, lands in the catch below,
                    // which also restores the button.
                    SoundScoreModel tokenResult = new Gson().fromJson(responseBody, SoundScoreModel.class);
                    if (tokenResult != null) {
                        final List<MusicSpeechRecognitionModel> data = tokenResult.getData();
                        if (data != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.logLongText("所有数据=" + data.toString());
                                    recordButton.setText("录音");
                                    // Runs on the UI thread because the scroll layout is a view.
                                    noteView.getScrollLayout().keyworkRecordShow(data);
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recordButton.setText("录音");
                                }
                            });
                            Logger.error("返回异常");
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recordButton.setText("录音");
                            }
                        });
                        Logger.error("json异常");
                    }
                } catch (Exception e) {
                    Logger.error("json解析异常");
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordButton.setText("录音");
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Logger.info("接口错误" + error.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordButton.setText("录音");
                    }
                });
            }
        });
    }

    /**
     * One status query for the task. ScoreQueryListener decides whether to fetch the score or
     * schedule another query, while a network error ends the loop and restores the button.
     */
    final void pollTaskStatus(String taskId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("TaskId", taskId);
        ApiRequests.queryTaskResult(map, new ScoreQueryListener(this, taskId), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Logger.info("接口错误" + error.getMessage());
                resetRecordButton();
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Safe to call from a callback thread because the label change is posted to the UI thread.
     */
    private void resetRecordButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordButton.setText("录音");
            }
        });
    }


    /**
     * On API 23 and later only RECORD_AUDIO decides the outcome; when it is missing, all three
     * permissions are requested with code 200 and the status stays 无录音权限 until
     * onRequestPermissionsResult sees a grant. Older versions grant permissions at install time,
     * so the status goes straight to 录音准备.
     */
    private void checkRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                statusText.setText("无录音权限");
                ActivityCompat.requestPermissions((Activity) context, permissions, 200);
            } else {
                statusText.setText("录音准备");
            }
        } else {
            statusText.setText("录音准备");
        }
    }

    /**
     * Text size 30 is in raw pixels (COMPLEX_UNIT_PX), so it is not scaled by screen density.
     */
    private Button createStyledButton(String text) {
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        button.setLayoutParams(params);
        button.setText(text);
        button.setTextColor(Color.RED);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        return button;
    }

    /**
     * Starts a scoring task for an uploaded audio URL. When a task id comes back, polling begins;
     * parse failure, missing data or a network error put the button back to 录音.
     */
    private void submitMusicUrl(String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("MusicUrl", url);
        ApiRequests.createTask(map, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                String responseBody = (String) response;
                Logger.info("接口获取内容" + responseBody);
                SoundTaskModel tokenResult = null;
                try {
                    tokenResult = new Gson().fromJson(responseBody, SoundTaskModel.class);
                } catch (JsonParseException e) {
                    Logger.error("json解析异常");
                }
                if (tokenResult != null) {
                    final SoundTaskModel.DataBean data = tokenResult.getData();
                    if (data != null) {
                        // The first poll runs after 2000 ms, the same spacing ScoreQueryListener
                        // uses between later polls.
                        rootLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pollTaskStatus(data.getTaskId());
                            }
                        }, 2000);
                    } else {
                        Logger.error("返回异常");
                        resetRecordButton();
                    }
                } else {
                    Logger.error("json异常");
                    resetRecordButton();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Logger.info("接口错误" + error.getMessage());
                resetRecordButton();
            }
        });

    }

    /**
     * Id of the last score item asked for. It is set before the request finishes, so clicking the
     * same item again is ignored even when that load failed.
     */
    private String selectedTaskId = "";

    /**
     * Loads one score by id. The content is parsed into noteGroups on the callback thread before
     * the view update is posted, so the UI runnable sees the filled list.
     */
    private void loadMusicStore(String storeId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", storeId);
        map.put("Status", 1);
        map.put("UserId", UserPrefs.getInstance().getString(UserPrefs.userIdKey, ""));
        // Token and user id are the values login stored; empty strings are sent when login has not
        // run.
        map.put("token", UserPrefs.getInstance().getString(UserPrefs.userTokenKey, ""));
        ApiRequests.fetchMusicInfo(map, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                String responseBody = (String) response;
                Logger.info("接口获取内容" + responseBody);
                SoundMusicStoreBean tokenResult = null;
                try {
                    tokenResult = new Gson().fromJson(responseBody, SoundMusicStoreBean.class);
                } catch (JsonParseException e) {
                    Logger.error("json解析异常");
                }
                if (tokenResult != null) {
                    final SoundMusicStoreBean.DataBean data = tokenResult.getData();
                    if (data != null) {
                        musicContent = data.getContent();
                        parseNoteGroups();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Hides the score list so the note view beneath it shows again.
                                sectionView.setVisibility(View.GONE);
                                // A missing or non-positive speed falls back to 60: for example, 0
                                // gives 60 and 90 stays 90.
                                int  speed = data.getSpeed() > 0 ? data.getSpeed() : 60;
                                noteView.setSpeed(speed);
                                // Group 2 maps to beat type 1; any other group, such as 0 or 1,
                                // maps to 2.
                                int beatType = data.getGroup() == 2 ? 1 : 2;
                                noteView.setBeatType(beatType);
                                noteView.setNoteData(noteGroups);
                            }
                        });
                    } else {
                        Logger.error("返回异常");
                    }
                } else {
                    Logger.error("json异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    int statusCode = networkResponse.statusCode;
                    String responseBody = null;
                    // StandardCharsets exists only from KitKat on, so on older versions the body
                    // stays null in the logs below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    }
                    Logger.error("Volley", "HTTP Status Code: " + statusCode);
                    Logger.error("Volley", "Response Body: " + responseBody);

                    // A 400 gets one more log line on top of the status and body already logged.
                    if (statusCode == 400) {
                        Logger.error("Volley", "Bad Request: " + responseBody);
                    }
                } else {
                    // Without a network response only the error object itself is logged.
                    Logger.error("Volley", "Network Error: ", error);
                }
                error.printStackTrace();
                Logger.info("接口错误" + error.getMessage());
            }
        });

    }

    /**
     * Fetches the score list with the stored user id and token and shows it in sectionView, whose
     * item clicks then call loadMusicStore. Failures only log, and the error handling matches
     * loadMusicStore.
     */
    private void loadStoreList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Status", 1);
        map.put("UserId", UserPrefs.getInstance().getString(UserPrefs.userIdKey, ""));
        map.put("token", UserPrefs.getInstance().getString(UserPrefs.userTokenKey, ""));
        ApiRequests.fetchMusicScoreList(map, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                String responseBody = (String) response;
                Logger.info("接口获取内容" + responseBody);
                SoundMusicStoreListBean tokenResult = null;
                try {
                    tokenResult = new Gson().fromJson(responseBody, SoundMusicStoreListBean.class);
                } catch (JsonParseException e) {
                    Logger.error("json解析异常");
                }
                if (tokenResult != null) {
                    final List<SoundMusicStoreListBean.DataBean> data = tokenResult.getData();
                    if (data != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sectionView.setVisibility(View.VISIBLE);
                                sectionView.setList(data);
                            }
                        });
                    } else {
                        Logger.error("返回异常");
                    }
                } else {
                    Logger.error("json异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    int statusCode = networkResponse.statusCode;
                    String responseBody = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    }
                    Logger.error("Volley", "HTTP Status Code: " + statusCode);
                    Logger.error("Volley", "Response Body: " + responseBody);

                    if (statusCode == 400) {
                        Logger.error("Volley", "Bad Request: " + responseBody);
                    }
                } else {
                    Logger.error("Volley", "Network Error: ", error);
                }
                error.printStackTrace();
                Logger.info("接口错误" + error.getMessage());
            }
        });
    }

    /**
     * Logs in with the credentials held by UserSession, which onCreate initialises before any
     * click. It stores the returned token and uid under the UserPrefs keys that loadStoreList,
     * loadMusicStore and the list button's check read.
     */
    private void login() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginNumber", UserSession.loginNumber);
        map.put("password", UserSession.password);
        map.put("client", "teacher");
        map.put("loginMethod", "phone");
        ApiRequests.loginUser(map, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                String responseBody = (String) response;
                Logger.info("接口获取内容" + responseBody);
                SoundUserModel tokenResult = null;
                try {
                    tokenResult = new Gson().fromJson(responseBody, SoundUserModel.class);
                } catch (JsonParseException e) {
                    Logger.error("json解析异常");
                }
                if (tokenResult != null) {
                    final SoundUserModel.DataBean data = tokenResult.getData();
                    if (data != null) {
                        // the token itself is not written to the log
                        Logger.info("接口token内容" + (TextUtils.isEmpty(data.getJpToken()) ? "" : "***"));
                        // Both values are written only when data is present; a failed login leaves
                        // earlier values in place.
                        UserPrefs.getInstance().put(UserPrefs.userTokenKey, data.getJpToken());
                        UserPrefs.getInstance().put(UserPrefs.userIdKey, data.getUid());
                        showToast("用户信息获取成功");
                    } else {
                        Logger.error("返回异常");
                    }
                } else {
                    Logger.error("json异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    int statusCode = networkResponse.statusCode;
                    String responseBody = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    }
                    Logger.error("Volley", "HTTP Status Code: " + statusCode);
                    Logger.error("Volley", "Response Body: " + responseBody);

                    if (statusCode == 400) {
                        Logger.error("Volley", "Bad Request: " + responseBody);
                    }
                } else {
                    Logger.error("Volley", "Network Error: ", error);
                }
                error.printStackTrace();
                Logger.info("接口错误" + error.getMessage());
            }
        });
    }

    /**
     * Rebuilds noteGroups from musicContent, which must be a JSON array whose elements are arrays.
     * Each element is first read as a flat list of notes and becomes one group holding that list.
     * If that read gives null or an empty list, the element is read as a list of lists, and each
     * inner list becomes a list in the group. Empty elements and groups that end up empty are
     * skipped.
     */
    private void parseNoteGroups() {
        if (!noteGroups.isEmpty()) {
            noteGroups.clear();
        }
        if (!musicContent.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(musicContent);
               CommonUtils.logLongText(musicContent);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        List<List<MusicNoteArrayModel>> midGroups = new ArrayList<>();
                        // optJSONArray returns null for an element that is not an array, so such
                        // elements are skipped instead of failing.
                        JSONArray midArray = jsonArray.optJSONArray(i);
                        if (midArray != null && midArray.length() > 0) {
                            String json = midArray.toString();
                            // For example, an element [n1,n2] gives a group with one list of two
                            // notes, while [[n1],[n2,n3]], when the flat read yields nothing,
                            // gives a group with two lists.
                            List<MusicNoteArrayModel> notes = CommonUtils.parseJsonList(json, MusicNoteArrayModel.class);
                            if (notes != null && !notes.isEmpty()) {
                                midGroups.add(notes);
                            } else {
                               ArrayList<ArrayList<MusicNoteArrayModel>> midList = CommonUtils.parseNestedJsonList(json, MusicNoteArrayModel.class);
                               if (midList!=null&&!midList.isEmpty()){
                                   midGroups.addAll(midList);
                               }
                            }
                            if (!midGroups.isEmpty()) {
                                noteGroups.add(midGroups);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure stops the loop, but groups added before it stay in noteGroups.
                e.printStackTrace();

            }
        }
    }

    /**
     * Builds the QR bitmap off the UI thread and redraws it through a BitmapShader into a new
     * ARGB_8888 bitmap with 5 px rounded corners. The result is posted to rootLayout so the
     * ImageView is only touched on the UI thread. The 300x300 size matches the qrImage size set in
     * onCreate.
     */
    private void showQrCode(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = CommonUtils.createQrCodeBitmap(url, 300, 300);
                Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(roundBitmap);
                Paint paint = new Paint();
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                paint.setAntiAlias(true);
                RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawRoundRect(rect, 5, 5, paint);
                rootLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("准备展示二维码："+url);
                        qrImage.setVisibility(View.VISIBLE);
                        qrImage.setImageBitmap(roundBitmap);
                    }
                });
            }
        }).start();
    }

    /**
     * Added to rootLayout first, so later children such as the wave view, buttons, QR image and
     * score list draw above it.
     */
    private void initNoteView() {
        noteContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams noteContainerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        noteContainer.setLayoutParams(noteContainerParams);
        rootLayout.addView(noteContainer);

        noteView = new MusicNoteRootLayout(context);
        RelativeLayout.LayoutParams noteViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        noteView.setLayoutParams(noteViewParams);
        noteView.setNeedBeatSound(true);
        noteView.setNoDrumSound(true);
        noteView.setNeedPreBeat(false);
        noteView.setNeedClickBar(false);

        noteContainer.addView(noteView);

        // Events 106 and 102 both stop the recorder on the UI thread; 114 and any other event do
        // nothing, and false is returned for all. The stop button only calls noteView.stopPlay, so
        // the recorder stops here when the note view reports one of these events.
        noteView.setOutListener(new NoteOutListener() {
            @Override
            public boolean onEvent(int i, String s, Object o) {
                switch (i) {
                    case 106:
                    case 102:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.info("录音结束");
                                recorder.stopRecording();
                            }
                        });
                        break;
                    case 114:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Score list overlay, added last in onCreate, so it covers the other views when visible. It
     * starts hidden; loadStoreList shows it and loadMusicStore hides it again.
     */
    private void initSectionView() {
        sectionView = new ShowSecRl(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        sectionView.setLayoutParams(containerParams);
        rootLayout.addView(sectionView);
        sectionView.setVisibility(View.GONE);

        sectionView.setOnItemClickListener(new ShowSecRl.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String taskId) {
                // Picking the item already requested sends no new request.
                if (!CommonUtils.equalsNullable(selectedTaskId,taskId)){
                    selectedTaskId=taskId;
                    loadMusicStore(taskId);
                }
            }
        });
    }

    /**
     * Returns the first non-loopback address whose text has no colon, which filters out IPv6
     * forms; the order follows the interface enumeration. It returns an empty string when no such
     * address exists or the enumeration throws.
     */
    public String getLocalIp (){
        String ipv4 = "";
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        boolean isIPv4 = ip.indexOf(':') < 0 ;
                        if (isIPv4) {
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
         return ipv4;
    }

    /**
     * Keyed by the activity class name, which removeMusicListener uses to remove it; onStart and
     * onStop pair these calls.
     */
    public void addMusicListener(NoteOutListener listener) {
        NotePlayer.getInstance().addListener(context, ((Activity) context).getClass().getName(), listener);
    }

    /**
     * Creates the uploader with the bucket from UserSession, so it must run after
     * UserSession.init; onCreate calls it last. uploadRecording needs the uploader to exist.
     */
    public void startSocketService(){
        uploader = new CosUploader(context);
        uploader.init(context, UserSession.uploadBucket);
    }

    public void removeMusicListener() {
        NotePlayer.getInstance().removeListener(((Activity) context).getClass().getName());
    }

    /**
     * Set while an upload runs; a second call returns at once until one of the callbacks clears
     * it.
     */
    private boolean uploading;

    public void uploadRecording(String uploadUrl) {
        if (uploading) {
            return;
        }
        uploading = true;
        // An empty path falls back to a fixed file path.
        String filePath = TextUtils.isEmpty(uploadUrl) ?
                "/storage/emulated/0/Download/aaaaa.wav" : uploadUrl;
        uploader.uploadFile(filePath, uploader.buildRemotePath("exam"),
                null, new CosUploader.UploadListener() {
                    @Override
                    public void onSuccess2(String string) {
                        Logger.info("上传完毕 路径:" + string);
                        uploading = false;
                        // The upload callbacks' thread isn't set here, so the label change and the
                        // task request are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recordButton.setText("音频处理中");
                                submitMusicUrl(string);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String failMsg, String url) {
                        Logger.info("上传异常" + url + "failmag" + failMsg);
                        uploading = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recordButton.setText("录音");
                            }
                        });
                    }
                }, null);
    }

    /**
     * Builds the layout in code on rootLayout. Child order sets drawing order, from the note view
     * at the bottom to the score list on top.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNoteView();

        WaveView waveView = new WaveView(context);
        // A wave strip 400 px tall, centred over the note view.
        RelativeLayout.LayoutParams waveLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                400
        );
        waveLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        waveView.setLayoutParams(waveLayoutParams);
        rootLayout.addView(waveView);


        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        buttonRow.setLayoutParams(rowParams);
        rootLayout.addView(buttonRow);


        statusText = new TextView(context);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        statusText.setLayoutParams(statusParams);
        statusText.setText("声音权限情况");
        statusText.setTextColor(Color.RED);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        buttonRow.addView(statusText);

        //录音
        recordButton = createStyledButton("录音");
        buttonRow.addView(recordButton);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the button text. 录音 starts a take only when the status reads 录音准备
                // and otherwise checks permission again. 停止 stops the note view. Any other label,
                // meaning an upload or scoring stage, only shows a toast, which blocks new takes
                // until the pipeline resets the text.
                if (CommonUtils.equalsNullable("录音", recordButton.getText().toString())) {
                    if (CommonUtils.equalsNullable("录音准备", statusText.getText().toString())) {
                        // The label switches before playback and recording start, so the next tap
                        // takes the 停止 branch.
                        recordButton.setText("停止");
                        noteView.startPlay();
                        recorder.startRecording();
                    } else {
                        checkRecordPermission();
                    }
                } else if (CommonUtils.equalsNullable("停止", recordButton.getText().toString())) {
                    Logger.info("停止开始");
                    // The label stays 停止 until the recorder's result or error callback changes it.
                    noteView.stopPlay();
                    Logger.info("已停止");
                } else {
                    CommonUtils.showToast("未知状态" + recordButton.getText().toString());
                }
            }
        });

        Button getListBtn = createStyledButton("获取列表");
        buttonRow.addView(getListBtn);

        Button serverSendMessageBtn = createStyledButton("服务器发消息");
        buttonRow.addView(serverSendMessageBtn);
        serverSendMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSocketManager.getInstance().broadcastText("Wo是服务器");
            }
        });

        Button openServerBtn = createStyledButton("开启服务");
        buttonRow.addView(openServerBtn);
        openServerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSocketManager.getInstance().startServer();
            }
        });

        Button closeServerBtn = createStyledButton("关闭服务");
        buttonRow.addView(closeServerBtn);
        closeServerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSocketManager.getInstance().stopServer();
            }
        });

        Button clientStartBtn = createStyledButton("开启客户端");
        buttonRow.addView(clientStartBtn);
        clientStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSocketManager.getInstance().connectToHost("192.168.31.49",
                        WebSocketManager.port);
            }
        });
        // The client buttons are created and wired but start hidden.
        clientStartBtn.setVisibility(View.GONE);

        Button clientSendMsgBtn = createStyledButton("发送信息");
        buttonRow.addView(clientSendMsgBtn);
        clientSendMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSocketManager.getInstance().sendText("我的天啊");
            }
        });
        clientSendMsgBtn.setVisibility(View.GONE);

        Button closeClientBtn = createStyledButton("关闭客户度");
        buttonRow.addView(closeClientBtn);
        closeClientBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSocketManager.getInstance().closeClient();
            }
        });
        closeClientBtn.setVisibility(View.GONE);
        //展示二维码
        Button qrBtn = createStyledButton("展示二维码");
        buttonRow.addView(qrBtn);
        qrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ip = getLocalIp();
                    Logger.info("ip="+ip);
                if (TextUtils.isEmpty(ip)) {
                    showToast("未获取到IP");
                    return;
                }
                String socketIp= "ws://"+ip+":"+WebSocketManager.port;
                Logger.error("socketIp："+socketIp);

                showQrCode(socketIp);
            }
        });
        //特殊音频上传
        Button specialAudioBtn = createStyledButton("特殊音频");
        buttonRow.addView(specialAudioBtn);
        specialAudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips recording and upload: a fixed audio URL goes straight to task creation, so
                // polling and scoring can run on their own.
                recordButton.setText("音频处理中");
                submitMusicUrl("https://media.example/audio/sample_16k.wav");
            }
        });
        // Must come before startSocketService, which reads the upload bucket from UserSession, and
        // before any login click reads the credentials.
        UserSession.init(this);


        getListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List loading needs the token stored by login; a long press runs login first.
                if (!TextUtils.isEmpty(UserPrefs.getInstance().getString(UserPrefs.userTokenKey, ""))) {
                    loadStoreList();
                } else {
                    showToast("先长按获取用户信息");
                }
            }
        });
        getListBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showToast("获取用户信息");
                login();
                return true;
            }
        });

        // Created before checkRecordPermission and before any click, so recorder is set whenever
        // the record button or note view events use it.
        recorder = new AudioCaptureRecorder(context);
        recorder.setListener(new RecordCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAudioData(byte[] buffer, int size, double decibel) {
                waveView.addWave(buffer);
            }

            // The recorded file path goes to uploadRecording on the UI thread, and the button
            // shows 上传中 meanwhile.
            @Override
            public void onResult(final String path, int duration) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordButton.setText("上传中");
                        Logger.info("地址" + path);
                        uploadRecording(path);
                    }
                });

            }

            // A recording failure returns the button to 录音 so a new take can start.
            @Override
            public void error(String msg) {
                Logger.error("录音异常" + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordButton.setText("录音");
                    }
                });
            }
        });

        // 检查权限
        checkRecordPermission();

        // Hidden until showQrCode posts an image; a tap hides it again.
        qrImage = new ImageView(context);
        RelativeLayout.LayoutParams qrLayoutParams = new RelativeLayout.LayoutParams(
                300,
                300
        );
        qrLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        qrImage.setLayoutParams(qrLayoutParams);
        qrImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        qrImage.setBackgroundColor(Color.WHITE);
        rootLayout.addView(qrImage);
        qrImage.setVisibility(View.GONE);
        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrImage.setVisibility(View.GONE);
            }
        });
        initSectionView();
        startSocketService();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grant result 0, RECORD_AUDIO in the request array, decides the outcome. A denial
        // leaves the status unchanged, so the next record tap requests again.
        if (requestCode == 200) {
            boolean hasPermission = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                statusText.setText("录音准备");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on each start and removed in onStop, so the listener exists only while the
        // activity is started; it logs and returns true for any event.
        addMusicListener(new NoteOutListener() {
            @Override
            public boolean onEvent(int i, String s, Object o) {
                Logger.info("音乐加载完毕");
                return true;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeMusicListener();
    }
}
