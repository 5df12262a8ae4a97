package com.dorlelor.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.dorlelor.base.AppConfig;

/**
 * 工程配置：当前选中的工程（机构）id、微信 appid、当前聊天对象，以及 Settings 中的目录、广播 action、
 * OSS 与第三方 key 等固定配置。
 */
public class ProjectConfig {

    private static final String PREFS_NAME = "project_config";
    private static final String KEY_PROJECT_ID = "project_id";
    /**
     * The project id that a fresh install starts with, and that logout sets back.
     */
    private static final String DEFAULT_PROJECT_ID = "10";

    private static ProjectConfig instance;

    private final Settings settings = new Settings();
    private String projectId;
    private String projectKey = "";

    private ProjectConfig() {
    }

    public static synchronized ProjectConfig getInstance() {
        if (instance == null) {
            instance = new ProjectConfig();
        }
        return instance;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * The id is sent as mechanism_id. It is read from the preferences once and then kept in memory.
     * Requires AppConfig.init first.
     */
    public String getStoredProjectId() {
        if (projectId == null) {
            projectId = prefs().getString(KEY_PROJECT_ID, DEFAULT_PROJECT_ID);
        }
        return projectId;
    }

    public void saveProjectId(String projectId) {
        this.projectId = projectId;
        prefs().edit().putString(KEY_PROJECT_ID, projectId).apply();
    }

    /**
     * Default WeChat app id; a stored "app_id_wx" from the server takes precedence at the callers.
     */
    public String getWechatAppId() {
        return settings.wechatAppId;
    }

    /**
     * The chat open on screen, so pushes for it are not shown again. Empty when no chat is open.
     */
    public String getProjectKey() {
        return projectKey;
    }

    public void setProjectKey(String projectKey) {
        this.projectKey = projectKey;
    }

    private SharedPreferences prefs() {
        return AppConfig.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Fixed settings of this build. Directory names are relative to the app's storage root, except
     * albumDir, which is appended to it as a path. Keys and credentials of outside services are
     * empty: none is configured here, and the callers skip or fail the service then.
     */
    public static class Settings {

        private final String wechatAppId = "";
        private final String umengAppKey = "";
        private final String channel = "";
        private final String weiboAppKey = "";
        private final String weiboRedirectUrl = "";
        private final String weiboScope = "";

        private final String endpoint = "https://oss-cn-beijing.aliyuncs.com";
        private final String bucketName = "";
        private final String accessKeyId = "";
        private final String accessKeySecret = "";
        private final String ossUrlPrefix = "";

        private final String termsUrl = "";
        private final String privacyUrl = "";
        private final String anchorAgreementUrl = "";

        private final String downloadDir = "download";
        private final String videoCacheDir = "videoCache";
        private final String oldTrainDir = "train";
        private final String recordDir = "record";
        private final String videoDir = "video";
        private final String chatPicDir = "chatPic";
        private final String albumDir = "/album";
        private final String cacheFolder = "cache";

        private final String downloadAction = "com.dorlelor.action.DOWNLOAD_PROGRESS";
        private final String picSaveAction = "com.dorlelor.action.PIC_SAVE_STATUS";
        private final String updateAction = "com.dorlelor.action.UPDATE_PROGRESS";

        private final String tableName = "local_music";
        private final String localMusicTableName = "local_nb_music";
        private final String idSuffix = "";
        private final String shareKey = "share";
        private final int themeColor = 0xFF3D7EFF;

        public String getUmengAppKey() {
            return umengAppKey;
        }

        public String getChannel() {
            return channel;
        }

        public String getWeiboAppKey() {
            return weiboAppKey;
        }

        public String getWeiboRedirectUrl() {
            return weiboRedirectUrl;
        }

        public String getWeiboScope() {
            return weiboScope;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        /**
         * Prefix that turns an uploaded object key into its URL.
         */
        public String getOssUrlPrefix() {
            return ossUrlPrefix;
        }

        public String getTermsUrl() {
            return termsUrl;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getAnchorAgreementUrl() {
            return anchorAgreementUrl;
        }

        public String getDownloadDir() {
            return downloadDir;
        }

        /**
         * Compressed videos waiting for upload; emptied after an upload and at start.
         */
        public String getVideoCacheDir() {
            return videoCacheDir;
        }

        public String getOldTrainDir() {
            return oldTrainDir;
        }

        /**
         * Voice recordings; temporary, deleted when the correcting screen closes.
         */
        public String getRecordDir() {
            return recordDir;
        }

        public String getVideoDir() {
            return videoDir;
        }

        public String getChatPicDir() {
            return chatPicDir;
        }

        public String getAlbumDir() {
            return albumDir;
        }

        public String getCacheFolder() {
            return cacheFolder;
        }

        /**
         * Download progress broadcast; extras "key", "progress" and "error".
         */
        public String getDownloadAction() {
            return downloadAction;
        }

        /**
         * Status broadcast of the chat picture save service.
         */
        public String getPicSaveAction() {
            return picSaveAction;
        }

        /**
         * Progress broadcast of the app update service.
         */
        public String getUpdateAction() {
            return updateAction;
        }

        public String getTableName() {
            return tableName;
        }

        public String getLocalMusicTableName() {
            return localMusicTableName;
        }

        public String getIdSuffix() {
            return idSuffix;
        }

        public String getShareKey() {
            return shareKey;
        }

        /**
         * The theme colour with the given alpha, 0 (transparent) to 255 (opaque).
         */
        public int getColorWithAlpha(int alpha) {
            return Color.argb(alpha, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor));
        }
    }
}
