/*
 * Keeps one shared, lazily created instance that holds practice-session state and saves user
 * preferences through AppConfig's cache manager. Keyboard settings are parsed once from a stored
 * JSON string and filled with defaults when they are absent. Every keyboard setter then writes the
 * whole model back under that same key. Menu-open state and paint size are stored as JSON maps
 * keyed by user id, with the fixed key "nomal" used when no user id is cached. initUpload must run
 * before getCachePath, buildFileName or updateUploadModel, because it creates the folder name and
 * upload model those methods read.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanebex.baselibray.baseui.AppConfig;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.display.ScaleUtils;
import selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools.KeyBoardLocalInfoModel;

public class PracticeStateManager {

    /**
     * Set on the first getInstance call; the constructor is private, so getInstance is the only
     * way to obtain an instance.
     */
    private static PracticeStateManager uiStateManager;
    /**
     * Shared by every JSON read and write in this class; the null checks below recreate it if the
     * package-visible field was cleared.
     */
    Gson gson = new Gson();
    //键盘音效信息
    private KeyBoardLocalInfoModel keyBoardInfo;
    //所属机构,用户id,课程id,资源id,文件夹名
    private FTPWhiteBoardUploadModel uploadModel;
    /**
     * Null until initUpload runs; after that it is both the cache subdirectory name and the prefix
     * of every built file name.
     */
    private String folderName;
    //节拍数组信息
    public int[] rhythmIds = null;
    /**
     * createDefaultRhythms fills these two arrays only when they are still null, so arrays
     * assigned beforehand replace the defaults; such arrays must hold at least five entries,
     * because that method reads indexes 0 to 4.
     */
    public String[] rhythmNames = null;

    public static PracticeStateManager getInstance() {
        if (uiStateManager == null) {
            uiStateManager = new PracticeStateManager();
        }
        return uiStateManager;
    }


    public void initUpload(String courseId, String resourceId) {
        try {
            long timestamp = System.currentTimeMillis();
            // For example, user "u7", course "c2", resource "r9" and timestamp 1000 give
            // "11_u7_c2_r9_1000".
            folderName = "11" + "_" + getUserId() + "_" + courseId + "_" + resourceId + "_" + timestamp;
            // Each call replaces the previous upload model and folder name, so later file names
            // and uploads belong to the newest session.
            uploadModel = new FTPWhiteBoardUploadModel();
            // The same literal "11" starts folderName, so the folder name and the mechanism id
            // match.
            uploadModel.setMechanism_id("11");
            uploadModel.setUser_id(getUserId());
            uploadModel.setCourseware_id(courseId);
            uploadModel.setResource_id(resourceId);
            Logger.info("生成的文件夹名名称" + folderName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live cached object; edits made through it are written to the cache only when a
     * setter below calls saveKeyBoardInfo.
     */
    public KeyBoardLocalInfoModel getKeyBoardInfo() {
        ensureKeyBoardInfo();
        return keyBoardInfo;
    }

    public List<KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel> getRhythmList() {
        ensureKeyBoardInfo();
        // This can return null when a stored model had a beat model without a rhythm list, because
        // ensureKeyBoardInfo fills the list only for beat models it creates itself.
        return keyBoardInfo.getBeatSelectModel().getRhythmList();
    }

    public String getUserId() {
        // Returns an empty string when no id is cached; the per-user map methods below turn that
        // into the key "nomal".
        return AppConfig.getCacheManager().getString("np_userid", "");
    }

    public String getCachePath() {
        // With the folder name from the initUpload example, this gives "wb_cache/11_u7_c2_r9_1000"
        // on Android, where the separator is "/".
        return "wb_cache" + File.separator + folderName;
    }

    public String buildFileName(int index, String type) {
        // The type is appended as given, so it must carry its own dot: index 3 with ".png" gives
        // "11_u7_c2_r9_1000_3.png".
        return folderName + "_" + index + type;
    }

    public boolean isGuideShown() {
        return AppConfig.getCacheManager().getBoolean("np_sp_guide", false);
    }

    public int getMenuOpenState() {
        // This is the result when nothing is stored, the user has no entry, or parsing fails.
        int state = 1;
        try {
            String userId = PracticeStateManager.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                userId = "nomal";
            }
            String json = AppConfig.getCacheManager().getString("np_menu_open_n", "");
            if (!TextUtils.isEmpty(json)) {
                Map<String, Integer> map = gson.fromJson(json, new TypeToken<Map<String, Integer>>() {
                }.getType());
                if (map != null && map.containsKey(userId)) {
                    // With a stored value of {"u7":0}, user u7 gets 0 and user u8 keeps the
                    // default 1; a JSON null value fails to unbox, the catch below handles it, and
                    // the default is returned.
                    state = map.get(userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public int getPaintSize() {
        // Uses the same per-user map scheme as getMenuOpenState, but reads the key
        // "np_paint_size_n" and defaults to 0.
        int size = 0;
        try {
            String userId = PracticeStateManager.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                userId = "nomal";
            }
            String json = AppConfig.getCacheManager().getString("np_paint_size_n", "");
            if (!TextUtils.isEmpty(json)) {
                Map<String, Integer> map = gson.fromJson(json, new TypeToken<Map<String, Integer>>() {
                }.getType());
                if (map != null && map.containsKey(userId)) {
                    size = map.get(userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private PracticeStateManager() {
    }

    /**
     * Loads the keyboard model only once, since later calls return early while the field is set.
     * Every getter and setter relies on this method to guarantee a non-null model with a non-null
     * beat model. Defaults built here are not written to the cache until a setter saves them.
     */
    private void ensureKeyBoardInfo() {
        if (keyBoardInfo != null) {
            return;
        }
        String json = AppConfig.getCacheManager().getString("np_keyboard_event", "");
        if (!TextUtils.isEmpty(json)) {
            if(gson==null){
                gson = new Gson();
            }
            // Gson parse exceptions are not caught in this method, so they reach whichever caller
            // triggered the load.
            keyBoardInfo = gson.fromJson(json, KeyBoardLocalInfoModel.class);
        }
        // The model is still null here when nothing was stored or when the stored JSON was the
        // literal null.
        if (keyBoardInfo == null) {
            keyBoardInfo = new KeyBoardLocalInfoModel();
            int screenHeight = ScreenUtils.getScreenHeight(AppConfig.appContext);
            int screenWidth = ScreenUtils.getScreenWidth(AppConfig.appContext);
            // The scaled value 1134 is truncated to an int, multiplied by 0.25396827f and
            // truncated again to give the panel height.
            int panelHeight = (int) ((int) ScaleUtils.scaleValue(1134, 1920, screenHeight) * 0.25396827f);
            int defaultX = (int) ScaleUtils.scaleValue(393, 1920, screenHeight);
            // The default Y is taken from the screen width while the default X is taken from the
            // height: the width minus a scaled 28 margin minus the panel height.
            int defaultY = screenWidth - (int) ScaleUtils.scaleValue(28, 1080, screenWidth) - panelHeight;
            keyBoardInfo.setX(defaultX);
            keyBoardInfo.setY(defaultY);
            keyBoardInfo.setNomalHz(440);
            keyBoardInfo.setChangeTone(0);
            keyBoardInfo.setOpenChildType(0);
            //默认节拍数据
            KeyBoardLocalInfoModel.BeatSelectModel beatSelectModel = new KeyBoardLocalInfoModel.BeatSelectModel();
            beatSelectModel.setBeatsNumber(5);
            beatSelectModel.setBpm(50);
            List<KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel> rhythmList = beatSelectModel.getRhythmList();
            // The list from a new BeatSelectModel is used only if it is already non-empty;
            // otherwise the five default rhythms replace it.
            if(rhythmList==null || rhythmList.size()==0){
                rhythmList = createDefaultRhythms();
            }
            beatSelectModel.setRhythmList(rhythmList);
            keyBoardInfo.setBeatSelectModel(beatSelectModel);
        } else {
            // A stored model that has no beat model gets the same beat defaults as a new one; a
            // stored model that has a beat model is kept as it is.
            if (keyBoardInfo.getBeatSelectModel() == null) {
                KeyBoardLocalInfoModel.BeatSelectModel beatSelectModel = new KeyBoardLocalInfoModel.BeatSelectModel();
                beatSelectModel.setBeatsNumber(5);
                beatSelectModel.setBpm(50);
                List<KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel> rhythmList = beatSelectModel.getRhythmList();
                if(rhythmList==null || rhythmList.size()==0){
                    rhythmList = createDefaultRhythms();
                }
                beatSelectModel.setRhythmList(rhythmList);
                keyBoardInfo.setBeatSelectModel(beatSelectModel);
            }

        }
    }

    /**
     * Builds five rhythm entries, one per index into rhythmIds and rhythmNames, which are filled
     * with ids 1, 3, 4, 8 and 16 and string-resource names when they are null.
     */
    private List<KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel> createDefaultRhythms() {
        List<KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel> rhythmList = new ArrayList<>();
        if (rhythmIds == null) {
            rhythmIds = new int[]{1, 3, 4, 8, 16};
        }
        if (rhythmNames == null) {
            rhythmNames = new String[5];
            rhythmNames[0] = AppConfig.appContext.getResources().getString(R.string.kb_bc_zp);
            rhythmNames[1] = AppConfig.appContext.getResources().getString(R.string.basetxt_three_tone109);
            rhythmNames[2] = AppConfig.appContext.getResources().getString(R.string.basetxt_four_points116);
            rhythmNames[3] = AppConfig.appContext.getResources().getString(R.string.basetxt_eight_points126);
            rhythmNames[4] = AppConfig.appContext.getResources().getString(R.string.basetxt_sixteen_points149);
        }
        for (int i = 0; i < 5; i++) {
            KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel rhythmSelectModel = new KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel();
            rhythmSelectModel.setName(rhythmNames[i]);
            // Only the third entry, rhythm id 4 in the default ids, starts with value 100; the
            // other four start at 0.
            if (i == 2) {
                rhythmSelectModel.setValue(100);
            } else {
                rhythmSelectModel.setValue(0);
            }
            rhythmSelectModel.setRhythmId(rhythmIds[i]);
            // saveRhythm later uses this position as the list index to replace.
            rhythmSelectModel.setRhythmPosition(i);
            rhythmList.add(rhythmSelectModel);
        }
        return rhythmList;
    }

    /**
     * Writes the whole model under the same key that ensureKeyBoardInfo reads, so changes survive
     * a fresh instance.
     */
    private void saveKeyBoardInfo() {
        if (keyBoardInfo != null) {
            String json = gson.toJson(keyBoardInfo);
            AppConfig.getCacheManager().putString("np_keyboard_event", json);
        }
    }

    /**
     * Each setter follows the same three steps: ensure the model exists, change one field, then
     * save the whole model.
     */
    public void setBeatsNumber(int beats) {
        ensureKeyBoardInfo();
        keyBoardInfo.getBeatSelectModel().setBeatsNumber(beats);
        saveKeyBoardInfo();
    }

    public void setBpm(int bpm) {
        ensureKeyBoardInfo();
        keyBoardInfo.getBeatSelectModel().setBpm(bpm);
        saveKeyBoardInfo();
    }

    public void setChangeTone(int tone) {
        ensureKeyBoardInfo();
        keyBoardInfo.setChangeTone(tone);
        saveKeyBoardInfo();
    }

    public void setNormalHz(int hz) {
        ensureKeyBoardInfo();
        keyBoardInfo.setNomalHz(hz);
        saveKeyBoardInfo();
    }

    public void setPitch(int pitch) {
        ensureKeyBoardInfo();
        keyBoardInfo.setPicth(pitch);
        saveKeyBoardInfo();
    }

    public void setPosition(int x, int y) {
        ensureKeyBoardInfo();
        keyBoardInfo.setX(x);
        keyBoardInfo.setY(y);
        saveKeyBoardInfo();
    }

    /**
     * Returns the same shared instance each time, so a later call overwrites the fields on an
     * object that earlier callers still hold.
     */
    public FTPWhiteBoardUploadModel updateUploadModel(String url, String zipUrl, String orderList) {
        uploadModel.setUrl(url);
        uploadModel.setOrder_list(orderList);
        uploadModel.setZip_url(zipUrl);
        return uploadModel;
    }

    public void setGuideShown(boolean isShown) {
        AppConfig.getCacheManager().putBoolean("np_sp_guide", isShown);
    }

    public void saveRhythm(KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel rhythmSelectModel) {
        if (rhythmSelectModel != null) {
            ensureKeyBoardInfo();
            int rhythmPosition = rhythmSelectModel.getRhythmPosition();
            List<KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel> list = keyBoardInfo.getBeatSelectModel().getRhythmList();
            // With the five default entries, position 2 replaces the third entry and saves it;
            // position 5 fails the size check and is only logged.
            if (list != null && rhythmPosition < list.size()) {
                list.set(rhythmPosition, rhythmSelectModel);
                saveKeyBoardInfo();
            } else {
                Logger.error("保存数据出现异常" + rhythmSelectModel.toString());
            }
        } else {
            Logger.error("保存数据出现空声音数据");
        }
    }

    /**
     * Does a read-modify-write of the per-user map, so other users' entries are kept: stored
     * {"u7":1} with user u8 saving 0 becomes {"u7":1,"u8":0}.
     */
    public void saveMenuOpenState(int isOpen) {
        try {
            if(gson==null){
                gson = new Gson();
            }
            String userId = PracticeStateManager.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                userId = "nomal";
            }
            String json = AppConfig.getCacheManager().getString("np_menu_open_n", "");
            String saveJson = "";
            if (!TextUtils.isEmpty(json)) {
                Map<String, Integer> map = gson.fromJson(json, new TypeToken<Map<String, Integer>>() {
                }.getType());
                // When the stored JSON is the literal null, Gson returns null here, and a new map
                // is started instead.
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put(userId, isOpen);
                saveJson = gson.toJson(map);
            } else {
                Map<String, Integer> map = new HashMap<>();
                map.put(userId, isOpen);
                saveJson = gson.toJson(map);
            }
            Logger.info("保存的"+saveJson);
            AppConfig.getCacheManager().putString("np_menu_open_n", saveJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same read-modify-write of a per-user map as saveMenuOpenState, but under the key
     * "np_paint_size_n".
     */
    public void savePaintSize(int paintSize) {
        try {
            if(gson==null){
                gson = new Gson();
            }
            String userId = PracticeStateManager.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                userId = "nomal";
            }
            String json = AppConfig.getCacheManager().getString("np_paint_size_n", "");
            String saveJson = "";
            if (!TextUtils.isEmpty(json)) {
                Map<String, Integer> map = gson.fromJson(json, new TypeToken<Map<String, Integer>>() {
                }.getType());
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put(userId, paintSize);
                saveJson = gson.toJson(map);
            } else {
                Map<String, Integer> map = new HashMap<>();
                map.put(userId, paintSize);
                saveJson = gson.toJson(map);
            }
            AppConfig.getCacheManager().putString("np_paint_size_n", saveJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
