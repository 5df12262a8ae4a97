/*
 * Holds every pixel size, position, color, label and list that the keyboard and its pop-up panels
 * read. Each value is derived from a 1134 by 288 design, with widths scaled by dpToPx and heights
 * scaled against the computed keyboard height. init must run first because it sets keyboardWidth
 * and keyboardHeight, which every later scaleHeight call and panel position uses.
 * initMeasureSpeedLayout must run before initMoreBeatsLayout, which reads speedPanelParams.
 * Tuning, pitch and wheel data come from the PracticeStateManager singleton's keyboard info, and
 * wheel lookups add wheelIndexOffset to the index they are given. Panel flags decide which panel
 * may open, and events go out through one optional EventHandler.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import com.quanebex.baselibray.baseui.ViewLayoutHelper;
import com.quanebex.baselibray.models.MParamsModel;
import com.quanebex.baselibray.models.MTextVParamsModel;
import com.quanebex.baselibray.models.MyWheelViewModel;
import com.zalrabex.bl.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.player.callback.EventHandler;
import selrolin.jiupai.com.followtimepraciticelibray.PracticeStateManager;
import selrolin.jiupai.com.followtimepraciticelibray.R;

public class KeyBoardLayoutConfig extends ViewLayoutHelper {
    public final int modeNone = 0;
    public final int modeBeats = 1;
    public final int modeSpeed = 2;
    public final int modeRhythm = 3;
    public final int modeChangeTone = 4;
    public final int modeChangePitch = 5;
    public final int modeExtra = 6;

    public final String moreBeatsLayoutTag = "MoreBeatsLayout";
    public final String measureSpeedLayoutTag = "MeasureSpeedLayout";
    public final String rootLayoutConfigKey = "KeyBoardRootLayoutConfig";
    public final String keyboardLayoutKey = "KeyBoardLayout";

    // 设计稿尺寸
    public final float designWidth = 1134.0F;
    /**
     * init and scaleHeight use the literals 1134 and 288 directly rather than these fields, so
     * editing these two values does not change any scaling.
     */
    public final float designHeight = 288.0F;

    /**
     * 通用区域
     */
    public int keyboardWidth;
    public int keyboardHeight;
    public int keyboardX;
    public int keyboardY;
    public int headerHeight;
    public int topMargin;
    public int layoutLeft;
    public int pitchAreaHeight;
    public int beatsMarginTop;
    public int innerPanelWidth;
    public int innerPanelHeight;
    public int innerPanelMarginX;
    public int innerPanelMarginY;

    /**
     * 校音 (A4) 区域
     */
    public int a4AreaWidth;
    public int a4AreaHeight;
    public int hzAreaHeight;
    public int hzAreaWidth;
    public int hzTextSize;
    public MTextVParamsModel a4LabelParams;
    public int tuningBarWidth;
    public int tuningLabelTop;
    public int tuningThumbWidth;
    public int tuningThumbHeight;
    public int tuningBarTop;
    public int tuningBarGap;
    public int tuningPanelHeight;
    public int tuningPanelWidth;
    public int tuningBgColor;
    public int tuningBarColor;
    public int tuningTextColor;
    public int tuningTrackWidth;
    public int tuningTrackHeight;
    public int tuningThumbHalfWidth;
    public int tuningTrackOffset;
    public int tuningStrokeWidth;
    public int tuningPadding;
    public int tuningRoundX;
    public int tuningRoundY;

    public int pitchBoxWidth;
    public int pitchBoxHeight;
    public int pitchBoxY;
    public int pitchBoxX;
    public MTextVParamsModel pitchTopTextParams;
    public MParamsModel pitchDividerParams;
    public MTextVParamsModel pitchBottomTextParams;
    public MParamsModel pitchIconParams;
    public int pitchTextColor;
    public float pitchTextSize;
    public String bpmText;

    public int checkButtonWidth;
    public int checkButtonHeight;
    public int checkButtonX;
    public int checkButtonY;
    public int checkStrokeWidth;
    public int checkCornerRadius;
    public int checkStrokeColor;
    public int checkBgColor;
    public int checkTextSize;
    public String checkLabel; //校音

    public int moreBeatsButtonWidth;
    public int moreBeatsButtonHeight;
    public int moreBeatsButtonX;
    public int moreBeatsButtonY;
    public String moreBeatsLabel; //更多节拍选择文案
    public int moreBeatsTextSize;

    /**
     * 调式和变调面板
     */
    public int changePitchLabelY;
    public int changePitchLabelX;
    public String changePitchLabel; //变调文字
    public int changePitchPanelWidth;
    public int changePitchPanelHeight;
    public int changePitchPanelY;
    public int changePitchPanelX;
    public int pitchLabelTextSize;
    public int changeToneLabelY;
    public int changeToneLabelX;
    public String changeToneLabel;
    public int changeTonePanelWidth;
    public int changeTonePanelHeight;
    public int changeTonePanelY;
    public int changeTonePanelX;
    public int pitchItemHeight;
    public int pitchItemWidth;
    public int pitchItemStrokeWidth;
    public int pitchLabelWidth;
    public int pitchItemPadding;
    public int pitchItemTextSize;
    public int pitchItemTextColor;
    public int pitchItemBgColor;
    public int pitchItemStrokeColor;
    public int pitchItemSelectColor;
    /**
     * Rebuilt by initPitchLists with one entry per name in pitchNames. The entry whose id equals
     * currentPitch is the one marked selected.
     */
    public List<KeyPitchModel> pitchList = new ArrayList<>();
    public List<KeyPitchModel> changeToneList = new ArrayList<>();

    /**
     * 琴键
     */
    public int keyItemWidth;
    public int keyItemHeight;
    public int keyLabelY;
    public int keyLabelX;
    public float keyBlackRatio;
    public int keysTotalWidth;
    public int keysTotalHeight;
    public int keyMarkWidth;
    public int keyMarkY;
    public int keyTextOffset;
    public float keyTextSize;
    /**
     * init sets this to -1 on each call.
     */
    public int selectedKeyIndex;

    /**
     * pitchNames and pitchIds are parallel arrays: the name at index i pairs with the id at index
     * i, so both must keep the same length and order. getKeyOffset multiplies the chosen id by 12.
     */
    String[] pitchNames = new String[]{"LOW1", "LOW2", "MID", "HIGH"}; // 调式
    int[] pitchIds = new int[]{-2, -1, 0, 1}; // 调式key映射
    String[] changeToneNames = new String[]{"C", "Bb", "Eb", "F"};
    /**
     * Parallel to changeToneNames in the same way. The selected entry in changeToneList is the one
     * whose id equals currentChangeTone.
     */
    int[] changeToneIds = new int[]{0, -2, 3, 5};

    /**
     * 测速面板
     */
    public MParamsModel speedPanelParams;
    public int speedPanelInset;
    public int speedPanelInnerWidth;
    public MTextVParamsModel speedTagParams;
    public MTextVParamsModel speedValueParams;
    public MTextVParamsModel speedUnitParams;
    public MParamsModel speedTapParams;
    public MTextVParamsModel speedInfoParams;
    public MParamsModel speedCloseParams;
    public int speedClosePadding;
    public MParamsModel speedTapBgParams;
    public MParamsModel speedIconParams;
    public MParamsModel speedInnerIconParams;

    /**
     * 更多节拍面板
     */
    public MParamsModel moreBeatsPanelParams;
    public MParamsModel moreBeatsBgParams;
    public MParamsModel moreBeatsIconParams;
    public int moreBeatsPanelInset;
    public int moreBeatsInnerWidth;
    public MTextVParamsModel moreBeatsTitleParams;
    public MTextVParamsModel bpmTitleParams;
    public MTextVParamsModel beatsTitleParams;
    public MTextVParamsModel rhythmTitleParams;
    public MParamsModel bpmWheelParams;
    public MParamsModel bpmDividerParams;
    public MParamsModel beatsWheelParams;
    public MParamsModel beatsDividerParams;
    public int wheelTextColor;
    /**
     * Added to every index passed to getBpmValue and getBeatsValue. It stays 0 until
     * initMoreBeatsLayout sets it to 2, so the same index reads a different wheel entry before and
     * after that call.
     */
    public int wheelIndexOffset;
    public int wheelItemOffset;
    public int wheelTextSize;
    public int wheelItemWidth;
    public int wheelItemHeight;
    public int wheelDividerColor;
    public int wheelSelectedTextColor;
    public int wheelNormalTextColor;
    public MParamsModel rhythmListParams;
    public MParamsModel rhythmRowParams;
    public MParamsModel rhythmIconParams;
    public MTextVParamsModel rhythmTextParams;
    public int rhythmTextSelectColor;
    public MParamsModel rhythmCheckParams;
    public MParamsModel rhythmItemParams;
    public int rhythmItemPaddingX;
    public int rhythmItemPaddingY;
    public int rhythmItemSpacing;
    public int rhythmItemRadius;
    public int rhythmRowSpacing;
    public int rhythmItemBgColor;
    public int rhythmItemStrokeColor;
    public MParamsModel moreBeatsCloseParams;
    public int moreBeatsClosePadding;
    /**
     * Filled by loadWheelLists with 90 entries for 30 to 119 bpm; entry i holds the value 30 + i.
     */
    public List<MyWheelViewModel> bpmWheelList = new ArrayList<>();
    public int selectedBpm;
    /**
     * Filled by loadWheelLists with 13 entries, 0 to 12, where entry i holds the value i.
     */
    public List<MyWheelViewModel> beatsWheelList = new ArrayList<>();
    public int selectedBeatsNumber;
    public List<RhythmItemModel> rhythmItems = new ArrayList<>();

    /**
     * Holds a single handler; setCallback replaces any earlier one, and notifyCallback does
     * nothing while it is null.
     */
    private EventHandler callback;
    public boolean isBeatsPanelVisible;
    public boolean isSpecialThanksShown;
    public boolean isRhythmPanelShown;
    public long animationDuration = 300L;
    public boolean isBeatPanelShown;
    public boolean isPitchPanelShown;
    public int touchX;
    public int touchY;
    public int speedPanelAbsX;
    public int titleBarAbsX;
    public int speedPanelAbsY;

    /**
     * 校音频率和调式
     */
    public int nominalHz;
    public int minHz;
    public int maxHz;
    public int hzRange;
    public int hzPercent;
    public int pitchBaseOffset; //调式基础偏移量
    public int pitchMaxOffset;
    public int currentPitch;
    public int currentChangeTone;
    public int currentHz;

    /**
     * 特别感谢
     */
    public int thanksWidth;
    public int thanksHeight;
    public int thanksLogoWidth;
    public int thanksLogoHeight;
    public int thanksLogoY;
    public int thanksLogoX;
    public int thanksBoxY;
    public int thanksBoxSize;
    public float thanksStartX;
    public float thanksEndX;
    public float thanksCurrentX;
    public float thanksOutX;
    public float thanksTitleSize;
    public float thanksTextX;
    public float thanksTitleY;
    public String specialThanksCn = "";
    public int thanksTitleColor;
    public float thanksSubtitleSize;
    public float thanksSubtitleY;
    public float thanksSubtitleX;
    public String specialThanksEn = "";
    public int thanksSubtitleColor;
    public int thanksLineSpacing;
    public List<MParamsModel> decorationParams = new ArrayList<>();

    /**
     * Defaults to false and changes only through setKeyboardEnabled.
     */
    boolean keyboardEnabled;

    /**
     * Returns the beat count held by the beats wheel at index + wheelIndexOffset. An index of -1
     * means the beat count saved in the shared keyboard state is used as the index.
     */
    public int getBeatsValue(int index) {
        if (index == -1) {
            index = PracticeStateManager.getInstance().getKeyBoardInfo().getBeatSelectModel().getBeatsNumber();
        }
        int beatsV = 0;
        try {
            // The guard checks index against the size but reads index + wheelIndexOffset. With an
            // offset of 2, index 3 reads entry 5 and returns 5. Index 11 reaches entry 13 of the
            // 13-entry list, the read throws, the exception is caught, and the method returns 0.
            // An empty list returns 0 without throwing.
            if (null != beatsWheelList && index < beatsWheelList.size()) {
                beatsV = (int) beatsWheelList.get(index + wheelIndexOffset).getV();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beatsV;
    }

    public int getKeyOffset() {
        // Gives the key offset for the current octave. For example, with the base of 27 and a
        // pitch id of -2, -1, 0 or 1, the offset is 3, 15, 27 or 39. The base is 0 until
        // initTuningValues sets it.
        return pitchBaseOffset + currentPitch * 12;
    }

    /**
     * Width and left go through scaleWidth (density), while height and top go through scaleHeight
     * (keyboard height). Horizontal and vertical values therefore scale by different rules.
     */
    public MParamsModel createScaledParams(float width, float height, float left, float top) {
        MParamsModel model = new MParamsModel();
        model.setParams(scaleWidth(width), scaleHeight(height), scaleWidth(left), scaleHeight(top));
        return model;
    }

    // 按键盘高度等比缩放，autoSize 原样返回
    public int scaleHeight(float value) {
        if (value == autoSize) {
            return autoSize;
        }
        return scaleToPx(value, 288.0F, keyboardHeight);
    }

    // 按 bpm 和节奏型计算每个音符的毫秒间隔
    public int calcBeatMillis(int rhythmId, int bpm) {
        // Divides one beat's length in milliseconds by rhythmId / 4. At 60 bpm, rhythmId 4 gives
        // 1000 ms, rhythmId 8 gives 500 ms, and rhythmId 3 gives 1333 ms after the int cast
        // truncates.
        return (int) (60.0F / bpm * 1000.0F / (rhythmId / 4.0F));
    }

    public MTextVParamsModel createTextParams(int width, int height, int left, int top) {
        MTextVParamsModel model = new MTextVParamsModel();
        model.setParams(width, height, left, top);
        return model;
    }

    public void initMoreBeatsLayout() {
        moreBeatsBgParams = createScaledParams(494.0F, 265.0F, 0.0F, 10.0F);
        moreBeatsPanelInset = scaleWidth(50.0F);
        moreBeatsIconParams = createScaledParams(76.0F, 76.0F, 452.0F, 134.0F);
        // The panel's left edge sits moreBeatsPanelInset inside the keyboard's right edge, so only
        // that strip overlaps the keyboard. Its height is the keyboard height less 5 scaled design
        // units.
        moreBeatsPanelParams = createParams(scaleWidth(532.0F), keyboardHeight - scaleHeight(5.0F),
                keyboardX + keyboardWidth - moreBeatsPanelInset, keyboardY + scaleHeight(1.0F));
        // The part of the panel that lies beyond the keyboard's right edge. setTouchPosition uses
        // it for titleBarAbsX.
        moreBeatsInnerWidth = moreBeatsPanelParams.w - moreBeatsPanelInset;

        moreBeatsTitleParams = createPtTextParams(autoSize, autoSize, 80, 23);
        applyTextRes(moreBeatsTitleParams, 20.0F, R.color.app_white, R.string.kb_bc_title);

        bpmTitleParams = createPtTextParams(autoSize, autoSize, 80, 59);
        applyTextRes(bpmTitleParams, 16.0F, R.color.app_white, R.string.basetxt_beat_speed106);

        beatsTitleParams = createPtTextParams(autoSize, autoSize, 151, 59);
        applyTextRes(beatsTitleParams, 16.0F, R.color.app_white, R.string.basetxt_rhythm666);

        rhythmTitleParams = createPtTextParams(autoSize, autoSize, 226, 59);
        applyTextRes(rhythmTitleParams, 16.0F, R.color.app_white, R.string.basetxt_rhythm66);

        bpmWheelParams = createScaledParams(30.0F, 150.0F, 83.0F, 87.0F);
        bpmDividerParams = createScaledParams(1.0F, 150.0F, 133.0F, 87.0F);
        // Setting this changes which entries getBpmValue and getBeatsValue return for the same
        // index from this point on.
        wheelIndexOffset = 2;
        wheelItemOffset = 2;
        beatsWheelParams = createPtTextParams(30, 150, 154, 87);
        beatsDividerParams = createScaledParams(1.0F, 150.0F, 204.0F, 87.0F);

        wheelTextColor = getColor(R.color.gray_9);
        wheelTextSize = scaleHeight(14.0F);
        wheelItemWidth = scaleWidth(30.0F);
        wheelItemHeight = scaleHeight(30.0F);
        wheelDividerColor = getColor(R.color.gray_9);
        wheelSelectedTextColor = getColor(R.color.blue_4a_color);
        wheelNormalTextColor = getColor(R.color.gray_9);

        rhythmIconParams = createScaledParams(24.0F, 24.0F, 0.0F, 0.0F);
        // Unlike the scaled helpers, createTextParams stores these numbers as raw pixels.
        rhythmTextParams = createTextParams(67, 24, 24, 0);
        applyText(rhythmTextParams, 14.0F, R.color.gray_9, "");
        rhythmTextSelectColor = getColor(R.color.blue_4a_color);
        rhythmCheckParams = createScaledParams(18.0F, 24.0F, 91.0F, 0.0F);
        rhythmItemPaddingX = scaleWidth(22.0F);
        rhythmItemPaddingY = scaleHeight(22.0F);
        rhythmItemRadius = scaleHeight(3.0F);
        rhythmItemSpacing = scaleWidth(90.0F);
        rhythmRowSpacing = scaleWidth(90.0F);
        rhythmItemBgColor = getColor(R.color.blue_d0e4fa_color);
        rhythmItemStrokeColor = getColor(R.color.blue_4a_color);

        // The item's width is padding plus spacing, and its left is the summed widths of icon,
        // text and check. The row below builds on that left value.
        rhythmItemParams = createParams(rhythmItemPaddingX + rhythmItemSpacing, scaleHeight(24.0F),
                rhythmIconParams.w + rhythmTextParams.w + rhythmCheckParams.w, 0);
        // Row width adds the speed panel's width, which is why the speed layout must already exist
        // here.
        rhythmRowParams = createParams(rhythmItemParams.l + speedPanelParams.w, scaleHeight(42.0F), 0, 0);
        // Tall enough for four rows of rhythmRowParams height.
        rhythmListParams = createParams(rhythmRowParams.w, rhythmRowParams.h * 4, scaleWidth(225.0F), scaleHeight(87.0F));
        moreBeatsCloseParams = createScaledParams(34.0F, 34.0F, 451.0F, 16.0F);
        moreBeatsClosePadding = scaleWidth(9.0F);
    }

    /**
     * Loads the pitch, tone and A4 frequency from shared state and works out the slider position
     * as a percentage of the 435–460 Hz range.
     */
    public void initTuningValues() {
        minHz = 435;
        maxHz = 460;
        currentPitch = PracticeStateManager.getInstance().getKeyBoardInfo().getPicth();
        currentChangeTone = PracticeStateManager.getInstance().getKeyBoardInfo().getChangeTone();
        pitchBaseOffset = 27;
        pitchMaxOffset = 48;
        hzRange = maxHz - minHz;
        int nomalHz = PracticeStateManager.getInstance().getKeyBoardInfo().getNomalHz();
        nominalHz = nomalHz;
        currentHz = nomalHz;
        // The int cast truncates. A nominal 440 Hz gives 5 / 25 * 100 = 20, and 447 Hz gives 88.
        hzPercent = (int) ((float) (nomalHz - minHz) / hzRange * 100.0F);
    }

    /**
     * Must run before initMoreBeatsLayout, because that method reads speedPanelParams.w.
     */
    public void initMeasureSpeedLayout() {
        speedPanelInset = scaleWidth(49.0F);
        // The panel spans the full keyboard height, and its left edge sits speedPanelInset inside
        // the keyboard's right edge.
        speedPanelParams = createParams(scaleWidth(328.0F), keyboardHeight, keyboardX + keyboardWidth - speedPanelInset, keyboardY);
        // The width lying beyond the keyboard's right edge. setTouchPosition uses it for
        // speedPanelAbsX.
        speedPanelInnerWidth = speedPanelParams.w - speedPanelInset;

        speedTagParams = createPtTextParams(autoSize, autoSize, 96, 55);
        applyTextRes(speedTagParams, 14.0F, R.color.app_white, R.string.kb_sp_tag);

        speedValueParams = createPtTextParams(62, autoSize, 151, 43);
        applyText(speedValueParams, 32.0F, R.color.app_white, "0");

        speedUnitParams = createPtTextParams(autoSize, autoSize, 217, 55);
        applyTextRes(speedUnitParams, 14.0F, R.color.app_white, R.string.kb_sp_unit);

        speedTapParams = createScaledParams(200.0F, 137.0F, 81.0F, 90.0F);

        speedInfoParams = createPtTextParams(279, autoSize, 49, 236);
        applyTextRes(speedInfoParams, 10.0F, R.color.gray_9, R.string.kb_sp_info);

        speedCloseParams = createScaledParams(34.0F, 34.0F, 276.0F, 16.0F);
        speedClosePadding = scaleWidth(9.0F);
        speedTapBgParams = createScaledParams(200.0F, 137.0F, 81.0F, 90.0F);
        speedIconParams = createScaledParams(80.0F, 80.0F, 60.0F, 28.0F);
        speedInnerIconParams = createScaledParams(40.0F, 66.0F, 80.0F, 35.0F);
    }

    /**
     * Lays out the thanks screen over the whole keyboard area, with the logo and text box centred
     * vertically. The logo moves along X between thanksStartX, thanksEndX and thanksOutX.
     * decorationParams is appended to without being cleared, so each call adds another 14 entries.
     */
    public void initSpecialThanksLayout() {
        thanksWidth = keyboardWidth;
        thanksHeight = keyboardHeight;
        int logoSize = scaleHeight(190.0F);
        thanksLogoHeight = logoSize;
        thanksLogoWidth = logoSize;
        // Centres the logo vertically; integer division rounds any odd remainder down.
        thanksLogoY = (thanksHeight - logoSize) / 2;
        thanksBoxSize = scaleHeight(180.0F);
        thanksBoxY = (thanksHeight - thanksBoxSize) / 2;
        // The logo starts one logo width left of the area, fully out of view.
        thanksStartX = -thanksLogoWidth;
        // The logo's X position ends 77 design units in from the right edge, less half the logo
        // width. thanksCurrentX starts at this end point.
        float logoEndX = thanksWidth - scaleWidth(77.0F) - thanksLogoWidth / 2;
        thanksEndX = logoEndX;
        thanksCurrentX = logoEndX;
        // The exit position lies one keyboard width beyond the end point, well past the right
        // edge.
        thanksOutX = keyboardWidth + logoEndX;
        thanksLogoX = (int) logoEndX - thanksLogoWidth / 2;
        thanksTextX = scaleWidth(30.0F);
        // The title baseline sits 75 scaled design units below the box top, and the subtitle
        // follows it by the title size plus 12 units.
        thanksTitleY = thanksBoxY + scaleHeight(55.0F) + scaleHeight(20.0F);
        thanksTitleSize = scaleHeight(40.0F);
        // Both credit lines are literal strings; the English line is drawn at its own X and Y
        // below the title.
        specialThanksCn = "特别感谢  上海音乐学院 王明 教授";
        thanksTitleColor = getColor(R.color.app_white);
        thanksSubtitleY = thanksTitleY + thanksTitleSize + scaleHeight(12.0F);
        thanksSubtitleX = scaleWidth(43.0F);
        thanksSubtitleSize = scaleHeight(20.0F);
        specialThanksEn = "Special thanks to Ming Wang of Shanghai Conservatory Of Music";
        thanksSubtitleColor = getColor(R.color.app_white);
        thanksLineSpacing = scaleHeight(5.0F);
        MParamsModel decoItem = createScaledParams(63.0F, 63.0F, 65.0F, 10.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(63.0F, 63.0F, 144.0F, 45.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(63.0F, 63.0F, 90.0F, 166.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(63.0F, 63.0F, 121.0F, 190.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(63.0F, 63.0F, 324.0F, 165.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(63.0F, 63.0F, 407.0F, 204.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(63.0F, 63.0F, 450.0F, 191.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(63.0F, 63.0F, 548.0F, 40.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(63.0F, 63.0F, 520.0F, 171.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(63.0F, 63.0F, 662.0F, 0.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(77.0F, 77.0F, 807.0F, 171.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(63.0F, 63.0F, 832.0F, 205.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(77.0F, 77.0F, 976.0F, 0.0F);
        decorationParams.add(decoItem);
        decoItem = createScaledParams(71.0F, 71.0F, 1000.0F, 30.0F);
        decorationParams.add(decoItem);
    }

    /**
     * Clears all five panel-visibility flags. keyboardEnabled, isTouching and isLoading are left
     * as they are.
     */
    public void resetPanelFlags() {
        isBeatsPanelVisible = false;
        isSpecialThanksShown = false;
        isRhythmPanelShown = false;
        isBeatPanelShown = false;
        isPitchPanelShown = false;
    }

    /**
     * The beat panel may open only while neither it nor the beats panel is showing.
     */
    public boolean canShowBeatPanel() {
        return !isBeatPanelShown && !isBeatsPanelVisible;
    }

    public boolean canShowPitchPanel() {
        return !isPitchPanelShown && !isBeatsPanelVisible;
    }

    public boolean isKeyboardEnabled() {
        return keyboardEnabled;
    }

    /**
     * The rhythm panel is blocked by the beat or pitch panel, but not by the beats panel.
     */
    public boolean canShowRhythmPanel() {
        return !isBeatPanelShown && !isPitchPanelShown;
    }

    public void notifyCallback(String event, int param, Object data) {
        if (callback != null) {
            callback.onEvent(event, param, data);
        }
    }

    public void setCallback(EventHandler eventHandler) {
        callback = eventHandler;
    }

    public void setKeyboardEnabled(boolean b) {
        this.keyboardEnabled = b;
    }

    public void applyTextRes(MTextVParamsModel params, float ptSize, int colorRes, int textRes) {
        // Text size goes through scaleHeight, so font sizes follow the keyboard height rather than
        // screen density.
        params.setTxtParams(scaleHeight(ptSize), getColor(colorRes), 0xFFFFFF, getString(textRes));
    }

    public void applyText(MTextVParamsModel params, float ptSize, int colorRes, String text) {
        params.setTxtParams(scaleHeight(ptSize), getColor(colorRes), 0xFFFFFF, text);
    }

    @Override
    public MParamsModel createParams(int width, int height, int left, int top) {
        MParamsModel model = new MParamsModel();
        model.setParams(width, height, left, top);
        return model;
    }

    @Override
    public MTextVParamsModel createPtTextParams(int width, int height, int left, int top) {
        MTextVParamsModel model = new MTextVParamsModel();
        // Width and height both keep autoSize: width through this check, and height because
        // scaleHeight passes the sentinel through. Left and top are always scaled.
        model.setParams(width == autoSize ? autoSize : scaleWidth(width), scaleHeight(height), scaleWidth(left), scaleHeight(top));
        return model;
    }

    @Override
    public void init() {
        super.init();
        keyboardWidth = scaleWidth(1134.0F);
        // keyboardHeight must be set here, before any scaleHeight call below, because scaleHeight
        // scales against it. The height is derived from keyboardWidth with the 288 and 1134 design
        // sizes.
        keyboardHeight = scaleToPx(288.0F, 1134.0F, keyboardWidth);
        // The origin is read from shared keyboard state each time init runs.
        keyboardX = PracticeStateManager.getInstance().getKeyBoardInfo().getX();
        keyboardY = PracticeStateManager.getInstance().getKeyBoardInfo().getY();
        Logger.log("kbw" + keyboardWidth + "kbL" + keyboardX);
        headerHeight = scaleWidth(58.0F);
        topMargin = headerHeight;
        layoutLeft = keyboardX;
        beatsMarginTop = scaleHeight(7.0F);
        // The vertical space between the header and the keyboard's top, less the beats margin.
        pitchAreaHeight = keyboardY - topMargin - beatsMarginTop;

        innerPanelWidth = scaleWidth(1114.0F);
        innerPanelHeight = scaleHeight(116.0F);
        innerPanelMarginX = scaleWidth(10.0F);
        innerPanelMarginY = scaleHeight(13.0F);

        a4AreaWidth = scaleWidth(98.0F);
        a4AreaHeight = scaleHeight(52.0F);
        hzAreaWidth = scaleWidth(200.0F);
        hzAreaHeight = scaleHeight(40.0F);
        hzTextSize = scaleHeight(14.0F);
        a4LabelParams = createTextParams(98, 52, 0, 0);
        applyText(a4LabelParams, 14.0F, R.color.app_white, "A4=");

        tuningBarWidth = scaleWidth(260.0F);
        tuningThumbWidth = scaleWidth(45.0F);
        tuningThumbHeight = scaleHeight(18.0F);
        tuningPanelWidth = scaleWidth(302.0F);
        tuningBarTop = scaleHeight(24.0F);
        // 8 and 4 are scaled separately, so each one is rounded on its own before they are added.
        tuningBarGap = scaleHeight(8.0F) + scaleHeight(4.0F);
        tuningLabelTop = tuningBarTop + tuningBarGap;
        tuningPanelHeight = scaleHeight(48.0F);
        tuningBgColor = getColor(R.color.app_translate);
        tuningBarColor = getColor(R.color.app_translate);
        tuningTextColor = getColor(R.color.app_white);
        // The track is the bar less one thumb width, so the thumb can travel the track without
        // passing the bar's ends.
        tuningTrackWidth = tuningBarWidth - tuningThumbWidth;
        tuningTrackHeight = scaleHeight(8.0F);
        tuningThumbHalfWidth = tuningThumbWidth / 2;
        tuningTrackOffset = 0;
        tuningStrokeWidth = scaleWidth(2.0F);
        tuningPadding = scaleHeight(4.0F);
        tuningRoundX = 2;
        tuningRoundY = 2;

        pitchBoxWidth = scaleWidth(120.0F);
        pitchBoxHeight = scaleHeight(52.0F);
        // Right-aligns the box so its right edge sits 309 design units in from the keyboard's
        // right edge. The check and more-beats buttons below use the same pattern with 205 and 50.
        pitchBoxX = keyboardWidth - scaleWidth(309.0F) - pitchBoxWidth;
        pitchBoxY = scaleHeight(40.0F);
        pitchTopTextParams = createTextParams(20, 25, 18, 0);
        applyText(pitchTopTextParams, 14.0F, R.color.app_white, "");
        pitchDividerParams = createScaledParams(20.0F, 1.0F, 18.0F, 25.0F);
        pitchBottomTextParams = createTextParams(20, 25, 18, 26);
        applyText(pitchBottomTextParams, 14.0F, R.color.app_white, "");
        pitchIconParams = createScaledParams(74.0F, 52.0F, 38.0F, 0.0F);
        pitchTextColor = getColor(R.color.app_white);
        pitchTextSize = scaleHeight(14.0F);

        checkButtonWidth = scaleWidth(84.0F);
        checkButtonHeight = scaleHeight(32.0F);
        checkButtonX = keyboardWidth - scaleWidth(205.0F) - checkButtonWidth;
        checkButtonY = scaleHeight(50.0F);
        checkStrokeWidth = scaleWidth(2.0F);
        checkBgColor = getColor(R.color.black_5d5c66);
        checkStrokeColor = getColor(R.color.gray_f2);
        checkCornerRadius = scaleWidth(3.0F);
        checkTextSize = scaleHeight(20.0F);
        checkLabel = getString(R.string.check_sp);

        moreBeatsButtonWidth = scaleWidth(132.0F);
        moreBeatsButtonHeight = scaleHeight(32.0F);
        moreBeatsButtonX = keyboardWidth - scaleWidth(50.0F) - moreBeatsButtonWidth;
        moreBeatsButtonY = scaleHeight(50.0F);
        moreBeatsLabel = getString(R.string.more_beats_btn);
        moreBeatsTextSize = scaleHeight(14.0F);

        changePitchLabelY = scaleHeight(135.0F);
        changePitchLabelX = keyboardWidth - scaleWidth(234.0F) + scaleWidth(10.0F);
        changePitchLabel = getString(R.string.change_pitch);
        pitchLabelWidth = scaleWidth(44.0F);
        pitchItemStrokeWidth = scaleWidth(2.0F);
        pitchItemWidth = scaleWidth(50.0F);
        pitchItemHeight = scaleHeight(22.0F);
        pitchItemPadding = 0;
        pitchItemTextSize = scaleHeight(10.0F);
        pitchItemTextColor = getColor(R.color.gray_9);
        pitchItemBgColor = getColor(R.color.app_white);
        pitchItemStrokeColor = getColor(R.color.gray_f2);
        pitchItemSelectColor = getColor(R.color.blue_4a_color);
        // Four item widths fit the four entries in pitchNames; the tone panel below fits the four
        // changeToneNames.
        changePitchPanelWidth = pitchItemWidth * 4;
        changePitchPanelHeight = pitchItemHeight;
        changePitchPanelY = scaleHeight(158.0F);
        changePitchPanelX = changePitchLabelX;
        pitchLabelTextSize = scaleHeight(14.0F);
        changeToneLabelY = scaleHeight(193.0F);
        changeToneLabelX = changePitchLabelX;
        changeToneLabel = getString(R.string.change_tone);
        changeTonePanelWidth = pitchItemWidth * 4;
        changeTonePanelHeight = pitchItemHeight;
        changeTonePanelY = scaleHeight(215.0F);
        changeTonePanelX = changePitchLabelX;

        keyItemWidth = scaleWidth(30.0F);
        keyItemHeight = scaleHeight(160.0F);
        // The strip is 28 key widths wide.
        keysTotalWidth = keyItemWidth * 28;
        keysTotalHeight = keyItemHeight;
        keyMarkWidth = scaleWidth(60.0F);
        keyMarkY = scaleHeight(109.0F);
        keyLabelY = scaleHeight(106.0F);
        keyLabelX = scaleWidth(18.0F);
        // One third of a white key's size.
        keyBlackRatio = 0.33333334F;
        keyTextOffset = scaleHeight(34.0F);
        keyTextSize = scaleHeight(16.0F);
        selectedKeyIndex = -1;
    }

    /**
     * Stores the touch point and recomputes three absolute positions from the current layout.
     * Before initMeasureSpeedLayout and initMoreBeatsLayout have run, their inner widths are 0, so
     * the X values reduce to keyboardWidth.
     */
    public void setTouchPosition(int x, int y) {
        touchX = x;
        touchY = y;
        speedPanelAbsX = speedPanelInnerWidth + keyboardWidth;
        titleBarAbsX = keyboardWidth + moreBeatsInnerWidth;
        speedPanelAbsY = keyboardHeight + topMargin + beatsMarginTop;
    }

    /**
     * Empties the three wheel lists; any exception is caught and printed.
     */
    public void clearWheelLists() {
        try {
            bpmWheelList.clear();
            beatsWheelList.clear();
            rhythmItems.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the wheel lists from fixed ranges and the stored rhythm list, then sets bpmText
     * from the saved bpm index.
     */
    public void loadWheelLists() {
        bpmWheelList.clear();
        beatsWheelList.clear();
        rhythmItems.clear();
        selectedBpm = PracticeStateManager.getInstance().getKeyBoardInfo().getBeatSelectModel().getBpm();
        selectedBeatsNumber = PracticeStateManager.getInstance().getKeyBoardInfo().getBeatSelectModel().getBeatsNumber();
        List<KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel> rhythmList = PracticeStateManager.getInstance()
                .getRhythmList();
        // 速度 30~119
        int bpmId = 0;
        // Ids run 0 to 89 alongside values 30 to 119, so an entry's value is always its id plus
        // 30.
        for (int bpm = 30; bpm < 120; bpm++) {
            MyWheelViewModel model = new MyWheelViewModel();
            model.setName("" + bpm);
            model.setId(bpmId);
            model.setV(bpm);
            bpmId++;
            bpmWheelList.add(model);
        }
        // 拍数 0~12
        int beatsId = 0;
        for (int beats = 0; beats < 13; beats++) {
            MyWheelViewModel model = new MyWheelViewModel();
            model.setName("" + beats);
            model.setId(beatsId);
            model.setV(beats);
            beatsId++;
            beatsWheelList.add(model);
        }
        // An empty or null rhythm list leaves rhythmItems empty. Entries that are null or have
        // rhythm id 1 are skipped, as is any id other than 3, 4, 8 or 16.
        if (rhythmList != null && rhythmList.size() > 0) {
            for (int i = 0; i < rhythmList.size(); i++) {
                KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel model = rhythmList.get(i);
                if (model != null && model.getRhythmId() != 1) {
                    // Each supported rhythm id gets its own pair of drawables, one for the normal
                    // state and one for the selected state, plus the source model.
                    if (model.getRhythmId() == 3) {
                        RhythmItemModel item = new RhythmItemModel();
                        item.setNomID(R.drawable.dotv_sanlianyin);
                        item.setSlcID(R.drawable.dotv_sanlianyin_xuanzhong);
                        item.setBsm(model);
                        rhythmItems.add(item);
                    } else if (model.getRhythmId() == 4) {
                        RhythmItemModel item = new RhythmItemModel();
                        item.setNomID(R.drawable.dotv_sifen);
                        item.setSlcID(R.drawable.dotv_sifen_xuanzhong);
                        item.setBsm(model);
                        rhythmItems.add(item);
                    } else if (model.getRhythmId() == 8) {
                        RhythmItemModel item = new RhythmItemModel();
                        item.setNomID(R.drawable.dotv_bafen);
                        item.setSlcID(R.drawable.dotv_bafen_xuanzhong);
                        item.setBsm(model);
                        rhythmItems.add(item);
                    } else if (model.getRhythmId() == 16) {
                        RhythmItemModel item = new RhythmItemModel();
                        item.setNomID(R.drawable.dotv_shiliufen);
                        item.setSlcID(R.drawable.dotv_shiliufen_xuanzhong);
                        item.setBsm(model);
                        rhythmItems.add(item);
                    }
                }
            }
        }
        // The index goes through getBpmValue with the offset. With offset 2, a saved index of 10
        // reads entry 12, value 42, and the float concatenates as "=42.0".
        bpmText = "=" + getBpmValue(selectedBpm);
    }

    /**
     * Rebuilds both selector lists from the parallel name and id arrays. If the current pitch or
     * tone matches no id, no entry is selected.
     */
    public void initPitchLists() {
        // The fields are public and could be set to null from outside, so a fresh list is created
        // in that case.
        if (pitchList != null) {
            pitchList.clear();
        } else {
            pitchList = new ArrayList<>();
        }
        for (int i = 0; i < pitchNames.length; i++) {
            KeyPitchModel model = new KeyPitchModel();
            model.setName(pitchNames[i]);
            int pitchId = pitchIds[i];
            model.setPitchId(pitchId);
            if (currentPitch == pitchId) {
                model.setSelect(true);
            } else {
                model.setSelect(false);
            }
            pitchList.add(model);
        }
        if (changeToneList != null) {
            changeToneList.clear();
        } else {
            changeToneList = new ArrayList<>();
        }
        for (int i = 0; i < changeToneNames.length; i++) {
            KeyPitchModel model = new KeyPitchModel();
            model.setName(changeToneNames[i]);
            int toneId = changeToneIds[i];
            model.setPitchId(toneId);
            if (currentChangeTone == toneId) {
                model.setSelect(true);
            } else {
                model.setSelect(false);
            }
            changeToneList.add(model);
        }
    }

    /**
     * Works like getBeatsValue but guards with index + wheelIndexOffset, so an index too large
     * returns 0 without throwing. A negative index other than -1 throws inside the try, and the
     * method returns 0.
     */
    public float getBpmValue(int index) {
        if (index == -1) {
            index = PracticeStateManager.getInstance().getKeyBoardInfo().getBeatSelectModel().getBpm();
        }
        float bpmV = 0;
        try {
            if (null != bpmWheelList && index + wheelIndexOffset < bpmWheelList.size()) {
                bpmV = bpmWheelList.get(index + wheelIndexOffset).getV();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bpmV;
    }

    // The forms this config and its panels call: thin aliases of ViewLayoutHelper's members.
    public static final int autoSize = -10000; // ViewLayoutHelper.wrapValue: kept as it is
    public final int wrapSize = autoSize;

    /**
     * Widths scale by screen density only, while scaleHeight scales against the keyboard height.
     */
    public int scaleWidth(float value) {
        return dpToPx(value);
    }

    public int getColor(int id) {
        return getColor2(id);
    }

    public String getString(int id) {
        return getString2(id);
    }

    // Read by the keyboard and its panels; this config has no value for them, so they stay 0 (or false,
    // null) until something sets them.
    public int hzBoxX, hzBoxY, keysX, keysY, labelColor, keyNameMode, blackKeyWidth, blackKeyHeight;
    public int seekContainerX, seekContainerY, markWidth, markHeight, markX, markY, markOverColor;
    public int markInsetLeft, markInsetTop, markInsetRight, markInsetBottom;
    public int closeWidth, closeHeight, closeX, closeY, closeMargin, showHeight, maxRight, soundType;
    public int specialTextMarginTop, changeToneTextHeight, pitchFieldHeight, keyboardTop;
    public int wheelSelectedTextSize, leftWheelItemCount, rightWheelItemCount;
    public MParamsModel beatsPanelParams, speedBubbleParams, rhythmBarParams;
    public boolean isTouching, isLoading;

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    // Nothing in the keyboard locks it in place.
    public boolean isMovable() {
        return true;
    }

    // The keyboard may be dragged up to the right edge of the space it is laid out in.
    public void updateScreenSize(int width, int height) {
        // Only the width is stored, as maxRight; height is not kept.
        maxRight = width;
    }
}
