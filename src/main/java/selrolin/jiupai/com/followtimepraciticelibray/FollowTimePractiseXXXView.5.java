package selrolin.jiupai.com.followtimepraciticelibray;
import android.graphics.RectF;
import android.view.View;
import android.widget.Scroller;

import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    private float canvasY;
    private boolean cursorLocked;
    public boolean dragging;
    private int firstLoopIndex;
    private int endQueIndex;
    private boolean isLooping2;

    private Gson gson = new Gson();

    private long frameStartTime;
    private long elapsedTime;
    private long durationMusicS;
    private long durationFirst;

    private boolean hasAudio;


    private boolean isActive;
    private boolean isPaused;

    private int barIndex;


    private Scroller scroller;
    private boolean isFlinging;
    private int pageCount = 0;

    int pageWidth;
    private int lastIndex2 = 0;
    private int lastPage;

    float offsetX = 0.0F;
    int dlxIndex;
    List<MusicSignIPBSignModel> signModels;
    private FollowTimePractiseXModel scoreModel;
    private List<String> pagePaths = new ArrayList<>();
    FollowTimeProgressListener callback;
    private RectF bounds = new RectF();

    /**
     * Fills the bar's speed from its direction entries and returns "" on success or an error
     * message. "direction" may be a JSON array or a single object, and both forms are handled.
     */
    private String parseBarSpeed(int i, JSONObject jMeasureTotal, float leftfmagain, MusicSignIPBarModel musicSignIPBarModel, List<MusicSignIPBarModel> musicSignIPBarModelList) {
        String error = "";
        try {
            if (cursorLocked) {
                if (jMeasureTotal.has("dlx_ds")) {
                    dlxIndex = i;
                }
            }

            // A bar without any direction always inherits speed and beat unit through the same
            // fallback.
            if (jMeasureTotal.has("direction")) {
                JSONArray jDirectionArr = jMeasureTotal.optJSONArray("direction");
                if (jDirectionArr != null) {
                    for (int k = 0; k < jDirectionArr.length(); k++) {
                        JSONObject jDirection = jDirectionArr.optJSONObject(k);
                        if (jDirection == null) {
                            continue;
                        }
                        if (cursorLocked && jDirection.has("sound")) {
                            markRepeatPositions(jDirection, i);
                        }
                        JSONObject jSoundProp = jDirection.optJSONObject("sound");
                        // The tempo is read from the sound object once, so every direction_type of
                        // this direction is parsed with the same value.
                        double tempo = getTempo(jSoundProp);
                        if (jDirection.has("direction_type")) {
                            JSONObject jDirectionType;
                            JSONArray jDirectionTypeArr = jDirection.optJSONArray("direction_type");
                            if (jDirectionTypeArr != null) {
                                for (int l = 0; l < jDirectionTypeArr.length(); l++) {
                                    jDirectionType = jDirectionTypeArr.optJSONObject(l);
                                    parseBarMarks(jDirectionType, i, musicSignIPBarModel, tempo);
                                }
                            } else {
                                jDirectionType = jDirection.optJSONObject("direction_type");
                                parseBarMarks(jDirectionType, i, musicSignIPBarModel, tempo);
                            }
                        }
                    }
                    // The fallback runs only after every direction is parsed, so a tempo found in
                    // any direction wins. A bar still at speed 0 copies speed and beat unit from
                    // the bar findBarModel returns. If that bar also has speed 0, parsing fails.
                    // If there is no such bar, the speed stays 0 without error.
                    if (musicSignIPBarModel.getSpeed() == 0) {
                        // 寻找之前的小节有没有速度
                        MusicSignIPBarModel prevModel = findBarModel(i, musicSignIPBarModelList);
                        if (prevModel != null) {
                            double prevSpeed = prevModel.getSpeed();
                            if (prevSpeed == 0) {
                                return "解析小结速度属性失败" + "速度为空";
                            }
                            String prevBeatUnit = prevModel.getBeat_unit();
                            musicSignIPBarModel.setSpeed(prevSpeed);
                            musicSignIPBarModel.setBeat_unit(prevBeatUnit);
                        }
                    }
                } else {
                    JSONObject jDirection = jMeasureTotal.optJSONObject("direction");
                    if (jDirection != null) {
                        if (cursorLocked) {
                            if (jMeasureTotal.has("dlx_ds")) {
                                dlxIndex = i;
                            }
                            if (jDirection.has("sound")) {
                                markRepeatPositions(jDirection, i);
                            }
                        }
                        JSONArray jDirectionTypeArr = jDirection.optJSONArray("direction_type");
                        JSONObject jSoundProp = jDirection.optJSONObject("sound");
                        double tempo = getTempo(jSoundProp);
                        if (jDirectionTypeArr != null) {
                            for (int l = 0; l < jDirectionTypeArr.length(); l++) {
                                // Unlike the array branch above, getJSONObject throws on a
                                // non-object element, which ends in the catch and returns the
                                // failure message.
                                JSONObject jDirectionType = jDirectionTypeArr.getJSONObject(l);
                                parseBarMarks(jDirectionType, i, musicSignIPBarModel, tempo);
                            }
                        } else {
                            JSONObject jDirectionType = jDirection.optJSONObject("direction_type");
                            parseBarMarks(jDirectionType, i, musicSignIPBarModel, tempo);
                        }
                        if (musicSignIPBarModel.getSpeed() == 0) {
                            // 寻找之前的小节有没有速度
                            MusicSignIPBarModel prevModel = findBarModel(i, musicSignIPBarModelList);
                            if (prevModel != null) {
                                double prevSpeed = prevModel.getSpeed();
                                if (prevSpeed == 0) {
                                    return "解析小结速度属性失败" + "速度为空";
                                }
                                String prevBeatUnit = prevModel.getBeat_unit();
                                musicSignIPBarModel.setSpeed(prevSpeed);
                                musicSignIPBarModel.setBeat_unit(prevBeatUnit);
                            }
                        }
                    }
                }
            } else {
                // 寻找之前的小节有没有速度
                MusicSignIPBarModel prevModel = findBarModel(i, musicSignIPBarModelList);
                if (prevModel != null) {
                    double prevSpeed = prevModel.getSpeed();
                    if (prevSpeed == 0) {
                        return "解析小结速度属性失败" + "速度为空";
                    }
                    String prevBeatUnit = prevModel.getBeat_unit();
                    musicSignIPBarModel.setSpeed(prevSpeed);
                    musicSignIPBarModel.setBeat_unit(prevBeatUnit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("解析小结速度属性出现异常");
            return "解析小结速度属性失败";
        }
        return error;
    }

    /**
     * The error stays set unless in_attributes is present. Exceptions are swallowed, so a failure
     * after the width is stored still returns "".
     */
    private String parseBarPositionAndWidth(int i, JSONObject jMeasureTotal, float leftfmagain
            , MusicSignIPBarModel musicSignIPBarModel
    ) {
        String error = "小节位置和宽度解析失败";
        try {
            MusicSignImageModel musicSignImageModel = scoreModel.getMusicSignImageModel();
            JSONObject jAttributes = null;
            JSONObject jBasicProp = jMeasureTotal.optJSONObject("attributes");
            if (jBasicProp != null) {
                JSONObject jMeasureStyle = jBasicProp.optJSONObject("measure_style");
                if (jMeasureStyle != null) {
                    int multiple_rest = jMeasureStyle.optInt("multiple_rest", 0);
                    if (multiple_rest > 0) {
                        // Parsing bar 0 clears the multi-rest list, so a full re-parse starts with
                        // no stale rests.
                        if (i == 0) {
                            scoreModel.resetMutliRestList();
                        }
                        FTPMutliRestModel curRestModel = new FTPMutliRestModel();
                        curRestModel.setStartBarP(i);
                        curRestModel.setNumBar(multiple_rest);
                        // The end bar is inclusive. Example: a 4-bar rest at bar 10 covers bars 10
                        // to 13.
                        curRestModel.setEndBarP(i + multiple_rest - 1);
                        scoreModel.addItemToMutliRestList(curRestModel);
                    }
                }
            }
            jAttributes = jMeasureTotal.optJSONObject("in_attributes");

            if (jAttributes != null) {
                // Without a number, the position defaults to the 1-based i + 1.
                musicSignIPBarModel.setPosition(jAttributes.optInt("number", i+1));
                musicSignIPBarModel.setIndexSrc(i);
                float curWidth = (float) jAttributes.optDouble("width", 0);
                int restBarNum = getRestBarNum(i);
                // A multi-rest width is shared across its bars and then scaled. Example: width 400
                // over 4 bars gives 100, and with leftfmagain 0.5 that gives 50.
                if (restBarNum > 0) {
                    curWidth = curWidth / restBarNum;
                }
                float width = curWidth * leftfmagain;
                musicSignIPBarModel.setWidth(width);
                error = "";
            } else {
                error = "小节基础参数缺失";
            }

            // The single-line staff check runs only on bar 0 and only ever sets hasAudio to true.
            // It runs even when in_attributes is missing.
            if (i == 0) {
                // 第一个小结进行单线谱判断
                JSONObject jBasicProp2 = jMeasureTotal.optJSONObject("attributes");
                if (jBasicProp2 != null) {
                    JSONObject jStaffDetails = jBasicProp2.optJSONObject("staff_details");
                    if (jStaffDetails != null) {
                        String staff_lines = jStaffDetails.optString("staff_lines");
                        if (CommonUtils.isEqualOrBothEmpty(staff_lines, "1")) {
                            // 属于单线谱
                            hasAudio = true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Builds the page and row structure one bar at a time, so bars must arrive in ascending i:
     * each bar is appended to the last page and row, and positions come from the bar that
     * findBarModel(i, ...) returns. Returns "" on success; any exception returns the failure
     * message instead.
     */
    private String parseBarPageAttributes(int i,
                                          JSONObject jMeasureTotal, float leftfmagain,
                                          MusicSignIPBarModel musicSignIPBarModel,
                                          List<MusicSignImagePageModel> musicSignImagePageModelList,
                                          List<MusicSignIPBarModel> musicSignIPBarModelList) {
        try {
            MusicSignImageModel musicSignImageModel = scoreModel.getMusicSignImageModel();
            JSONObject jPrint = jMeasureTotal.optJSONObject("print");
            if (jPrint != null) {
                JSONObject j_in_attributes = jPrint.optJSONObject("in_attributes");
                // The first bar needs a page to exist before any row or page lookup. When it has
                // print but no in_attributes, a new_page marker is synthesised so the branch below
                // creates one.
                if (i == 0 && j_in_attributes == null) {
                    Logger.d("当前乐谱第一小结无标注 构造一个");
                    j_in_attributes = new JSONObject();
                    j_in_attributes.put("new_page", "yes");
                }
                String measure_numbering = jPrint.optString("measure_numbering");
                // 处理 栏线对其方式为按线
                if (CommonUtils.isEqualOrBothEmpty(measure_numbering, "system")) {
                    // 需要新建页面
                    musicSignIPBarModel.setNewPage(true);


                    JSONObject jPrintLayout = jPrint.optJSONObject("page_layout");
                    if (jPrintLayout != null) {
                        JSONObject jPageMargins = jPrintLayout.optJSONObject("page_margins");
                        if (jPageMargins != null) {
                            float left = (float) jPageMargins.optDouble("left_margin", 0);
                            float top = (float) jPageMargins.optDouble("top_margin", 0);
                            float right = (float) jPageMargins.optDouble("right_margin", 0);
                            float bottom = (float) jPageMargins.optDouble("bottom_margin", 0);

                            musicSignImageModel.setLeft_margin(left * leftfmagain);
                            musicSignImageModel.setTop_margin(top * leftfmagain);
                            musicSignImageModel.setRight_margin(right * leftfmagain);
                            musicSignImageModel.setBottom_margin(bottom * leftfmagain);
                        }
                    }

                    // The bar before this one closes its page. The last bar of the score also
                    // closes its own page, so every page has an end bar.
                    MusicSignIPBarModel pagePreModelBar = findBarModel(i, musicSignIPBarModelList);
                    if (pagePreModelBar != null) {
                        pagePreModelBar.setEndPage(true);
                    }
                    // 解析小节位置 创建单独一页
                    // 如果是最后一小节
                    if (i == musicSignImageModel.getTotalBarNum() - 1) {
                        musicSignIPBarModel.setEndPage(true);
                    }
                    MusicSignImagePageModel curImagePageModel = new MusicSignImagePageModel();
                    List<MusicSignIPRowModel> musicSignIPRowModelList = new ArrayList<>();
                    List<Integer> pageBarP = new ArrayList<>();
                    pageBarP.add(i);

                    MusicSignIPRowModel curRowModel = new MusicSignIPRowModel();
                    List<Integer> rowBarP = new ArrayList<>();
                    rowBarP.add(i);
                    curRowModel.setMusicSignIPRBarPostionList(rowBarP);
                    musicSignIPRowModelList.add(curRowModel);

                    curImagePageModel.setMusicSignIPRowModelList(musicSignIPRowModelList);
                    curImagePageModel.setMusicSignIPBarPostionList(pageBarP);
                    musicSignImagePageModelList.add(curImagePageModel);
                    // Page and row totals both grow by one, because a new page starts with exactly
                    // one row.
                    int totalPageNum = musicSignImageModel.getTotalPageNum();
                    int totalRawNum = musicSignImageModel.getTotalRawNum();
                    musicSignImageModel.setTotalPageNum(totalPageNum + 1);
                    musicSignImageModel.setTotalRawNum(totalRawNum + 1);
                    // 设置page position
                    musicSignIPBarModel.setPagePosition(musicSignImagePageModelList.size() - 1);
                    // 设置row position
                    musicSignIPBarModel.setRowPosition(musicSignIPRowModelList.size() - 1);
                } else {
                    if (j_in_attributes != null) {
                        boolean isNewPage = CommonUtils.isEqualOrBothEmpty("yes", j_in_attributes.optString("new_page"));
                        if (isNewPage) {
                            // 需要新建页面
                            musicSignIPBarModel.setNewPage(true);
                            MusicSignIPBarModel pagePreModelBar = findBarModel(i, musicSignIPBarModelList);
                            if (pagePreModelBar != null) {
                                pagePreModelBar.setEndPage(true);
                            }
                            // 解析小节位置 创建单独一页
                            // 如果是最后一小节
                            if (i == musicSignImageModel.getTotalBarNum() - 1) {
                                musicSignIPBarModel.setEndPage(true);
                            }
                            MusicSignImagePageModel curImagePageModel = new MusicSignImagePageModel();
                            List<MusicSignIPRowModel> musicSignIPRowModelList = new ArrayList<>();
                            List<Integer> pageBarP = new ArrayList<>();
                            pageBarP.add(i);

                            MusicSignIPRowModel curRowModel = new MusicSignIPRowModel();
                            List<Integer> rowBarP = new ArrayList<>();
                            rowBarP.add(i);
                            curRowModel.setMusicSignIPRBarPostionList(rowBarP);
                            musicSignIPRowModelList.add(curRowModel);

                            curImagePageModel.setMusicSignIPRowModelList(musicSignIPRowModelList);
                            curImagePageModel.setMusicSignIPBarPostionList(pageBarP);
                            musicSignImagePageModelList.add(curImagePageModel);
                            int totalPageNum = musicSignImageModel.getTotalPageNum();
                            int totalRawNum = musicSignImageModel.getTotalRawNum();
                            musicSignImageModel.setTotalPageNum(totalPageNum + 1);
                            musicSignImageModel.setTotalRawNum(totalRawNum + 1);
                            // 设置page position
                            musicSignIPBarModel.setPagePosition(musicSignImagePageModelList.size() - 1);
                            // 设置row position
                            musicSignIPBarModel.setRowPosition(musicSignIPRowModelList.size() - 1);
                        }

                        // Checked independently of new_page, so a bar can request both. The row is
                        // added to whatever page is last, so a new_system before any page exists
                        // throws and the method fails.
                        boolean isNewRow = CommonUtils.isEqualOrBothEmpty("yes", j_in_attributes.optString("new_system"));
                        if (isNewRow) {
                            // 需要新建行
                            musicSignIPBarModel.setNewRow(true);
                            MusicSignIPBarModel rowPreModelBar = findBarModel(i, musicSignIPBarModelList);
                            if (rowPreModelBar != null) {
                                rowPreModelBar.setEndRow(true);
                            }
                            // 解析小节位置 创建单独一行
                            MusicSignImagePageModel curImagePageModel = musicSignImagePageModelList.get(musicSignImagePageModelList.size() - 1);
                            List<Integer> pageBarP = curImagePageModel.getMusicSignIPBarPostionList();
                            pageBarP.add(i);

                            MusicSignIPRowModel curRowModel = new MusicSignIPRowModel();
                            List<Integer> rowBarP = new ArrayList<>();
                            rowBarP.add(i);
                            curRowModel.setMusicSignIPRBarPostionList(rowBarP);

                            List<MusicSignIPRowModel> musicSignIPRowModelList = curImagePageModel.getMusicSignIPRowModelList();
                            musicSignIPRowModelList.add(curRowModel);
                            // 设置page position
                            musicSignIPBarModel.setPagePosition(musicSignImagePageModelList.size() - 1);
                            // 设置row position
                            musicSignIPBarModel.setRowPosition(musicSignIPRowModelList.size() - 1);
                            int totalRawNum = 0;
                            if (musicSignImageModel != null) {
                                totalRawNum = musicSignImageModel.getTotalRawNum();
                                musicSignImageModel.setTotalRawNum(totalRawNum + 1);
                            }
                        }
                    }
                }
                // ************** 解析每一行的属性 ***************
                MusicSignImagePageModel curImagePageModel = getLastImagePageModel(musicSignImagePageModelList);
                MusicSignIPRowModel curRowModel = getLastRowModel(curImagePageModel.getMusicSignIPRowModelList());
                JSONObject jSystemLayout = jPrint.optJSONObject("system_layout");
                if (jSystemLayout != null) {
                    JSONObject jSystemMargins = jSystemLayout.optJSONObject("system_margins");
                    if (jSystemMargins != null) {
                        float left_margin_page = (float) jSystemMargins.optDouble("left_margin", 0);
                        float right_margin_page = (float) jSystemMargins.optDouble("right_margin", 0);

                        curRowModel.setLeft_margin_page(left_margin_page * leftfmagain);
                        curRowModel.setRight_margin_page(right_margin_page * leftfmagain);
                    } else {
                        // 不存在使用全局的
                        curRowModel.setLeft_margin_page(musicSignImageModel.getLeft_finale_magain());
                        curRowModel.setRight_margin_page(musicSignImageModel.getRight_finale_magain());
                    }
                    float top_margin_page;
                    // top_system_distance takes precedence over system_distance. With neither, the
                    // row's top distance is 0, which makes a new page fall back to the global top
                    // margin below.
                    if (jSystemLayout.has("top_system_distance")) {
                        top_margin_page = (float) jSystemLayout.optDouble("top_system_distance", 0);
                        top_margin_page = top_margin_page * leftfmagain;
                    } else if (jSystemLayout.has("system_distance")) {
                        top_margin_page = (float) jSystemLayout.optDouble("system_distance", 0);
                        top_margin_page = top_margin_page * leftfmagain;
                    } else {
                        top_margin_page = 0;
                    }
                    curRowModel.setTop_margin_page(top_margin_page);
                } else {
                    // Without system_layout, only a bar that opens a page gets the global margins.
                    // A new row keeps its margins unset.
                    if (musicSignIPBarModel.isNewPage()) {
                        curRowModel.setLeft_margin_page(musicSignImageModel.getLeft_finale_magain());
                        curRowModel.setRight_margin_page(musicSignImageModel.getRight_finale_magain());
                    }
                }

                // 小节对应的canvas的起始点位置
                float startX = 0;
                float startY = 0;
                int pagePos = musicSignImagePageModelList.size()-1;
                if (pagePos < 0){
                    pagePos = 0;
                }
                // Pages sit side by side on one horizontal canvas. Example: pageWidth 1080, third
                // page (pagePos 2), lastPage 0, page margin 40 and row margin 20 give startX 2160
                // + 60 = 2220.
                startX = pageWidth * pagePos  + lastPage +
                        musicSignImageModel.getLeft_margin()
                        + curRowModel.getLeft_margin_page();

                musicSignIPBarModel.setStartX(startX);
                musicSignIPBarModel.setEndX(startX + musicSignIPBarModel.getWidth());
                // When the bar neither opens a page nor opens a row but has print, startY stays 0.
                if (musicSignIPBarModel.isNewPage()) {
                    // 新的一页

                    if (curRowModel.getTop_margin_page() > 0) {

                        // barIndex is added as a vertical offset before the margins.
                        startY = barIndex + musicSignImageModel.getTop_margin() + curRowModel.getTop_margin_page();
                    } else {
                        startY = barIndex + musicSignImageModel.getTop_margin() + musicSignImageModel.getTop_finale_magain();
                    }

                    // On a single-line staff, bars on a new page move up by half a row height, and
                    // a new row moves up by a full row height.
                    if (hasAudio) {
                        startY = startY - musicSignImageModel.getRowHight() / 2.0f;
                    }


                } else if (musicSignIPBarModel.isNewRow()) {
                    // 新的一行
                    MusicSignIPBarModel lastRowEndBar = findBarModel(i, musicSignIPBarModelList);
                    float otherYItem = 0;
                    if (hasAudio) {
                        otherYItem = musicSignImageModel.getRowHight();
                    }
                    startY = lastRowEndBar.getEndY() + //上一行
                            curRowModel.getTop_margin_page() - otherYItem;
                }
                musicSignIPBarModel.setStartY(startY);
                // Under cursorLocked, the bar height comes from bar_h scaled by src_scale, and a
                // bar_h of 0 falls back to the row height. Otherwise every bar is exactly one row
                // high.
                if (cursorLocked) {
                    float barH = (float) jMeasureTotal.optDouble("bar_h");
                    Logger.log("barH" + barH);
                    if (barH == 0) {
                        barH = musicSignImageModel.getRowHight();
                    }
                    float height = barH * musicSignImageModel.getSrc_scale();
                    musicSignIPBarModel.setEndY(startY + height);
                } else {
                    musicSignIPBarModel.setEndY(startY + musicSignImageModel.getRowHight());
                }


            } else {
                // 该小节是同一页的小节
                MusicSignIPBarModel lastRowEndBar = findBarModel(i, musicSignIPBarModelList);
                if (lastRowEndBar != null) {
                    float endX1 = lastRowEndBar.getEndX();
                    float endY1 = lastRowEndBar.getEndY();
                    float startX1 = lastRowEndBar.getStartX();
                    float startY1 = lastRowEndBar.getStartY();
                    int pagePosition = lastRowEndBar.getPagePosition();
                    int rowPosition = lastRowEndBar.getRowPosition();
                    // 设置page position
                    musicSignIPBarModel.setPagePosition(pagePosition);
                    // 设置row position
                    musicSignIPBarModel.setRowPosition(rowPosition);
                    musicSignIPBarModel.setStartX(endX1);
                    musicSignIPBarModel.setStartY(startY1);
                    musicSignIPBarModel.setEndX(endX1 + musicSignIPBarModel.getWidth());
                    musicSignIPBarModel.setEndY(endY1);
                    if (i == musicSignImageModel.getTotalBarNum() - 1) {
                        musicSignIPBarModel.setEndPage(true);
                    }
                }
                // ************** 解析每一页的属性 ***************
                MusicSignImagePageModel musicSignImagePageModel = musicSignImagePageModelList.get(musicSignImagePageModelList.size() - 1);
                if (musicSignImagePageModel != null) {
                    List<Integer> musicSignIPBarPostionList = musicSignImagePageModel.getMusicSignIPBarPostionList();
                    musicSignIPBarPostionList.add(i);
                    List<MusicSignIPRowModel> musicSignIPRowModelList = musicSignImagePageModel.getMusicSignIPRowModelList();
                    if (musicSignIPRowModelList != null && musicSignIPRowModelList.size() > 0) {
                        MusicSignIPRowModel musicSignIPRowModel = musicSignIPRowModelList.get(musicSignIPRowModelList.size() - 1);
                        if (musicSignIPRowModel != null) {
                            List<Integer> musicSignIPRBarPostionList = musicSignIPRowModel.getMusicSignIPRBarPostionList();
                            if (musicSignIPRBarPostionList != null) {
                                musicSignIPRBarPostionList.add(i);
                            }
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结页面属性失败";
        }
    }

    /**
     * Sums sign distances over the inclusive index range firstLoopIndex to endQueIndex. The total
     * is left in offsetX as the track length.
     */
    private void logTrackLength() {
        offsetX = 0;
        int sumRunTime = 0;
        for (int i = 0; i < signModels.size(); i++) {
            if (i > endQueIndex || i < firstLoopIndex) {
                continue;
            }
            MusicSignIPBSignModel signModelItem = signModels.get(i);
            float distanceItem = signModelItem.getDoubleSignDistance();
            float runTime = signModelItem.getRunTime();
            offsetX += distanceItem;

            // sumRunTime is an int, so each += narrows the float sum back to int and drops
            // fractions. Example: 0 + 0.5 gives 0.
            sumRunTime += runTime;
            Logger.d("=======音符" + i + "所占长度:" + distanceItem + "===播放时长：" + runTime);
        }
        MusicSignIPBSignModel barSignModes = getBarSignModel(endQueIndex);
        Logger.d("======Right 开始时间:" + barSignModes.getStartTime()
                + "运行时间:" + barSignModes.getRunTime()
                + "结束时间:" + barSignModes.getEndTime()
                + "轨道长度:" + offsetX
                + "===总播放时长：" + sumRunTime);
    }

    /**
     * Uses the scroller's final X, the target of a running scroll or fling, not its current
     * position. Example: finalX 2500 with pageWidth 1080 gives page 2.
     */
    private int getCurPage() {
        int curPage;
        if (scroller == null || pageWidth == 0) {
            curPage = 0;
        } else {
            curPage = scroller.getFinalX() / pageWidth;
        }
        // The upper clamp runs before the lower one, so with pageCount 0 the result becomes -1 and
        // is then raised to 0.
        if (curPage >= pageCount) {
            curPage = pageCount - 1;
        }
        if (curPage < 0) {
            curPage = 0;
        }
        return curPage;
    }

    /**
     * Reports the scroll target, not the in-flight position, and 0 when no scroller exists.
     */
    private int getCurScrollerX() {
        return scroller != null ? scroller.getFinalX() : 0;
    }
}
