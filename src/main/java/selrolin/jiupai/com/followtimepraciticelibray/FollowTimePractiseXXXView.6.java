package selrolin.jiupai.com.followtimepraciticelibray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Scroller;

import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import base.display.app.common.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Touch-driven paged view. The shown methods turn per-bar score JSON into bar and sign models,
 * expand repeat marks into a play order, and snap the scroll position to a whole page.
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    private final String tag = getClass().getSimpleName() ;

    private long durationFirst;

    private long elapsedTime;
    private long frameStartTime;

    private Paint paint;
    private Scroller scroller;

    private int pageCount = 0 ;
    private int curPage;

    private int lastPage ;
    private FollowTimePractiseXModel scoreModel ;


    private Gson gson = new Gson() ;
    private int lastIndex;
    private int barEnd;
    int pageWidth;


    /**
     * Index of the bar holding the open forward repeat, or -1 when none is open.
     */
    int activePage ;
    /**
     * Index of the bar holding the backward repeat that closes the current range, or -1.
     */
    int activeRow2 ;
    /**
     * Bar just before an ending bracket starts. The last pass through a repeat stops there.
     */
    int activeBar ;
    /**
     * Number of passes through a repeat range. It is 2 when an ending is numbered for both 1 and
     * 2, otherwise it is reset to 1.
     */
    int lineStep ;
    int segnoIndex ;
    /**
     * -1 means no pending coda.
     */
    int codaIndex ;
    int codaIndex2 ;
    String barIndexText ;
    /**
     * Expanded play order of bar indexes, appended as each repeat closes. barIndexText mirrors it
     * as comma-joined text.
     */
    List<Integer> barIndexes ;

    /**
     * 解析单个小结
     *
     * @param barIndex 当前小节下标
     */
    private String parseBarNotes(int barIndex, JSONObject curBarObj, float left, MusicSignIPBarModel musicSignIPBarModel, List<MusicSignIPBarModel> musicSignIPBarModels) {
        // Returned from the catch block if parsing throws before error is reassigned.
        String error = "解析小结音符属性失败" ;
        try {
            int barNum = scoreModel.getMusicSignImageModel().getTotalBarNum() ;
            JSONObject noteObj = curBarObj.optJSONObject("note") ;
            // "note" is either a single object or an array. A single note is forced onto the main
            // track (guidao_p 0).
            if(noteObj != null){
                Logger.logWithTag(tag, "解析小结音符 只有一小节") ;
                List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>() ;
                MusicSignIPBSignModel musicSignIPBSignModel = new MusicSignIPBSignModel() ;
                noteObj.put("guidao_p",0);
                error = parseSign(barIndex, 0,left, noteObj, musicSignIPBSignModel,musicSignIPBarModel,musicSignIPBarModels,musicSignIPBSignModelList) ;
                if(!TextUtils.isEmpty(error)){
                    return error ;
                }
                // On the last bar, the closing sign distance is taken from the note's back
                // distance.
                if(barIndex == barNum - 1){
                    // 倒数最后一个
                    musicSignIPBSignModel.setDoubleSignDistance(musicSignIPBSignModel.getBackDistance());
                }
                // 替换信息
                musicSignIPBarModel.setMusicSignIPBSignModelList(musicSignIPBSignModelList);


            }else{
                JSONArray noteArr = curBarObj.optJSONArray("note") ;
                if(noteArr != null){
                    // 有多个小节
                    List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>() ;
                    // 分析出准确的音符集
                    List<JSONObject> jsonObjectList = new ArrayList<>() ;
                    List<JSONObject> upStaffBeans = new ArrayList<>() ;
                    List<JSONObject> downStaffBeans = new ArrayList<>() ;
                    // First pass. Notes with a positive duration are split by voice into upper and
                    // lower lists. The "1" test runs first, so a note matching both goes to the
                    // upper list.
                    for (int i = 0; i<noteArr.length(); i++){
                        JSONObject curNoteObj = noteArr.optJSONObject(i) ;
                        if(curNoteObj == null)continue;
                        String stem = curNoteObj.optString("stem");
                        String voice = curNoteObj.optString("voice");
                        int duration = curNoteObj.optInt("duration");
                        if(duration > 0){ // 0 时值过滤
                            if(ViewUtils.containsIgnoreCase("1",voice)){
                                upStaffBeans.add(curNoteObj) ;
                            }else if(ViewUtils.containsIgnoreCase("2",voice)){
                                downStaffBeans.add(curNoteObj) ;
                            }
                        }

                    }

                    List<JSONObject> bestUpStaffBeans = new ArrayList<>() ;
                    for (int j = 0;j<noteArr.length();j++){

                        JSONObject curNoteObj = noteArr.optJSONObject(j) ;
                        if(curNoteObj == null)continue;
                        // Second pass. Grace notes with no duration are skipped entirely. A
                        // non-grace zero-duration note still continues with base_time 0.
                        int duration = curNoteObj.optInt("duration");
                        int divisionNum ;
                        double noteTime ;

                        // 没有 duration 获取信心不全
                        if(duration == 0 && curNoteObj.has("grace")){
                            Logger.print("检查到第"+barIndex+"小结中的 第"+j+"个音符 缺少 duration 即将人工赋值");
                            continue;
                        }else{
                            // A non-positive divisor aborts the whole bar, because base_time would
                            // be undefined.
                            divisionNum = getChildIndexFromJson(curNoteObj) ;
                            if(divisionNum <= 0){
                                return "音符在音轨中的DIV失败" ;
                            }
                            // base_time is the duration in beats, for example duration 960 with
                            // divisor 480 gives 2.0.
                            noteTime = ((double)duration / (double) divisionNum) ;
                            curNoteObj.put("base_time",noteTime) ;
                            // A missing guidao_p reads as 0, so such notes count as main track.
                            if(curNoteObj.optInt("guidao_p") == 0){
                                bestUpStaffBeans.add(curNoteObj) ;
                            }
                        }


                        // 获取横向偏移
                        JSONObject in_attributes = curNoteObj.optJSONObject("in_attributes") ;
                        // -1 marks an absent chord_x in all comparisons below.
                        float chord_x = (float) curNoteObj.optDouble("chord_x",-1) ;
                        // A note without in_attributes still gets base_time and may be in
                        // bestUpStaffBeans, but it never enters jsonObjectList. So every entry
                        // compared below has in_attributes.
                        if(in_attributes == null)continue;
                        float default_x = (float)in_attributes.optDouble("default_x",0) ;
                        // jsonObjectList stays sorted by default_x with one note per horizontal
                        // position. When positions coincide, the note with the shorter base_time
                        // wins.
                        if(jsonObjectList.size() > 0){

                            // 循环比较
                            int sameIndex = -1 ;
                            int maxIndex = -1 ;
                            int minIndex = -1 ;
                            for (int k = 0;k<jsonObjectList.size();k++){
                                float compareXOffset = (float)jsonObjectList.get(k).optJSONObject("in_attributes").optDouble("default_x",0) ;
                                int compareNoteDirumDivision = jsonObjectList.get(k).optInt("duration") ;
                                int compareNoteDivision = getChildIndexFromJson(jsonObjectList.get(k)) ;
                                if(compareNoteDivision <= 0){
                                    return "音符在音轨中的DIV失败" ;
                                }
                                float compareNoteTime = ((float)compareNoteDirumDivision / (float) compareNoteDivision) ;
                                float cur_chord_x = (float) jsonObjectList.get(k).optDouble("chord_x",-1) ;
                                // The tolerance for "same position" is the rounded
                                // chord_x-to-default_x gap of whichever note has chord_x, or the
                                // larger gap if both do. For example, chord_x 112.3 with default_x
                                // 100 gives 12.
                                int differOffset = 0 ;
                                // 兼容一下和弦信息的判断
                                if(!(cur_chord_x == -1 && chord_x == -1)){
                                    if(cur_chord_x == -1 && chord_x != -1){
                                        differOffset = (int) (Math.abs(chord_x - default_x) + 0.5) ;
                                    }else if(cur_chord_x != -1 && chord_x == -1){
                                        differOffset = (int) (Math.abs(cur_chord_x - compareXOffset) + 0.5);
                                    }else{
                                        differOffset = Math.max(
                                                (int) (Math.abs(cur_chord_x - compareXOffset) + 0.5)
                                                ,(int) (Math.abs(chord_x - default_x) + 0.5)) ;
                                    }
                                }else{
                                    // Neither note is a chord member, so positions within 4 units
                                    // count as the same.
                                    differOffset = 4 ;
                                }
                                if(Math.abs(default_x - compareXOffset)<=differOffset){// 处于同一位置
                                    sameIndex = k ;
                                    if(noteTime < compareNoteTime){
                                        maxIndex = k ;
                                    }
                                    break;
                                }else if(default_x < compareXOffset){
                                    // Insert before the first note further right. This cancels any
                                    // replacement.
                                    minIndex = k ;
                                    maxIndex = -1 ;
                                    break;
                                }
                            }

                            // Insertion takes priority, then replacement. A note that matched a
                            // position without being shorter is dropped. A note right of all
                            // others is appended.
                            if(minIndex > -1){
                                Logger.log("解析音符排序 第"+barIndex+"小结"+j+"位置音符,需要插入到位置"+minIndex);
                                jsonObjectList.add(minIndex,curNoteObj) ;
                            }else if(maxIndex > -1){
                                Logger.log("解析音符排序 第"+barIndex+"小结"+j+"位置音符,需要替换到位置"+maxIndex);
                                jsonObjectList.remove(maxIndex) ;
                                jsonObjectList.add(maxIndex,curNoteObj) ;
                            }else{
                                if(sameIndex == -1){
                                    jsonObjectList.add(curNoteObj) ;
                                }
                            }
                        }else{
                            jsonObjectList.add(curNoteObj) ;
                        }

                    }

                    // 循环判断最大时值是否能补全 duration
                    int maxDuration = musicSignIPBarModel.getBeats() / (musicSignIPBarModel.getBeatsType() / 4) ;
                    // maxDuration is the bar length in quarter notes via integer division: 3/4
                    // gives 3, 6/8 gives 3, 12/8 gives 6. A beat type below 4 divides by zero and
                    // lands in the catch.
                    boolean isUP = false ;
                    if(jsonObjectList.size()>0){
                        double needDulation = 0 ;
                        for (int i=0;i<jsonObjectList.size();i++){
                            needDulation +=  jsonObjectList.get(i).optDouble("base_time",0);
                        }
                        // Exact comparison of the summed beats against the bar length. Any
                        // difference switches to voice-based selection below.
                        if(needDulation != maxDuration){
                            Logger.logWithTag(tag,"解析"+barIndex+"小节时发现不对称音符 音符的最大时值是"+needDulation+"标准是"+maxDuration) ;
                            isUP = true ;
                        }

                    }

                    // Fallback choice. With both voices present, the voice lists are compared.
                    // Otherwise MuseScore files get one synthetic whole note and other files keep
                    // only main-track notes in source order.
                    if(isUP){ // 多声部切换
                        jsonObjectList.clear() ;
                        if(upStaffBeans.size() > 0 && downStaffBeans.size() > 0){
                            Logger.print("检查到第"+barIndex+"小结中的 存在错误 采取统一匹配模式up"+upStaffBeans.toString()) ;
                            if (CommonUtils.isEqualOrBothEmpty("up", "")) {
                                jsonObjectList.addAll(downStaffBeans) ;
                            } else if (CommonUtils.isEqualOrBothEmpty("down", "")) {
                                jsonObjectList.addAll(upStaffBeans) ;
                            } else if (ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName())) {
                                // MuseScore: the lower voice is used only when it has more than
                                // one note and fewer notes than the upper voice. Even then it is
                                // used only if it fills the bar exactly; otherwise a whole note
                                // replaces it.
                                if (downStaffBeans.size() > 1 && downStaffBeans.size() < upStaffBeans.size()) {
                                    double curSumTime = 0;
                                    for (int z = 0; z < downStaffBeans.size(); z++) {
                                        curSumTime += downStaffBeans.get(z).optDouble("base_time", 0);
                                    }
                                    if (maxDuration != curSumTime) {
                                        Logger.print("检查到第" + barIndex + "小结中的 存在错误 且无法选最小音符up" + downStaffBeans.toString());
                                        // Synthetic whole note spanning the bar. It has no
                                        // base_time.
                                        int lastTime = scoreModel.getChildFromDivisionsMap("0") * maxDuration;
                                        JSONObject wholeDownJsonObject = new JSONObject();
                                        JSONObject in_attributesWholeDown = new JSONObject();
                                        // A string value; optDouble parses it as 1.0 when it is
                                        // read back.
                                        in_attributesWholeDown.put("default_x", "1");
                                        wholeDownJsonObject.put("in_attributes", in_attributesWholeDown);
                                        wholeDownJsonObject.put("duration", lastTime);
                                        wholeDownJsonObject.put("voice", "1");
                                        wholeDownJsonObject.put("type", "whole");
                                        wholeDownJsonObject.put("staff", "1");
                                        wholeDownJsonObject.put("guidao_p", 0);
                                        jsonObjectList.add(wholeDownJsonObject);
                                    } else {
                                        jsonObjectList.addAll(downStaffBeans);
                                    }
                                } else {
                                    jsonObjectList.addAll(upStaffBeans);
                                }
                            } else {
                                // Other software: the voice with more notes is used. Ties go to
                                // the lower voice.
                                if (upStaffBeans.size() > downStaffBeans.size()) {
                                    jsonObjectList.addAll(upStaffBeans);
                                } else {
                                    jsonObjectList.addAll(downStaffBeans);
                                }
                            }
                        }else if(ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName())) {

                            // MuseScore with fewer than two voices present: the bar becomes one
                            // whole note.
                            Logger.print("检查到第"+barIndex+"小结中的 存在错误 且无法选最小音符 采用全音符模式");
                            int lastTime = scoreModel.getChildFromDivisionsMap("0") * maxDuration;
                            JSONObject wholeDownJsonObject = new JSONObject() ;
                            JSONObject in_attributesWholeDown = new JSONObject() ;
                            in_attributesWholeDown.put("default_x","1");
                            wholeDownJsonObject.put("in_attributes",in_attributesWholeDown) ;
                            wholeDownJsonObject.put("duration",lastTime) ;
                            wholeDownJsonObject.put("voice","1") ;
                            wholeDownJsonObject.put("type","whole") ;
                            wholeDownJsonObject.put("staff","1") ;
                            wholeDownJsonObject.put("guidao_p",0);
                            jsonObjectList.add(wholeDownJsonObject) ;
                        }else{
                            // 直接选主音轨
                            jsonObjectList.addAll(bestUpStaffBeans) ;
                        }

                    }

                    // Beats actually emitted, used for the MuseScore final check.
                    double durationCount = 0 ;
                    boolean matchError = false ;
                    for (int k = 0; k < jsonObjectList.size(); k++){
                        MusicSignIPBSignModel configMusicSignIPBSignModel = new MusicSignIPBSignModel() ;
                        JSONObject curNoteObj = jsonObjectList.get(k) ;
                        // Synthetic whole notes add 0 here, because they carry no base_time.
                        durationCount += curNoteObj.optDouble("base_time",0);
                        error = parseSign(barIndex, k, left, curNoteObj, configMusicSignIPBSignModel,musicSignIPBarModel,musicSignIPBarModels,musicSignIPBSignModelList) ;
                        if(!TextUtils.isEmpty(error)){
                            Logger.logWithTag(tag, "解析小结音符 有多个小节 错误"+error+"已填充的数据序列"+musicSignIPBSignModelList.size()) ;
                            // Only the unhandled-distance error is recoverable. Any other
                            // parseSign error aborts the bar, leaving already filled signs in the
                            // list.
                            if(CommonUtils.containsSafe("有未考虑的距离情况",error)){
                                matchError = true ;
                                break;
                            }else{
                                return error ;
                            }
                        }
                    }
                    // MuseScore bars must add up exactly to the bar length after parsing as well.
                    if(!matchError){
                        if(ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName())) {
                            if (maxDuration != durationCount) {
                                matchError = true;
                                Logger.print("检查到第" + barIndex + "小结中的 存在错误 最后检验模式 中" + durationCount + "be" + maxDuration);
                            }
                        }
                    }
                    // Outside MuseScore, a match error rebuilds nothing, and the signs parsed
                    // before the failure are kept.
                    if(matchError){
                        jsonObjectList.clear() ;
                        if(ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName())){
                            // Drop partially parsed signs before replacing the whole bar with one
                            // whole note.
                            musicSignIPBSignModelList.clear() ;

                            Logger.print("检查到第"+barIndex+"小结中的 存在错误 出现了未考虑的音符 强制使用采用全音符模式");
                            int lastTime = scoreModel.getChildFromDivisionsMap("0") * maxDuration;
                            JSONObject wholeDownJsonObject = new JSONObject() ;
                            JSONObject in_attributesWholeDown = new JSONObject() ;
                            in_attributesWholeDown.put("default_x","1");
                            wholeDownJsonObject.put("in_attributes",in_attributesWholeDown) ;
                            wholeDownJsonObject.put("duration",lastTime) ;
                            wholeDownJsonObject.put("voice","1") ;
                            wholeDownJsonObject.put("type","whole") ;
                            wholeDownJsonObject.put("staff","1") ;
                            wholeDownJsonObject.put("guidao_p",0);
                            jsonObjectList.add(wholeDownJsonObject) ;
                            error = parseSign(barIndex, 0, left, wholeDownJsonObject, new MusicSignIPBSignModel(),musicSignIPBarModel,musicSignIPBarModels,musicSignIPBSignModelList) ;
                            if(!TextUtils.isEmpty(error)){
                                Logger.logWithTag(tag, "解析小结音符 有多个小节 错误"+error) ;
                                return error  ;
                            }
                        }
                    }

                    // Mark the closing sign of the last bar. An empty sign list throws here, and
                    // the catch turns that into an error return.
                    if(barIndex == barNum - 1){
                        // 倒数最后一个
                        MusicSignIPBSignModel musicSignIPBSignModelLast = musicSignIPBSignModelList.get(musicSignIPBSignModelList.size()-1) ;
                        musicSignIPBSignModelLast.setDoubleSignDistance(musicSignIPBSignModelLast.getBackDistance());
                    }

                    musicSignIPBarModel.setMusicSignIPBSignModelList(musicSignIPBSignModelList);
                }else{
                    // "note" is neither an object nor an array.
                    return "解析小结音符根失败 第" + barIndex + "小结" ;
                }
            }

        }catch (Exception e){
            // Any exception returns the current value of error.
            e.printStackTrace();
            return error ;
        }
        // An empty string means the bar parsed successfully.
        return "";
    }



    /**
     * Chooses the target page from how far the scroll has moved past the current page's edge.
     */
    private void snapToPage() {
        int curScrollerX = getCurScrollerX();
        Logger.printWithTag("msg", "xxx" + curScrollerX);
        currentSignIndex2 = 0;


        if (curPage >= 0 && curPage < pageCount) {
            // Distance from scrollX to the current page's right edge. With pageWidth 1000 and
            // curPage 2, scrollX 2600 gives 400 (next page), 1800 gives 1200 (stay), and 1400
            // gives 1600 (previous page).
            int offset = pageWidth * curPage + pageWidth - curScrollerX;

            // Half-page thresholds on either side. pageWidth / 2 uses integer division.
            if (offset <= pageWidth / 2) {
                Logger.printWithTag("msg", "xxx移动到下一页");
                scrollToPageAndCheck(curPage + 1, 1);
            } else if (offset >= pageWidth + pageWidth / 2) {
                Logger.printWithTag("msg", "xxx移动到前一页");
                scrollToPageAndCheck(curPage - 1, -1);
            } else {
                Logger.printWithTag("msg", "xxx复原当前页");
                scrollToPageAndCheck(curPage, 0);
            }
        }
    }

    private int currentSignIndex;
    private int currentSignIndex2;

    private MusicBarSigleModel currentBar;
    private int currentSignIndex0;

    private PlaybackControl listener;




    /**
     * 解析反复记号
     */
    private String parseRepeatMark(int barIndex, JSONObject curBarObj, MusicSignIPBarModel musicSignIPBarModel) {
        // Relies on activePage, activeRow2 and activeBar starting at -1 and lineStep at 1,
        // matching the reset after each closed repeat.
        String error = "";
        try {
            if (curBarObj != null) {
                JSONObject repeatObj = curBarObj.optJSONObject("repeat");
                if (repeatObj != null) {
                    JSONObject repeatInfo = repeatObj.optJSONObject("in_attributes");
                    if (repeatInfo != null) {
                        String dir = repeatInfo.optString("direction");
                        musicSignIPBarModel.setRepeateType(dir);
                        if (CommonUtils.isEqualOrBothEmpty("forward", dir)) {
                            // A forward repeat opens a range at this bar.
                            activePage = barIndex;
                            musicSignIPBarModel.setStartReapte(true);
                        } else if (CommonUtils.isEqualOrBothEmpty("backward", dir)) {
                            musicSignIPBarModel.setEndReapte(true);
                            activeRow2 = barIndex;
                            // A backward repeat with no open start repeats from bar 0. On bar 0
                            // itself this stays -1 and returns an error.
                            if (barIndex > 0 && activePage == -1) {
                                Logger.log("反复结束小结" + barIndex + "时 出现一次从头反复情况");
                                activePage = 0;
                            }
                            Logger.log("反复结束小结" + barIndex + "序列" + activePage + "中断" + activeBar + "结束" + activeRow2);

                            if (activePage < 0) {
                                return "反复小结出现错误";
                            }
                            if (activeRow2 < 0 || activeRow2 < activePage) {
                                return "反复小结出现错误";
                            }

                            // A coda strictly inside the repeat range changes how the range is
                            // expanded.
                            if (codaIndex != -1 && codaIndex > activePage && codaIndex < activeRow2) {
                                if (segnoIndex > activePage && segnoIndex < activeRow2 && codaIndex > segnoIndex) {
                                    // Each pass appends the range; the last pass stops after
                                    // activeBar. For example, range 2..5 with activeBar 3 gives
                                    // 2,3,4,5,2,3 when lineStep is 2, and 2,3 when it is 1.
                                    for (int j = 0; j < lineStep; j++) {
                                        for (int k = activePage; k <= activeRow2; k++) {
                                            barIndexText = barIndexText + "," + k;
                                            barIndexes.add(k);
                                            if (activeBar == k) {
                                                if (j == lineStep - 1) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Single pass up to the bar before the coda, after which the
                                    // coda markers are cleared.
                                    for (int k = activePage; k <= activeRow2 && codaIndex != k; k++) {
                                        barIndexText = barIndexText + "," + k;
                                        barIndexes.add(k);
                                    }
                                    Logger.log("第" + barIndex + "小结 把跳乌龟标记已还原m" + codaIndex);
                                    codaIndex = -1;
                                    codaIndex2 = -1;
                                }
                            } else {
                                // The old lastIndex is logged before it is overwritten with this
                                // bar.
                                if (segnoIndex > 0 && codaIndex == -1 && segnoIndex > activePage && segnoIndex < activeRow2) {
                                    Logger.log("反复结束小结 出现单记录" + lastIndex);
                                    lastIndex = barIndex;
                                } else if (segnoIndex == activePage && codaIndex - 1 == barIndex) {
                                    Logger.log("反复结束小结 出现单记录" + lastIndex);
                                    lastIndex = barIndex;
                                }

                                for (int j = 0; j < lineStep; j++) {
                                    for (int k = activePage; k <= activeRow2; k++) {
                                        barIndexText = barIndexText + "," + k;
                                        barIndexes.add(k);
                                        if (activeBar == k) {
                                            if (j == lineStep - 1) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // 重置反复相关记录
                            activePage = -1;
                            // Close the range so the next forward repeat starts fresh.
                            activeRow2 = -1;
                            activeBar = -1;
                            lineStep = 1;
                        }
                    }
                }

                // Endings are read after repeats, so an ending starting in the same bar as a
                // backward repeat applies to the next range.
                JSONObject ending = curBarObj.optJSONObject("ending");
                if (ending != null) {

                    JSONObject ending_info = ending.optJSONObject("in_attributes");
                    if (ending_info != null) {
                        String endTpye = ending_info.optString("type");
                        String endNumber = ending_info.optString("number");
                        if (CommonUtils.isEqualOrBothEmpty(endTpye, "start")) {
                            // The last pass of the repeat stops at the bar before the alternative
                            // ending.
                            activeBar = barIndex - 1;
                            // An ending marked for both passes doubles the number of passes
                            // through the range.
                            if (CommonUtils.containsSafe("1", endNumber) &&
                                    CommonUtils.containsSafe("2", endNumber)) {
                                lineStep = 2;
                            }
                        }
                        // Overwrites the repeat direction stored earlier when a bar has both
                        // marks.
                        musicSignIPBarModel.setRepeateType(endTpye);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception maps to this fixed message.
            return "解析小结中单个反复记号出错";
        }
        return error;
    }

}
