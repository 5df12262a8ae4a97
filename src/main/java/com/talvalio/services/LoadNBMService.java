package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.utils.UserManager;
import com.google.gson.Gson;
import com.melvolor.models.BuyMusicModel;
import com.talvalio.localcache.LocalMusicDao2;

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
 * 九拍音乐下载服务：下载原唱和伴奏两个文件，写入 LocalMusicDao2。进度以广播发出
 * （extras：key、progress 0~1，完成为 2、error）。
 */
public class LoadNBMService extends Service {
    private static LoadNBMService instance;
    private final Map<String, Boolean> downloadingMap = new ConcurrentHashMap<>();
    private final Map<String, String> errorMap = new ConcurrentHashMap<>();

    public static LoadNBMService getInstance() {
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
                startDownload(key, dataModel, intent.getStringExtra("category"), intent.getStringExtra("author"));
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

    public boolean isDownloading(String key) {
        return key != null && downloadingMap.containsKey(key);
    }

    public String getErrorMessage(String key) {
        return key == null ? null : errorMap.get(key);
    }

    /**
     * key 为 专辑id-音乐id
     */
    public void startDownload(final String key, final LoadDataModel dataModel, final String category, final String author) {
        if (isDownloading(key)) {
            return;
        }
        downloadingMap.put(key, true);
        errorMap.remove(key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = dataModel.getData();
                    BuyMusicModel.DataBean.UrlBean url = new Gson().fromJson(json, BuyMusicModel.class).getData().getUrl();
                    File dir = new File(getFilesDir(), ProjectConfig.getInstance().getSettings().getDownloadDir());
                    dir.mkdirs();
                    File origin = new File(dir, "nbm_" + key + LoadLocalMusicService.extension(url.getOrigin()));
                    File accompaniment = new File(dir, "nbm_ap_" + key + LoadLocalMusicService.extension(url.getAccompaniment()));
                    download(url.getOrigin(), origin, key, 0f);
                    download(url.getAccompaniment(), accompaniment, key, 0.5f);
                    String[] ids = key.split("-");
                    String user = UserManager.getInstance().getUserId();
                    LocalMusicDao2.getInstance(getApplicationContext()).insertDownloadData(key, json,
                            origin.getAbsolutePath(), accompaniment.getAbsolutePath(), ids[0], ids.length > 1 ? ids[1] : "",
                            user, "1", category, author, "0", key + "-" + user);
                    sendProgress(key, 2f, false);
                } catch (Exception e) {
                    errorMap.put(key, String.valueOf(e.getMessage()));
                    sendProgress(key, 0f, true);
                } finally {
                    downloadingMap.remove(key);
                }
            }
        }).start();
    }

    /**
     * 每个文件占总进度的一半，base 为这个文件开始时的进度
     */
    private void download(String url, File file, String key, float base) throws IOException {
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
                        sendProgress(key, base + 0.5f * done / total, false);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void sendProgress(String key, float progress, boolean error) {
        Intent intent = new Intent(ProjectConfig.getInstance().getSettings().getDownloadAction());
        intent.putExtra("key", key);
        intent.putExtra("progress", progress);
        intent.putExtra("error", error);
        sendBroadcast(intent);
    }
}
