/*
 * Builds a piano keyboard as child views and maps touches on it back to individual keys. initKeys
 * fills allKeys with 94 key models on a worker thread and takes a slice for display;
 * changeFrequency later retunes that slice to a new reference pitch and transposition. The slice
 * is posted to the UI thread, where setKeyList and updateKeyViews size the keys from the current
 * width and build white and then black key views into keyContainer, storing one rectangle per key.
 * A KeyBoardTouchView laid over the container asks findKeyAt which rectangle was hit, then presses
 * or releases the view whose tag is that key's index.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanebex.baselibray.baseui.AppConfig;
import com.zalrabex.bl.log.Logger;
import app.player.callback.EventHandler;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardLayout extends RelativeLayout {
    int viewWidth;
    int viewHeight;
    private int keyWidth;
    /**
     * Each ratio is the share of a black key's width that lies over the white key to its left,
     * because createKeyViews places the black key at the left key's right edge minus blackKeyWidth
     * times the ratio: 0.6 puts 60% on the left key, 0.5 centres it on the boundary, and 0.4 puts
     * 60% on the right key.
     */
    float whiteRatio = 0.6f;
    private float blackKeyTextSizefloat;
    float centerRatio = 0.5f;
    float rightRatio = 0.4f;



    private float textSize;
    private int keySpacing;
    private int blackKeyWidth;
    private int blackKeyHeight;
    /**
     * The keys currently shown, numbered from 0; their list index is what RectModel.p and each
     * view tag hold.
     */
    List<KeyModel> keyModels = new ArrayList<>();
    /**
     * Set by every updateKeyViews call, including ones that return early, so onLayout can rebuild
     * once a usable width is known.
     */
    boolean layoutPending = false;
    private Context context;
    private int startMargin;
    private KeyBoardTouchView touchView;
    // 定义按键的矩形区域
    private List<RectModel> whiteRects = new ArrayList<>();
    /**
     * Each RectModel pairs a key's rectangle with p, that key's index in keyModels, which
     * findKeyAt returns as the touched key.
     */
    private List<RectModel> blackRects = new ArrayList<>();
    //定义钢琴的每个音的名字
    String[] whiteKeyNames = {"C", "D", "E", "F", "G", "A", "B"}; // 白键名称


    /**
     * A black key's index in this array (0 for #C up to 4 for #A) becomes its
     * keyMusicClassTypePosition, which createKeyViews uses to choose the horizontal offset.
     */
    String[] sharpKeyNames = {"#C", "#D", "#F", "#G", "#A"}; // 黑键名称
    String[] flatKeyNames = {"bD", "bE", "bG", "bA", "bB"}; // 黑键名称


    int octaveIndex = 0;//八度序号，拼在键名后面

    /**
     * Cursors into whiteKeyNames and sharpKeyNames/flatKeyNames. nextKeyName advances them and
     * initKeys resets them, so the two must run in strict key order.
     */
    int whiteIndex = 0;
    int blackIndex = 0;

    /**
     * Nothing in the shown code sets this to false, so black keys always get sharp names and
     * keyTypeBlack here.
     */
    boolean useSharp = true;

    /**
     * The full 94-key set built by initKeys; keyModels holds a slice of these same objects, so
     * changes made to allKeys also show in keyModels.
     */
    List<KeyModel> allKeys = new ArrayList<>();

    private KeyBoardLayoutConfig config;
    /**
     * Blocks a second initKeys call while the worker thread is still building.
     */
    private boolean loading = false;
    private FrameLayout keyContainer;

    /**
     * Cleared by release so that worker threads finishing afterwards do not post key lists to a
     * torn-down view.
     */
    private boolean attached;
    private KeyBoardListener clickListener;
    /**
     * Set while a changeFrequency worker runs and cleared in its finally block, so at most one
     * retune is in progress at a time.
     */
    private boolean processing;
    private final String logTag="KeyBoardView";
    public final int keyTypeWhite=0;
    public final int keyTypeBlack=1;
    public final int keyTypeNone=-1;
    /**
     * Leaves config null, and prepareKeys, changeFrequency, addKeyView and detectSlide all read
     * config, so this form needs config set before keys are loaded.
     */
    public KeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyBoardLayout(Context con, KeyBoardLayoutConfig config) {
        super(con);
        this.config = config;

        init(con);
    }
    private void init(Context context) {
        this.context = context;
        attached = true;
        // The key container is added first and the touch view second, so the touch view lies on
        // top and receives every touch before any key view does.
        this.keyContainer = new FrameLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.keyContainer.setLayoutParams(params);
        this.addView(this.keyContainer);
        // findKey returns an index into keyModels, or -1. noteOn and noteOff then receive that
        // value as keyTag and use it to find the matching key view.
        this.touchView = new KeyBoardTouchView(context, new KeyBoardTouchView.KeyTouchCallback() {
            @Override
            public int findKey(float x, float y) {
                int touchKey = findKeyAt(x, y);
                if (touchKey >= 0) {
                    Log.i(logTag, "点击了" + touchKey + "x=" + x + "y=" + y);
                } else {
                    Log.i(logTag, "未点中任何按钮 x=" + x + "y=" + y);
                }
                return touchKey;
            }

            @Override
            public void noteOff(int pointer, int keyTag, int velocity) {
                Log.i(logTag, "释放了" + keyTag + "velocity=" + velocity);
                if (keyContainer == null) {
                    return;
                }
                // The int keyTag is boxed to an Integer, which equals the Integer tag set in
                // addKeyView, so findViewWithTag finds the view for that key index.
                SigleKeyLaout keyLayout = (SigleKeyLaout) keyContainer.findViewWithTag(keyTag);
                keyLayout.releaseKey();
            }

            @Override
            public void noteOn(int pointer, int keyTag, int velocity) {
                Log.i(logTag, "点击了" + keyTag + "velocity=" + velocity);
                if (keyContainer == null) {
                    return;
                }
                SigleKeyLaout keyLayout = (SigleKeyLaout) keyContainer.findViewWithTag(keyTag);
                keyLayout.pressKey();
            }

            @Override
            public int detectSlide(float x, float y, float currentY) {
                // Returns -1 when currentY is outside the view's height. It returns 1 and sends
                // callback code 6 when x is beyond 80% of config.keyboardWidth, and 0 otherwise.
                if (currentY >= 0.0F && currentY <= viewHeight) {
                    if (x > config.keyboardWidth * 0.8F) {
                        KeyBoardLayoutConfig config2 = config;
                        config2.notifyCallback("KeyBoardLayout", 6, "");
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    return -1;

                }
            }
        });
        LayoutParams touchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.touchView.setLayoutParams(touchParams);
        this.addView(this.touchView);

    }

    public List<KeyModel> getKeyList() {
        return keyModels;
    }

    //计算基础尺寸
    public void calculateSizes(int whiteCount) {
        // With zero spacing, keyWidth is viewWidth divided by whiteCount and startMargin centres
        // the leftover pixels; for example 1000 px and 52 white keys give keyWidth 19, 988 px used
        // and startMargin 6. whiteCount must be positive, because zero makes the integer division
        // throw ArithmeticException.
        keySpacing = 0;
        // 让键占满整个宽度（无间隙）
        keyWidth = (viewWidth - (whiteCount - 1) * keySpacing) / whiteCount;
        startMargin = (viewWidth - (keyWidth * (whiteCount) + (whiteCount - 1) * keySpacing)) / 2;
        if(config!=null){
            // A config sets the black key size directly and sets both whiteRatio and rightRatio
            // from keyBlackRatio; without one, a black key is half a white key wide and half the
            // view high.
            whiteRatio=1-config.keyBlackRatio;
            blackKeyWidth = config.blackKeyWidth;
            blackKeyHeight = config.blackKeyHeight;
            rightRatio=config.keyBlackRatio;
        }else{
            blackKeyWidth = keyWidth / 2;
            blackKeyHeight = (viewHeight / 2);
        }

        // Integer half of the black key width, floored at 1; white keys use the same text size.
        blackKeyTextSizefloat = (blackKeyWidth / 2);
        if (blackKeyTextSizefloat < 1) {
            blackKeyTextSizefloat = 1;
        }
        textSize = blackKeyTextSizefloat;
        Log.i(logTag, "pw=" + viewWidth + "ph=" + viewHeight + "sigleW" + keyWidth + "blackKeySize" + blackKeyTextSizefloat + "exM=" + startMargin + "whiteCount" + whiteCount);
    }

    public void release(){
        try {
            // Dropping the container makes later noteOn, noteOff and updateKeyViews calls return
            // early instead of touching removed views.
            attached = false;
            if (keyContainer != null) {
                keyContainer.removeAllViews();
                keyContainer = null;

            }
            if (touchView != null) {
                touchView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initKeys(final int position, final int count ,final int hz, final int tone, final EventHandler handler) {
        // The flag is checked and set on the caller's thread and cleared in the worker's finally
        // block.
        if (loading) {
            return;
        }
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // allKeys is locked while it is rebuilt because changeFrequency reads it under
                    // the same lock. octaveIndex restarts at 0 so the first three keys are
                    // numbered 0.
                    synchronized (allKeys) {
                    allKeys.clear();
                    octaveIndex = 0;
                    // The key list starts at A with index 0, so index 39 is C4, the key addKeyView
                    // marks as middle C.
                    int totalKeys = 94;
                    int halfStepPerOctave = 12; // 每个八度的半音数

                    for (int i = 0; i < totalKeys; i++) {

                        KeyModel keyModel = new KeyModel();
                        BaseKeyModel baseKeyModel = new BaseKeyModel();
                        //前3个键为A、#A、B，之后从C开始每12个半音一组
                        int preNumber;
                        // Keys 0–2 map to pitch classes 9, 10 and 11, and the cursors start at
                        // whiteKeyNames[5] and sharpKeyNames[4], which names them A, #A and B.
                        if (i >= 0 && i <3) {

                            preNumber = (12 +9+ i)%12;
                            if(i==0){
                                whiteIndex=5;
                                blackIndex=4;
                            }

                        } else {
                            // From key 3 onward, (i - 3) % 12 is the pitch class counted from C;
                            // pitch class 0 starts a new octave and resets both name cursors, so
                            // key 3 is C, key 4 is #C, and so on.
                            preNumber = (12 + i - 3) % 12;

                            if(preNumber==0){
                                whiteIndex=0;
                                blackIndex=0;

                            }

                        }
                        // The cursors are read before nextKeyName advances them, so each key
                        // stores its own index in the white or black name array.
                        int curKeyPosition=whiteIndex;

                        int curBlackKeyPosition=blackIndex;
                        String name = nextKeyName(preNumber, baseKeyModel);
                        if(baseKeyModel.getKeyType()==keyTypeWhite) {
                            baseKeyModel.setKeyMusicClassTypePosition(curKeyPosition);
                        }else{
                            baseKeyModel.setKeyMusicClassTypePosition(curBlackKeyPosition);
                        }
                        String finalName = name + octaveIndex;
                        int curIndex = octaveIndex;
                        //基础对象赋值
                        baseKeyModel.setKeyBaseId(finalName);
                        baseKeyModel.setKeyBaseName(name);
                        baseKeyModel.setKeyMusicClassPosition(curIndex);
                        baseKeyModel.setKeyMusicPosition(i);
                        // The frequency is computed from the key index with 440 as the reference;
                        // the third argument is passed unchanged, as in every other call here.
                        float curkeyFeq = PianoSoundManager.getInstance().getFrequency(i, 440, 2);
                        baseKeyModel.setKeyFeq(curkeyFeq);
                        keyModel.setKeyName(name);
                        keyModel.setKeyPosition(i);
                        keyModel.setBaseKeyModel(baseKeyModel);
                        keyModel.setCurKeyCentSkew(0);
                        keyModel.setCurkeyFeq(curkeyFeq);
                        // Every key starts at 440, which prepareKeys and changeFrequency compare
                        // against the requested hz to decide whether a retune is needed.
                        keyModel.setNomalHz(440);
                        keyModel.setTone(tone);
                        // The octave number goes up after B (pitch class 11), so the next C gets
                        // the new number; keys 2, 14, 26 and 38 are B0 to B3, which makes key 39
                        // C4.
                        if (preNumber == (halfStepPerOctave - 1)) {
                            octaveIndex++;
                        }
                        allKeys.add(keyModel);

                    }
                    }

                    // prepareKeys is the step that sets each model's display position,
                    // tone-shifted name and current frequency.
                    final List<KeyModel> keys = prepareKeys(position, count, hz, tone, handler);
                    if (keys != null) {
                        if (attached == false) {
                            return;
                        }
                        // View changes must run on the UI thread, so the finished list is posted
                        // rather than applied on the worker.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setKeyList(keys);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    loading = false;
                    // Set even when building failed, so changeFrequency's initialization check
                    // passes after any completed attempt.
                    initialized = true;
                }
            }
        }).start();
    }
    private List<KeyModel> prepareKeys( int position, int count, int hz, int tone, EventHandler handler) {

        List<KeyModel> keyList = new ArrayList<>();
        // An end past the list, or a count of zero or less, means "to the last key"; for example
        // position 80 and count 20 gives end 94, and a negative position starts at 0. A position
        // of 94 or more makes allKeys.get throw, which initKeys catches.
        int end = position + count;
        if (end > allKeys.size()||count<=0) {
            end = allKeys.size();
        }
        int from =position<0?0:position;
        KeyModel curkeyModel = allKeys.get(from);
        //先设置初始状态
        config.setKeyboardEnabled(false);
        if (curkeyModel.getNomalHz() != hz) {
            //基准频率变了
            config.setKeyboardEnabled(true);
        }
        int keyCout = 0;
        // The reference pitch and cent offset are written to every key, but only keys in [from,
        // end) are renumbered from 0, retuned, given the transposition and returned.
        for (int i = 0; i < allKeys.size(); i++) {

            KeyModel keyModel = allKeys.get(i);

            float curCetNumber = PianoSoundManager.getInstance().freqToCents(hz);
            keyModel.setNomalHz( hz);
            keyModel.setCurKeyCentSkew(curCetNumber);
            if (i >= from && i < end) {
                if (tone != 0) {
                    //设置名字的时候，要往后顺
                    KeyModel keyModel1 = allKeys.get(nameIndex(i+tone));
                    keyModel.setKeyName(keyModel1.getBaseKeyModel().getKeyBaseName());
                }
                keyModel.setKeyPosition(keyCout);
                // The frequency comes from the shifted index i+tone at the new reference pitch;
                // the key's stored index and base name stay unchanged.
                float freq1 = PianoSoundManager.getInstance().getFrequency(i+tone, hz, 2);
                keyModel.setCurkeyFeq(freq1);
                keyModel.setTone(tone);
                keyList.add(keyModel);
                keyCout++;
            }
        }
        if (config.isKeyboardEnabled()) {
            Logger.info(logTag, "开始处理数据啦" + hz);
            // ChangeHzManager gets the whole 94-key list, not only the shown slice.
            ChangeHzManager.getInstance().startChange(allKeys, hz, 4, handler);
        }else{
            Logger.info(logTag, "不需要处理数据" + hz);
        }
        return keyList;
    }

    private boolean initialized = false;

    // Key names repeat every 12 semitones, so an index outside the list takes the name of the
    // same note in a neighbouring octave.
    private int nameIndex(int index) {
        while (index >= allKeys.size()) {
            index -= 12;
        }
        while (index < 0) {
            index += 12;
        }
        return index;
    }

    /**
     * 用来计算界面尺寸
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 重新计算宽高
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Rebuilds only when the width becomes positive and differs from the last one; a change in
        // height alone with the same width does not update viewHeight.
        if (width > 0 && width != viewWidth) {
            viewWidth = width;
            viewHeight = height;

            // layoutPending means a key list was already supplied, possibly while viewWidth was
            // still 0 and the build was skipped.
            if (layoutPending) {
               updateKeyViews();
            }

        }
    }

    public void changeFrequency( final int position, final int count, final int hz, final int tone, final EventHandler handler) {
        // Both guards show a Toast from the calling thread, which needs a Looper, so this is meant
        // to be called on the UI thread.
        if (initialized == false) {
            Toast.makeText(context, "未完成初始化，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (processing == true) {
            Toast.makeText(context, "音频还在处理中,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The work below repeats prepareKeys, but it runs under the allKeys lock and reports to
        // the handler: event 11 before the work starts and event 2 when no pitch change is needed.
        if (processing == false) {
            processing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (handler != null) {
                            handler.onEvent("ChangeHzManager", 11, "");

                        }
                        List<KeyModel> keys = new ArrayList<>();
                        // Taking the lock keeps this loop from reading allKeys while initKeys is
                        // rebuilding it.
                        synchronized (allKeys) {
                        int end = position + count;
                        if (end > allKeys.size() || count<=0) {
                            end = allKeys.size();
                        }
                        int from = position<0?0:position;
                        KeyModel curkeyModel = allKeys.get(from);

                        //先设置初始状态
                        config.setKeyboardEnabled(false);

                        if (curkeyModel.getNomalHz() != hz) {
                            //基准频率变了
                            config.setKeyboardEnabled(true);
                        }
                        int kcount = 0;
                        for (int i = 0; i < allKeys.size(); i++) {

                            KeyModel keyModel = allKeys.get(i);
                            float curCetNumber = PianoSoundManager.getInstance().freqToCents(hz);
                            keyModel.setCurKeyCentSkew(curCetNumber);
                            keyModel.setNomalHz(hz);

                            if (i >= from && i < end) {
                                keyModel.setKeyPosition(kcount);

                                if (tone != 0) {
                                    KeyModel keyModel1 = allKeys.get(nameIndex(tone+i));
                                    keyModel.setKeyName(keyModel1.getBaseKeyModel().getKeyBaseName());
                                }
                                float freq1 = PianoSoundManager.getInstance().getFrequency(i+tone, hz, 2);
                                keyModel.setCurkeyFeq(freq1);
                                keyModel.setTone(tone);
                                keys.add(keyModel);
                                kcount++;
                            }
                        }
                        }
                        if (config.isKeyboardEnabled()) {

                            Logger.info(logTag, "开始处理数据啦" + hz);
                            ChangeHzManager.getInstance().startChange(allKeys, hz, 4, handler);
                        } else {
                            Logger.info(logTag, "不需要处理数据" + hz);
                            if (handler != null) {
                                // When the reference pitch has not changed, no ChangeHzManager job
                                // is started, so this event is the handler's only notice that the
                                // call is finished.
                                handler.onEvent("ChangeHzManager", 2, "");

                            }

                        }
                        // When release has run, the retuned models are left updated but no views
                        // are rebuilt.
                        if(attached==false){
                            return;
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setKeyList(keys);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cleared on success and failure alike so a later call is not blocked.
                        processing = false;
                    }

                }
            }).start();
        }
    }

    public void setKeyBoordClickListener(KeyBoardListener clickListener2) {
        this.clickListener = clickListener2;
    }

    public void setKeyList(List<KeyModel> keyList) {
        // The list reference is stored as-is and is not copied.
        this.keyModels = keyList;
        Log.i(logTag, "keyList"+keyList.toString());
       updateKeyViews();
    }

    public void updateKeyViews() {
        // Set before the checks so that an early return, such as one with no width yet, still
        // leaves a rebuild for onLayout.
        layoutPending = true;
        if (keyModels == null) {
            Log.e(logTag, "无法更新控件 数据为空");
            return;
        }
        int count = keyModels.size();
        if (count == 0) {
            Log.e(logTag, "无法更新控件 数据为零");
            return;
        }
        if (viewWidth == 0) {
            Log.e(logTag, "无法更新控件 系统未获得任何参数");
            return;
        }
        if (keyContainer == null) {
            Log.e(logTag, "无法更新控件 白建布局未初始化");
            return;
        }
        int sigleKeyCount = 0;
        //判明数据准确性
        for (int i = 0; i < count; i++) {
            KeyModel keyModel = keyModels.get(i);
            if (keyModel == null) {
                //数据有空的,不能继续了
                Log.e(logTag, "更新控件有误 存在空数据，请检查" + i + "个数据");
                break;
            }
            BaseKeyModel baseKeyModel = keyModel.getBaseKeyModel();
            if (baseKeyModel == null) {
                //数据有空的,不能继续了
                Log.e(logTag, "更新控件有误 存在空数据，请检查" + i + "个数据");
                break;
            }
            int keyType = baseKeyModel.getKeyType();
            if (keyType == keyTypeWhite) {
                //统计白键个数，来设置尺寸
                sigleKeyCount = sigleKeyCount + 1;
            }
        }
        // Old views and rectangles are dropped so each rebuild starts from an empty keyboard.
        if (keyContainer != null) {
            keyContainer.removeAllViews();
        }
        if (whiteRects != null) {
            whiteRects.clear();
        }
        if (blackRects != null) {
            blackRects.clear();
        }
        //计算尺寸参数
        calculateSizes(sigleKeyCount);

        // calculateSizes must run first, because the rectangles use keyWidth, startMargin and the
        // black key size it sets.
        createKeyViews();
        layoutPending = true;

    }


    private void createKeyViews() {
        Log.i(logTag, "start createKeyView");


        int whiteCount = 0;
        int blackCount = 0;
        for (int i = 0; i < keyModels.size(); i++) {

            KeyModel keyModel = keyModels.get(i);
            BaseKeyModel baseKeyModel = keyModel.getBaseKeyModel();
            int keyType = baseKeyModel.getKeyType();

            if (keyType == keyTypeWhite) {
                // White key n starts at startMargin plus n key widths; for example startMargin 6
                // and keyWidth 19 put the third white key (n = 2) at 44.
                int left = startMargin;

                if (whiteCount == 0) {
                    left = startMargin;
                } else {
                    left = startMargin + whiteCount * keyWidth + whiteCount * keySpacing;
                }
                //创建矩形对象
                RectModel rectModel = new RectModel();
                RectF whiteRect = new RectF();
                // White rectangles span the full view height, and black rectangles start at the
                // top with height blackKeyHeight.
                whiteRect.set(left, 0, left + keyWidth, viewHeight);
                rectModel.setP(i);
                rectModel.setRect(whiteRect);
                whiteRects.add(rectModel);
                //记录白键个数
                whiteCount = whiteCount + 1;

            } else {
                // Any key whose type is not white, including keyTypeNone, is placed as a black
                // key.
                int keyMusicClassTypePosition = baseKeyModel.getKeyMusicClassTypePosition();
                int left = startMargin;
                // When no white key has been placed yet, the first black key is measured from
                // startMargin instead of from the count of white keys placed so far.
                if (blackCount == 0 && whiteCount == 0) {
                    // A slice may start on a black key. Position 2 (#F) sits after E and F, so it
                    // is moved one white key further right than the others.
                    if (keyMusicClassTypePosition == 2) {
                        left = startMargin + keyWidth + keySpacing + (int) ((keyWidth - blackKeyWidth * whiteRatio));
                    } else {
                        left = startMargin + (int) ((keyWidth - blackKeyWidth * whiteRatio));
                    }
                } else if (keyMusicClassTypePosition == 0) {
                    // The key is anchored to the right edge of the last white key placed; with
                    // keyWidth 40, blackKeyWidth 20 and whiteRatio 0.6, the left edge is 40 - 12 =
                    // 28 px into that white key, so 12 px overlap it and 8 px overlap the next
                    // one.
                    left = startMargin + (whiteCount - 1) * keyWidth + (whiteCount - 1) * keySpacing + (int) ((keyWidth - blackKeyWidth * whiteRatio));
                } else if (keyMusicClassTypePosition == 1) {
                    left = startMargin + (whiteCount - 1) * keyWidth + (whiteCount - 1) * keySpacing + (int) ((keyWidth - blackKeyWidth * rightRatio));
                } else if (keyMusicClassTypePosition == 2) {
                    left = startMargin + (whiteCount - 1) * keyWidth + (whiteCount - 1) * keySpacing + (int) ((keyWidth - blackKeyWidth * whiteRatio));
                } else if (keyMusicClassTypePosition == 3) {
                    left = startMargin + (whiteCount - 1) * keyWidth + (whiteCount - 1) * keySpacing + (int) ((keyWidth - blackKeyWidth * centerRatio));
                } else {
                    left = startMargin + (whiteCount - 1) * keyWidth + (whiteCount - 1) * keySpacing + (int) ((keyWidth - blackKeyWidth * rightRatio));
                }
                //创建矩形对象
                RectModel rectModel = new RectModel();
                RectF blackRect = new RectF();
                // The rectangle keeps index i, so a hit on it maps back to this entry in
                // keyModels.
                blackRect.set(left, 0, left + blackKeyWidth, blackKeyHeight);
                rectModel.setP(i);

                rectModel.setRect(blackRect);
                blackRects.add(rectModel);
                //记录黑键个数
                blackCount = blackCount + 1;

            }
        }
        //先加白键，后加黑键
        for (int i = 0; i < whiteRects.size(); i++) {
            RectModel rectModel = whiteRects.get(i);
            if (rectModel == null) {
                //数据有空的,不能继续了
                Toast.makeText(AppConfig.appContext, "白建有错", Toast.LENGTH_SHORT);
                return;
            }
            addKeyView(rectModel, false, rectModel.getP());

        }
        // Black views are added after all white ones, so a FrameLayout draws them on top, matching
        // the black-first hit order in findKeyAt.
        for (int i = 0; i < blackRects.size(); i++) {
            RectModel rectModel = blackRects.get(i);
            if (rectModel == null) {
                //数据有空的,不能继续了
                Toast.makeText(AppConfig.appContext, "黑键有错", Toast.LENGTH_SHORT);
                return;
            }
            addKeyView(rectModel, true, rectModel.getP());
        }

    }

    private void addKeyView(RectModel rectModel, boolean isBlack, int position) {
        // p is the key's index in keyModels, so it and the position argument are the same value.
        int keyPosition = rectModel.getP();
        KeyModel keyModel = keyModels.get(keyPosition);
        String keyName = keyModel.getKeyName();
        BaseKeyModel baseKeyModel = keyModel.getBaseKeyModel();
        String keyBaseName = baseKeyModel.getKeyBaseName();
        String keyBaseId = baseKeyModel.getKeyBaseId();
        int keyMusicPosition = baseKeyModel.getKeyMusicPosition();
        FrameLayout.LayoutParams params;
        SigleKeyLaout keyLayout = new SigleKeyLaout(context);
        // The tag is the key index that findKeyAt returns, so the touch callbacks can find this
        // view through findViewWithTag.
        keyLayout.setTag(position);
        // Index 39 is C4 in the 94-key numbering built by initKeys.
        if (keyMusicPosition == 39) {
            keyLayout.setMiddleC(true);
        }
        if (isBlack) {
            keyLayout.setTvBackgroundColor(Color.BLACK);
            keyLayout.setTextSize(blackKeyTextSizefloat);
            params = new FrameLayout.LayoutParams(blackKeyWidth, blackKeyHeight);
        } else {
            keyLayout.setTvBackgroundColor(Color.WHITE);
            keyLayout.setTextSize(textSize);
            // A height of -1 is MATCH_PARENT, so white keys fill the container's height, while
            // black keys use their fixed pixel height.
            params = new FrameLayout.LayoutParams(keyWidth, -1);
        }
        params.leftMargin = (int) rectModel.getRect().left;
        keyLayout.setLayoutParams(params);
        keyLayout.setTvGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        keyLayout.setTextColor(Color.RED);
        // The first line is always the key's fixed id, such as "C4"; a nonzero keyNameMode adds
        // the transposed name on a second line.
        if (config.keyNameMode != 0) {
            keyLayout.setText(keyBaseId + "\n" + keyName);
        } else {
            keyLayout.setText(keyBaseId);
        }

        keyLayout.setKeyModel(keyModel);
        keyContainer.addView(keyLayout);
    }


    private String nextKeyName(int startIndex, BaseKeyModel baseKeyModel) {
        // Up to E (pitch class 4) the even classes are white; from F (5) on, the odd classes are
        // white. Each branch reads the current cursor into the white or black name array, sets the
        // key type, and then advances that cursor.
        if (startIndex <= 4) {
            //创建白建字符名字
            if (startIndex % 2 == 0) {
                String nx = whiteKeyNames[whiteIndex];
                if (baseKeyModel != null) {
                    baseKeyModel.setKeyType(keyTypeWhite);
                }
                whiteIndex = whiteIndex + 1;
                return nx;

            } else {

                //创建黑建字符名字
                String nx = null;
                if (useSharp) {

                    if (baseKeyModel != null) {
                        baseKeyModel.setKeyType(keyTypeBlack);
                    }
                    nx = sharpKeyNames[blackIndex];
                } else {

                    if (baseKeyModel != null) {
                        baseKeyModel.setKeyType(keyTypeNone);
                    }
                    nx = flatKeyNames[blackIndex];

                }
                blackIndex = blackIndex + 1;

                return nx;
            }
        } else {
            //创建黑建字符名字
            if (startIndex % 2 == 0) {
                // Even classes from 6 up are #F, #G and #A, at black cursor positions 2 to 4.
                String nx = null;
                if (useSharp) {

                    if (baseKeyModel != null) {
                        baseKeyModel.setKeyType(keyTypeBlack);
                    }
                    nx = sharpKeyNames[blackIndex];
                } else {

                    if (baseKeyModel != null) {
                        baseKeyModel.setKeyType(keyTypeNone);
                    }
                    nx = flatKeyNames[blackIndex];
                }
                blackIndex = blackIndex + 1;
                return nx;
            } else {

                String nx = whiteKeyNames[whiteIndex];
                if (baseKeyModel != null) {
                    baseKeyModel.setKeyType(keyTypeWhite);
                }
                whiteIndex = whiteIndex + 1;
                return nx;


            }
        }

    }


    /**
     * Black rectangles are checked first because they overlap the white ones; a point on a black
     * key would also fall inside a white rectangle.
     */
    private int findKeyAt(float x, float y) {
            int keyPosition=-1;
        //黑键盖在白键上面，所以先判断黑键，没碰到再判断白键
        //先判断点击的安钮是不是是在黑建上
        if (blackRects != null && blackRects.size() > 0) {
            for (int i = 0; i < blackRects.size(); i++) {
                RectModel rectModel =blackRects.get(i);
                if (rectModel == null) {
                    continue;
                }
                RectF rect = rectModel.getRect();
                int position = rectModel.getP();
                if (rect.contains(x, y)) {
                    keyPosition= position;
                    break;
                }
            }
        }
        // White rectangles are searched only when no black rectangle contained the point.
        if(keyPosition==-1){
            //再判断点击的是不是在白建上
            if (whiteRects != null && whiteRects.size() > 0) {
                for (int j = 0; j < whiteRects.size(); j++) {
                    RectModel rectModel =whiteRects.get(j);
                    if (rectModel == null) {
                        continue;
                    }
                    RectF whiteRect =rectModel.getRect();
                    int whiteKeyPosition = rectModel.getP();
                    if (whiteRect.contains(x, y)) {
                        keyPosition= whiteKeyPosition;
                        break;
                    }

                }
            }

        }

        // Returns the key's index in keyModels, or -1 when the point is outside every key, for
        // example below a black key's height in a gap with no white key.
        return keyPosition;
    }


}
