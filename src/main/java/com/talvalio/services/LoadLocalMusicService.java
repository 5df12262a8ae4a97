package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.utils.UserManager;
import com.google.gson.Gson;
import com.talvalio.localcache.LocalMusicDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 教材音频下载服务。每个 key 一个下载线程，进度以广播发出（extras：key、progress 0~1、error），
 * 完成后写入 LocalMusicDao（json_load_status 为 "1"）。
 */
public class LoadLocalMusicService extends Service {
    private static LoadLocalMusicService instance;
    private final Map<String, Boolean> loadingMap = new ConcurrentHashMap<>();
    private final Map<String, String> errorMap = new ConcurrentHashMap<>();

    public static LoadLocalMusicService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String key = intent.getStringExtra("key");
            LoadDataModel dataModel = (LoadDataModel) intent.getSerializableExtra("data");
            if (!TextUtils.isEmpty(key) && dataModel != null) {
                startLoad(key, dataModel);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean isLoading(String key) {
        return key != null && loadingMap.containsKey(key);
    }

    public String getError(String key) {
        return key == null ? null : errorMap.get(key);
    }

    /**
     * 开始下载 key 对应的音频，正在下载的 key 不会重复开始
     */
    public void startLoad(final String key, final LoadDataModel dataModel) {
        if (isLoading(key)) {
            return;
        }
        loadingMap.put(key, true);
        errorMap.remove(key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = dataModel.getData();
                    LibTeachTextBookAudioDetail detail = new Gson().fromJson(json, LibTeachTextBookAudioDetail.class);
                    LibTeachTextBookAudioDetail.DataBean data = detail.getData();
                    File file = new File(downloadDir(), "audio_" + key + extension(data.getRes_url()));
                    download(data.getRes_url(), file, key);
                    String user = UserManager.getInstance().getUserId();
                    LocalMusicDao.getInstance(getApplicationContext()).saveDownloadData(key, json, file.getAbsolutePath(),
                            String.valueOf(data.getTextbook_id()), String.valueOf(data.getId()), user, "1", "0", key + "-" + user);
                    sendProgress(key, 1f, false);
                } catch (Exception e) {
                    errorMap.put(key, String.valueOf(e.getMessage()));
                    sendProgress(key, 0f, true);
                } finally {
                    loadingMap.remove(key);
                }
            }
        }).start();
    }

    File downloadDir() {
        File dir = new File(getFilesDir(), ProjectConfig.getInstance().getSettings().getDownloadDir());
        dir.mkdirs();
        return dir;
    }

    static String extension(String url) {
        String path = url == null ? "" : url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot) : "";
    }

    /**
     * 下载到 file，下载中按比例广播进度（小于 1）
     */
    void download(String url, File file, String key) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        sendProgress(key, Math.min(0.99f, (float) done / total), false);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    void sendProgress(String key, float progress, boolean error) {
        Intent intent = new Intent(broadcastAction());
        intent.putExtra("key", key);
        intent.putExtra("progress", progress);
        intent.putExtra("error", error);
        sendBroadcast(intent);
    }

    String broadcastAction() {
        return ProjectConfig.getInstance().getSettings().getDownloadAction();
    }
}
