package selrolin.jiupai.com.followtimepraciticelibray;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.Scroller;

import base.util.text.common.ViewUtils;
import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Score view for timed follow practice: parses layout and bar timing from score JSON into
 * scoreModel and advances playback from a Timer.
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    private final String tag = getClass().getSimpleName();
    private Paint cursorPaint;
    private RectF cursorRect;
    int currentPageIndex = 0;
    //播放时候当前时间
    private long currentTime;
    //开始播放时的当前时间
    private long playStartTime;
    //是否是正在拖动
    private boolean dragging;
    private long lastUpdateTime = 0;

    public boolean cursorVisible;

    public boolean firstPlay = true;

    private boolean isActive;
    /**
     * Volatile because it is read on the Timer thread in startPlaybackTimer.
     */
    private volatile long lastTimestamp = 0;
    FollowTimeProgressListener callback;

    private PlaybackControl listener;
    private float playbackSpeed;
    private float barWidth;
    private float defaultSpacing;
    private float offsetY;
    boolean guitarMode = false;
    private Timer timer ;

    private List<FollowTimePractiseDrawer> barViews = new ArrayList<>();
    private Gson gson = new Gson();
    private FollowTimePractiseXModel scoreModel;
    private MusicBarSigleModel currentBar;
    private boolean cursorLocked;

    private Scroller scroller;
    private boolean paused;
    private boolean touchDown;
    private int currentRow;
    private int viewWidth;
    private int viewHeight;
    private long startMillis;
    private long pauseMillis;
    private long durationMillis;


    /**
     * 解析页面属性
     */
    private String parsePageLayout(JSONObject rootObject) {
        try {
            JSONObject identificationObject = rootObject.optJSONObject("identification");
            String softwareName = "";
            if (identificationObject != null) {
                JSONObject encodingObject = identificationObject.optJSONObject("encoding");
                if (encodingObject != null) {
                    try {
                        JSONArray supportsArray = encodingObject.optJSONArray("software");
                        // software may be an array, and only its first entry is used. Errors here
                        // are caught so the plain string form below is still tried.
                        softwareName = (supportsArray != null && supportsArray.length() > 0) ? supportsArray.getString(0) : "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(softwareName)) {
                        //software 也可能是字符串
                        try {
                            softwareName = encodingObject.optString("software");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Set only when encoding exists. Otherwise the model keeps whatever name it
                    // already had, and the log shows that.
                    scoreModel.setSoftwareName(softwareName);

                }
            }
            Logger.log("当前软件是" + scoreModel.getSoftwareName());
            JSONObject defaultsObject = rootObject.optJSONObject("defaults");
            if (defaultsObject == null) {
                return "解析图片基础属性出错了";
            }
            defaultsObject.optJSONObject("scaling");
            //行高
            float rowHigh = 40 ;
            //吉他谱的行高从 row_h 读取
            if (ViewUtils.containsIgnoreCase("guitar", scoreModel.getSoftwareName())) {
                // For guitar scores row_h is required. If it is missing, getDouble throws and the
                // outer catch returns the error text.
                rowHigh = (float) defaultsObject.getDouble("row_h");
                // This method sets cursorLocked only for guitar scores and never clears it.
                cursorLocked = true;
            }
            JSONObject pageLayoutObject = defaultsObject.optJSONObject("page_layout");
            if (pageLayoutObject == null) {
                return "解析图片基础属性出错了";
            }
            MusicSignImageModel imageModel = new MusicSignImageModel();
            //原 始页面的宽高
            float page_width = (float) pageLayoutObject.optDouble("page_width", 0f);
            float page_height = (float) pageLayoutObject.optDouble("page_height", 0f);
            //视图宽度
            float screenWidth = viewWidth;
            //屏幕宽度和原始宽度的比例
            float src_scale = (float) (screenWidth / page_width);
            imageModel.setSrc_scale(src_scale);
            imageModel.setPage_width(page_width);
            imageModel.setPage_height(page_height);
            JSONObject pageMarginsObject = pageLayoutObject.optJSONObject("page_margins");
            //页面缩放比 =屏幕宽度/原图宽度
            //所以这里计算margin缩放实际在屏幕上显示的
            if (pageMarginsObject != null) {
                // Missing margins count as 0. Example: a left margin of 100 gives 90 px at scale
                // 0.9.
                float left_margin = (float) pageMarginsObject.optDouble("left_margin", 0f) * src_scale;
                float top_margin = (float) pageMarginsObject.optDouble("top_margin", 0f) * src_scale;
                float right_margin = (float) pageMarginsObject.optDouble("right_margin", 0f) * src_scale;
                float bottom_margin = (float) pageMarginsObject.optDouble("bottom_margin", 0f) * src_scale;
                imageModel.setLeft_margin(left_margin);
                imageModel.setTop_margin(top_margin);
                imageModel.setRight_margin(right_margin);
                imageModel.setBottom_margin(bottom_margin);
            }
            imageModel.setSourseData(pageLayoutObject.toString());
            //行高按缩放比换算
            this.barWidth = rowHigh * src_scale;
            //默认小节间距
            this.defaultSpacing = 75f * src_scale;
            //当前的行高
            imageModel.setRowHight(rowHigh * src_scale);
            JSONObject systemLayoutObject = defaultsObject.optJSONObject("system_layout");
            if (systemLayoutObject != null) {
                // Set only when the key exists, so the model default stays otherwise.
                if (systemLayoutObject.has("top_system_distance")) {
                    float top_system_distance = (float) systemLayoutObject.optDouble("top_system_distance", 0f) * src_scale;
                    imageModel.setTop_finale_magain(top_system_distance);
                }
                JSONObject system_marginsObject = systemLayoutObject.optJSONObject("system_margins");
                if (system_marginsObject != null) {
                    float finale_magain_left = (float) system_marginsObject.optDouble("left_margin", 0f) * src_scale;
                    float finale_magain_right = (float) system_marginsObject.optDouble("right_margin", 0f) * src_scale;
                    imageModel.setLeft_finale_magain(finale_magain_left);
                    imageModel.setRight_finale_magain(finale_magain_right);
                }
            }
            scoreModel.setMusicSignImageModel(imageModel);
            // An empty string means success. Any other value is the error text.
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "解析图片基础属性出错了";
        }
    }

    private void setRowNeedAnim(int index, boolean enable) {
        // An unset list or an index past the end is ignored.
        if (rowAnims == null || index >= rowAnims.size()) {
            return;
        }
        FTPRowAnimModel animModel = rowAnims.get(index);
        if (animModel != null) {
            animModel.setNeedAnim(enable);
        }
    }


    /**
     * In parseBarRepeat, -1 means the segno, jump or coda mark is not set.
     */
    int segnoIndex;
    int dlxIndex;
    int codaIndex;
    int codaIndex2;
    List<Integer> barIndexes;
    String barIndexText;
    List<FTPRowAnimModel> rowAnims;
    private int lastIndex;

    /**
     * 设置行的坐标，isFirst 为 true 时设置起点，否则设置终点
     */
    private String setRowPosition(List<MusicSignImagePageModel> pageModels, int index, int row, boolean isFirst, float startX, float startY) {
        try {
            if (pageModels.size() <= index) {
                return "页面" + index + "坐标有误,需检查";
            }
            MusicSignImagePageModel pageModel = pageModels.get(index);
            if (pageModel == null) {
                return "页面" + index + "数据有误,需检查";
            }
            List<MusicSignIPRowModel> rowModels = pageModel.getMusicSignIPRowModelList();
            if (rowModels == null || rowModels.size() <= row) {
                return "行" + row + "数据在" + index + "有误,需检查";
            }
            MusicSignIPRowModel rowModel = rowModels.get(row);
            if (rowModel == null) {
                return "行" + row + "数据在" + index + "空数据,需检查";
            }
            // The same x and y parameters hold the end point when isFirst is false.
            if (isFirst) {
                rowModel.setStartRowX(startX);
                rowModel.setStartRowY(startY);
            } else {
                rowModel.setEndRowX(startX);
                rowModel.setEndRowY(startY);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "设置行坐标失败";
        }
    }


    /**
     * 解析小结的拍号，计算每拍和每小节的时长
     */
    private String parseBarTiming(int trackNo, JSONObject rootObject, float xxSpace, MusicSignIPBarModel itemModel, List<MusicSignIPBarModel> modelList) {
        try {
            double speed = itemModel.getSpeed();
            //播放的速度 一拍计算的，
            if (speed <= 0) {
                Logger.error(tag, "小结" + trackNo + "的速度为空了");
            }
            JSONObject attributes = rootObject.optJSONObject("attributes");
            if (attributes != null) {
                // Zero or missing divisions are taken from the previous bar. If there is none,
                // divisions stay unset.
                int divisions = attributes.optInt("divisions", 0);

                if (divisions > 0) {
                    itemModel.setDivisions(divisions);
                } else {
                    //如果解析不到默认找到上一个
                    MusicSignIPBarModel itemByIndex = findBarModel(trackNo, modelList);
                    if (itemByIndex != null) {
                        itemModel.setDivisions(itemByIndex.getDivisions());
                    }
                }
                // Without a time signature, beats and beat type come from the previous bar. The
                // beat interval is still recomputed with this bar's speed, so a tempo change still
                // takes effect.
                JSONObject time = attributes.optJSONObject("time");
                if (time != null) {
                    //每小节拍数(比如4/4中的第一个4)
                    int beats = time.optInt("beats", 0);
                    //拍号分母
                    int beat_type = time.optInt("beat_type", 0);
                    itemModel.setBeats(beats);
                    itemModel.setBeatsType(beat_type);
                    //每拍占用时间 (ms)
                    float pause_time = beatIntervalMs(beat_type, speed);
                    itemModel.setPauseTime(pause_time);
                    //每小节总时长
                    float totalTime = pause_time * beats;
                    itemModel.setTotalTime(totalTime);
                } else {
                    //处理同上
                    MusicSignIPBarModel itemByIndex = findBarModel(trackNo, modelList);
                    if (itemByIndex != null) {
                        //每小节拍数(比如4/4中的第一个4)
                        int beats = itemByIndex.getBeats();
                        //拍号分母
                        int beat_type = itemByIndex.getBeatsType();
                        itemModel.setBeats(beats);
                        itemModel.setBeatsType(beat_type);
                        //每拍占用时间 (ms)
                        float pause_time = beatIntervalMs(beat_type, speed);
                        itemModel.setPauseTime(pause_time);
                        //每小节总时长
                        float totalTime = pause_time * beats;
                        itemModel.setTotalTime(totalTime);
                    }
                }
            } else {
                //沿用上一个小节的值
                MusicSignIPBarModel lastModel = findBarModel(trackNo, modelList);
                if (lastModel != null) {
                    //设置有多少分音符
                    itemModel.setDivisions(lastModel.getDivisions());
                    // 拍子是几
                    int beats = lastModel.getBeats();
                    //拍号分母
                    int beat_type = lastModel.getBeatsType();
                    itemModel.setBeats(beats);
                    itemModel.setBeatsType(beat_type);
                    //每拍占用时间 (ms)
                    float pause_time = beatIntervalMs(beat_type, speed);
                    itemModel.setPauseTime(pause_time);
                    float totalTime = pause_time * beats;
                    itemModel.setTotalTime(totalTime);
                }
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结节奏拍速度属性失败";
        }
    }

    /**
     * MuseScore 导出的音符缺少 default_x 时，补一个估算的坐标
     */
    private JSONObject fillMissingDefaultX(JSONObject jDefaultX, int i, JSONObject note, JSONArray noteArray,
                                           int trackNo, double noteDuration, double minDuration, int j, double xxSpace) {
        //检测是否有需要重新赋值的值
        if (ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName())) {
            // A coordinate is filled in only for MuseScore files, only when default_x is absent,
            // and only for i == 0.
            if (jDefaultX == null && i == 0) {
                try {
                    int duration = note.optInt("duration");
                    String type = note.optString("type");
                    String voice = note.optString("voice");
                    Logger.log("检查到第" + trackNo + "小结" + j + "音符缺少了坐标" + " 时值是" + duration + "类型是" + type + "小结原始宽" + noteDuration + "头距离" + xxSpace + "单位时间值" + minDuration);
                    //时值需要不为空
                    if (duration <= 0) {
                        return jDefaultX;
                    }
                    if (TextUtils.isEmpty(type)) {
                        return jDefaultX;
                    }
                    jDefaultX = new JSONObject();
                    if (j > 0) {
                        //按上一个音符的坐标和时值推算
                        if (noteArray.length() > 0) {
                            // Uses the last entry of noteArray, which must hold the notes already
                            // handled in this bar.
                            JSONObject item = noteArray.getJSONObject(noteArray.length() - 1);
                            int duration2 = item.optInt("duration");
                            String voice2 = item.optString("voice");
                            // Estimated gap: the previous note's duration as a fraction of the
                            // smallest unit, times the bar width after the head space. Example: 2
                            // / 8 * (300 - 20) = 70, so a previous x of 50 gives 120.
                            double lastDuration = duration2 / minDuration * (noteDuration - xxSpace);
                            //同一声部才按上一个音符推算
                            if (CommonUtils.isEqualOrBothEmpty(voice2, voice)) {
                                double x = parseDefaultX(item);
                                Logger.log("检查到第" + trackNo + "小结" + j + "音符缺少了坐标" + " 即将重新赋值距离"
                                        + lastDuration + "头坐标" + x);
                                jDefaultX.put("default_x", x + lastDuration);
                            } else {
                                //给于默认的
                                if (xxSpace > 0) {
                                    // Fallback position: the head space if it is positive, else
                                    // 10.
                                    jDefaultX.put("default_x", xxSpace);
                                } else {
                                    jDefaultX.put("default_x", 10);
                                }
                            }

                        } else {
                            //给于默认的
                            if (xxSpace > 0) {
                                jDefaultX.put("default_x", xxSpace);
                            } else {
                                jDefaultX.put("default_x", 10);
                            }
                        }
                    } else {
                        //给于默认的
                        if (xxSpace > 0) {
                            jDefaultX.put("default_x", xxSpace);
                        } else {
                            jDefaultX.put("default_x", 10);
                        }
                    }
                    // Stored on the note so later reads of in_attributes see the estimate.
                    note.put("in_attributes", jDefaultX);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jDefaultX;
    }

    /**
     * 解析小结的反复属性，存在段落反复时展开小结的播放顺序
     */
    private String parseBarRepeat(int trackNo, JSONObject rooObject, float xxSpace, MusicSignIPBarModel barModel, List<MusicSignIPBarModel> list) {
        try {
            // Bar 0 restarts the text. Later bars append to it, so parsing must begin at bar 0.
            if (trackNo == 0) {
                barIndexText = trackNo + "";
            } else {
                barIndexText += "," + trackNo;
            }
            // Every bar is recorded in reading order. Repeated sections are appended after it.
            barIndexes.add(trackNo);
            JSONObject jrepeat = rooObject.optJSONObject("barline");
            // barline can be a single object or an array of objects.
            if (jrepeat != null) {
                parseRepeatMark(trackNo, jrepeat, barModel);
            } else {
                JSONArray barlineArray = rooObject.optJSONArray("barline");
                if (barlineArray != null) {
                    for (int j = 0; j < barlineArray.length(); j++) {
                        JSONObject item = barlineArray.optJSONObject(j);
                        if (item != null) {
                            parseRepeatMark(trackNo, item, barModel);
                        }
                    }
                }
            }
            //没有段落反复起点时不处理
            if (this.segnoIndex == -1) {
                return "";
            }
            //没有跳转标记时不处理
            if (dlxIndex == -1) {
                return "";
            }
            List<Integer> topSub1 = null;
            //如果是存在跳尾的情况，又存在段反复的情况，lastIndex需要重置一次
            if (this.lastIndex > 0) {
                topSub1 = new ArrayList<>();
                for (int k = segnoIndex; k <= this.lastIndex; k++) {
                    topSub1.add(k);
                }
                segnoIndex = this.lastIndex + 1;
                //重置尾
                this.lastIndex = -1;
            }
            //查找段落反复起点在列表中的位置
            int mk = -1;
            for (int k = 0; k < barIndexes.size(); k++) {
                if (barIndexes.get(k) == segnoIndex) {
                    mk = k;
                    break;
                }
            }
            List<Integer> topSub2 = null;
            int k2 = -1;
            // The coda marks are consumed here, so each coda is matched to one jump only.
            if (codaIndex != -1) {
                for (int k = 0; k < barIndexes.size(); k++) {
                    if (barIndexes.get(k) == codaIndex) {
                        k2 = k;
                        break;
                    }
                }
                codaIndex = -1;
                codaIndex2 = -1;
            }
            if (mk != -1) {
                if (k2 != -1) {
                    if (k2 > mk) {
                        for (int k = mk; k < k2; k++) {
                            int index = barIndexes.get(k);
                            if (index < segnoIndex) {
                                Logger.log("第" + trackNo + "小结时，存在段落反复 当前错位小反复结束的位置 " + index + "mk=" + k + "startDsRepeat" + segnoIndex);
                                throw new NullPointerException();
                            } else if (index > -1) {
                                throw new NullPointerException();
                            }
                        }
                    }
                } else {
                    // The copy is needed because subList is a live view of barIndexes, and
                    // appending that view to the same list would fail. Example: bars 0 to 9 with
                    // the segno at bar 3 and no coda give mk = 3, so bars 3 to 9 are appended
                    // again.
                    topSub2 = new ArrayList<>(barIndexes.subList(mk, barIndexes.size()));
                }
                // The queued end bars go in before the segno section.
                if (topSub1 != null && topSub1.size() > 0) {
                    barIndexes.addAll(topSub1);
                }
                //把段落反复的小结追加到末尾
                if (topSub2 != null && topSub2.size() > 0) {
                    barIndexes.addAll(topSub2);
                }
                Logger.log("存在段落反复" + barIndexes.toString());
            }
            // Cleared so the same jump is not expanded again on later bars.
            this.segnoIndex = -1;
            this.dlxIndex = -1;
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结反复属性失败";
        }
    }

    /**
     * 启动播放计时器，每毫秒推进一次播放进度
     */
    private void startPlaybackTimer() {
        // Runs on the Timer thread, not the UI thread, after 500 ms and then every 1 ms. The timer
        // field must already be set.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                long newUpdateTime = System.nanoTime();
                if (lastUpdateTime == 0) {
                    lastUpdateTime = newUpdateTime;  // 第一次运行时初始化
                }
                // 计算时间差，单位为毫秒
                float delta = (newUpdateTime - lastUpdateTime) / 1_000_000f;
                if (isActive) {
                    if (listener != null) {
                        listener.onPlayTick(playbackSpeed);
                    }
                    if (firstPlay) {
                        firstPlay = false;
                        cursorVisible = true;
                    }
                    // The first tick after a drag hides the cursor and ends the drag state.
                    if (dragging) {
                        dragging = false;
                        cursorVisible = false;
                    }
                    //开始播放，更新位置
                    if (callback != null && lastTimestamp > 0) {
                        if (playStartTime == 0) {
                            currentTime = playStartTime = lastTimestamp;
                        } else {
                            if (playStartTime == lastTimestamp) {
                                currentTime += delta;
                            } else {
                                currentTime = playStartTime = lastTimestamp;
                            }
                        }
                        advanceFrame(delta);
                    }
                    System.currentTimeMillis();

                } else {
                    //非播放模式回归到谱子开头
                    currentPageIndex = 0;
                    playStartTime = 0;
                }
                // Updated even while inactive, so the first delta after resuming covers one tick,
                // not the whole pause.
                lastUpdateTime = newUpdateTime;  // 记录当前时间
            }
        }, 500, 1);
    }


}
