/*
 * Builds a metronome settings panel from an inflated layout with three wheels: subdivision
 * (triplet, quarter, eighth or sixteenth), tempo from 30 to 299, and beats per bar from 0 to 12.
 * Choosing an item on any wheel, or pressing start, runs updateMetronome. That method reads the
 * chosen texts back through the adapters, turns them into numbers and hands them to the shared
 * AudioPlayer. Start and pause swap which button shows through setSelect and start or stop that
 * player, while start and close also report "jpq" to the registered FollowTimeCallback. The view
 * must be created with an Activity context, because initView casts it to read the screen size.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.callback.MessageCallback;
import app.display.ScreenUtils;
import app.display.ViewUtils;
import com.library_picker_view.picker.adapter.ArrayWheelAdapter;
import com.library_picker_view.wheelview.view.WheelView;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.ArrayList;

public class FollowTimePractiseJiePaiQiControl extends LinearLayout {
    /**
     * Wheel for beats per bar; its items are jiePaiItems, so index i shows the number i.
     */
    private WheelView jiePaiWheel;// 节拍
    /**
     * Wheel for the subdivision; its four labels map index by index onto jieZouValues (12, 4, 8,
     * 16).
     */
    private WheelView jieZouWheel;// 节奏
    /**
     * Wheel for tempo; item i shows 30 + i, so index 50 reads "80".
     */
    private WheelView paiSuWheel;// 排速
    private Context context;
    /**
     * Start and pause are shown one at a time by setSelect; close hides the whole panel.
     */
    private ImageView closeButton, startButton, pauseButton;
    //进排器参数性能和默认值
    //节奏[三连音,四分,八分,十六分]--[12,4,8,16]
    private int[] jieZouValues = new int[4];
    //排速
    private int[] paiSuValues = new int[270];
    //节拍
    private int[] jiePaiValues = new int[13];

    /**
     * Receives message 10001 each time start is pressed.
     */
    private MessageCallback commonMotionListener;
    private boolean isMeter;

    /**
     * true puts the panel in its stopped look (start shown, pause gone), and false in its playing
     * look (pause shown); start and pause clicks call this with opposite values.
     */
    public void setSelect(boolean isStart) {
        if (isStart) {
            startButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        } else {
            startButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives "jpq" from start, close and notifyStop; when it is null those reports are skipped.
     */
    private FollowTimeCallback controlListener;
    // 排的速度
    private LinearLayout paiSuRow;
    private TextView paiSuLabel;

    // 排的速度适配器
    TextWheelAdapter paiSuAdapter;

    // 节拍数
    private LinearLayout jiePaiRow;
    private TextView jiePaiLabel;
    TextWheelAdapter jiePaiAdapter;

    // 节奏数
    private LinearLayout jieZouRow;
    private TextView jieZouLabel;
    TextWheelAdapter jieZouAdapter;

    int defaultBeat = 12;
    int defaultUnit = 8;

    // 排速数据列表
    private ArrayList<String> paiSuItems = new ArrayList<String>();

    // 节拍数据名称
    private ArrayList<String> jiePaiItems = new ArrayList<String>();

    // 节奏数据名称
    private ArrayList<String> jieZouItems = new ArrayList<String>();
    //控制器的内容布局
    private LinearLayout container;

    /**
     * Clears the lists first so a repeated call does not append a second copy. The adapters hold
     * these same list objects, so this must run before they are built. jieZouItems and
     * jieZouValues are filled at matching positions; updateMetronome depends on this to map a
     * label back to its number.
     */
    private void loadItems() {
        jieZouItems.clear();
        paiSuItems.clear();
        jiePaiItems.clear();
        for (int i = 0; i < jieZouValues.length; i++) {
            if (i == 0) {
                jieZouItems.add("三连音");
                jieZouValues[i] = 12;
            } else if (i == 1) {
                jieZouItems.add("四分");
                jieZouValues[i] = 4;
            } else if (i == 2) {
                jieZouItems.add("八分");
                jieZouValues[i] = 8;
            } else if (i == 3) {
                jieZouItems.add("十六分");
                jieZouValues[i] = 16;
            }
        }
        for (int i = 0; i < paiSuValues.length; i++) {
            int num = 30 + i;
            paiSuValues[0] = num;
            paiSuItems.add("" + num);
        }
        for (int i = 0; i < jiePaiValues.length; i++) {
            int num = 0 + i;
            jiePaiValues[0] = num;
            jiePaiItems.add("" + num);
        }
    }


    /**
     * Linear search using CommonUtils.isEqualOrBothEmpty, returning the first matching position.
     * Both no match and an empty list give 0, so unknown text falls back to the first entry:
     * triplet (12) when searching jieZouItems.
     */
    private int findIndex(String result, ArrayList<String> listValue) {
        int index = 0;
        for (String item : listValue) {
            if (CommonUtils.isEqualOrBothEmpty(result, item)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    private int screenWidth;
    private int screenHeight;

    /**
     * Order matters here: views are looked up, loadItems fills the lists, and only then are the
     * adapters created on those lists and the wheels set to default indexes. The cast of context
     * to Activity throws ClassCastException for any other context.
     */
    private void initView(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth((Activity) this.context);
        screenHeight = ScreenUtils.getScreenHeight((Activity) this.context);
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.tvlayout_jiepaiqi_control, this, true);
        View bg = view.findViewById(R.id.v_bg);
        container = view.findViewById(R.id.ll_jiepaiqi);
        jieZouWheel = view.findViewById(R.id.wheelv_jiezou);
        paiSuWheel = view.findViewById(R.id.wheelv_paisu);
        jiePaiWheel = view.findViewById(R.id.wheelv_jiepai);
        closeButton = (ImageView) view.findViewById(R.id.iv_control_close);
        startButton = view.findViewById(R.id.tv_jiepaiqi_start);
        pauseButton = view.findViewById(R.id.tv_jiepaiqi_pause);
        startButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        loadItems();
        jieZouAdapter = new TextWheelAdapter(context, jieZouItems);
        jieZouWheel.setAdapter(jieZouAdapter);
        // Index 1 is the quarter-note label, value 4.
        jieZouWheel.setCurrentItem(1);// 设置默认选中项
        // A chosen item reconfigures the metronome; the wheel colours its chosen row itself.
        jieZouWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int current) {
                updateMetronome();
            }
        });
        // Index 50 selects "80", so the default tempo is 80.
        paiSuAdapter = new TextWheelAdapter(context, paiSuItems, 50, defaultBeat, defaultUnit);
        paiSuWheel.setAdapter(paiSuAdapter);
        paiSuWheel.setCurrentItem(50);
        paiSuWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int current) {
                updateMetronome();
            }
        });

        // 节拍数
        jiePaiAdapter = new TextWheelAdapter(context, jiePaiItems, 4, defaultBeat, defaultUnit);
        jiePaiWheel.setAdapter(jiePaiAdapter);
        // Index 4 selects "4" beats per bar.
        jiePaiWheel.setCurrentItem(4);// 设置默认选中项
        jiePaiWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int current) {
                updateMetronome();
            }
        });
        // 选中项高亮，其余项默认颜色
        for (WheelView wheel : new WheelView[]{jieZouWheel, paiSuWheel, jiePaiWheel}) {
            // Applied to all three wheels: the selected row is drawn in blue_4a_color and the
            // others in black_63.
            wheel.setTextColorCenter(context.getResources().getColor(R.color.blue_4a_color));
            wheel.setTextColorOut(context.getResources().getColor(R.color.black_63));
        }
        // Switches to the playing look, then pushes the current wheel values before play() so the
        // player starts with the chosen settings. Both listeners are notified and the panel hides.
        // Because the panel is still visible when hideControl runs its notifyStop, "jpq" is
        // reported a second time.
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(false);
                updateMetronome();
                AudioPlayer.getInstance().play("");
                if (controlListener != null) {
                    controlListener.onPathChanged("jpq");
                }
                if (commonMotionListener != null) {
                    commonMotionListener.onMessage(10001, "", null);
                }
                hideControl();
            }
        });
        // Returns to the stopped look and stops the player. No listener is notified here.
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(true);
                AudioPlayer.getInstance().stop();
                if (controlListener != null) {
                }

            }
        });
        // Hides the panel and reports "jpq" without stopping the player, so a running metronome
        // keeps sounding.
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);
                if (controlListener != null) {
                    controlListener.onPathChanged("jpq");
                }
            }

        });
        jieZouRow=(LinearLayout)view.findViewById(R.id.ll_c_jiezou);
        jieZouLabel=(TextView)view.findViewById(R.id.tv_c_jiezou);
        paiSuRow=(LinearLayout)view.findViewById(R.id.ll_c_paisu);
        paiSuLabel=(TextView)view.findViewById(R.id.tv_c_paisu);
        jiePaiRow=(LinearLayout)view.findViewById(R.id.ll_c_jiepai);
        jiePaiLabel=(TextView)view.findViewById(R.id.tv_c_jiepai);

        // Sizes, margins, paddings and text sizes below are computed from screenWidth and
        // screenHeight by the ViewUtils scaling helpers, so the panel scales with the display.
        ViewUtils.setRelativeBottomRightMargins(bg, (int)ViewUtils.scaleHeight1280(252, screenWidth),(int)ViewUtils.scaleWidth720(190, screenHeight),10000,10000);
        ViewUtils.setRelativeSize(container,(int)ViewUtils.scaleHeight1280(252, screenWidth),(int)ViewUtils.scaleWidth720(190, screenHeight));
        ViewUtils.setScaledPadding(container,16, 10, 16, 10,screenWidth,screenHeight);
        ViewUtils.setLinearLayoutMargins(jieZouRow,(int)ViewUtils.scaleHeight1280(66, screenWidth),-1,10000,10000);
        ViewUtils.setLinearLayoutMargins(jieZouLabel,-1,(int)ViewUtils.scaleWidth720(20, screenHeight),10000,10000);
        jieZouLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)ViewUtils.scaleWidth720(14, screenHeight));
        ViewUtils.setLinearLayoutMargins(paiSuRow,(int)ViewUtils.scaleHeight1280(66, screenWidth),-1,10000,10000);
        ViewUtils.setLinearLayoutMargins(paiSuLabel,-1,(int)ViewUtils.scaleWidth720(20, screenHeight),10000,10000);
        paiSuLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)ViewUtils.scaleWidth720(14, screenHeight));
        ViewUtils.setLinearLayoutMargins(jiePaiRow,(int)ViewUtils.scaleHeight1280(66, screenWidth),-1,10000,10000);
        ViewUtils.setLinearLayoutMargins(jiePaiLabel,-1,(int)ViewUtils.scaleWidth720(20, screenHeight),10000,10000);
        jiePaiLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)ViewUtils.scaleWidth720(14, screenHeight));
        ViewUtils.setRelativeSize(startButton,(int)ViewUtils.scaleHeight1280(53, screenWidth),(int)ViewUtils.scaleWidth720(53, screenHeight));
        ViewUtils.setRelativeSize(pauseButton,(int)ViewUtils.scaleHeight1280(53, screenWidth),(int)ViewUtils.scaleWidth720(53, screenHeight));
        ViewUtils.setRelativeSize(closeButton,(int)ViewUtils.scaleHeight1280(22, screenWidth),(int)ViewUtils.scaleWidth720(22, screenHeight));
        CommonUtils.setRelativeMargins(closeButton,10000,(int)ViewUtils.scaleWidth720(8, screenHeight),(int)ViewUtils.scaleHeight1280(30, screenWidth),10000);
        closeButton.setPadding((int)ViewUtils.scaleWidth720(5, screenHeight),(int)ViewUtils.scaleWidth720(5, screenHeight),(int)ViewUtils.scaleWidth720(5, screenHeight),(int)ViewUtils.scaleWidth720(5, screenHeight));
    }

    public FollowTimePractiseJiePaiQiControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowTimePractiseJiePaiQiControl(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Detaches the player's listener before stopping, so the stop is not delivered to a listener
     * that was set earlier.
     */
    public void resetSound(){
        AudioPlayer.getInstance().setListener(null);
        AudioPlayer.getInstance().stop();
    }


    /**
     * Puts the buttons back in the stopped look and silences the metronome, without hiding the
     * panel.
     */
    public void startPractice() {
        setSelect(true);
        AudioPlayer.getInstance().stop();
    }

    /**
     * Reports only while the panel is visible, so calling it on a hidden panel does nothing.
     */
    public void notifyStop() {
        if (getVisibility() == View.VISIBLE) {
            if (controlListener != null) {
                controlListener.onPathChanged("jpq");
            }
        }
    }

    /**
     * Reads each wheel's current index and gets its text through the adapter's e(). The
     * subdivision text is mapped back to its value with findIndex, and the tempo and beat texts
     * are parsed with CommonUtils.parseIntSafe.
     */
    public void updateMetronome() {

        int current = this.jieZouWheel.getCurrentItem();
        String showText = this.jieZouAdapter.e(current).toString();
        //节奏(bpu)
        int bpu_ = jieZouValues[findIndex(showText, jieZouItems)];
        int paiS_index = paiSuWheel.getCurrentItem();
        //排速(bpm)
        int bpm_ = CommonUtils.parseIntSafe(paiSuAdapter.e(paiS_index).toString());
        int jiePai_index = jiePaiWheel.getCurrentItem();
        //节拍(beat)小节的拍子数
        int bpb_ = CommonUtils.parseIntSafe(jiePaiAdapter.e(jiePai_index).toString());
        int bpb = bpb_;
        // 按节奏细分倍数放大拍子数
        if (bpu_ / 4 > 0) {
            bpb = bpb_ * (bpu_ / 4);
        }
        AudioPlayer.getInstance().configureBeat(bpb, bpu_, bpm_);
    }


    /**
     * notifyStop must come before hiding, because it reports only while the panel is visible; in
     * the reverse order the callback would never fire.
     */
    public void hideControl() {
        notifyStop();
        setVisibility(View.GONE);
    }

    public void setCommonMotionListener(MessageCallback listener) {
        this.commonMotionListener = listener;
    }

    public void setFollowTimePractiseControlListener(FollowTimeCallback followTimeCallback) {
        this.controlListener = followTimeCallback;
    }

    /**
     * Whether the piece uses the system metronome (is_meter), as the practice layout reads it
     * from the piece's details.
     */
    public void setIsMeter(boolean isMeter) {
        this.isMeter = isMeter;
    }

    /**
     * 默认的滚轮适配器类
     */
    private class TextWheelAdapter extends ArrayWheelAdapter<String> {
        // 滚轮显示的文字内容
        ArrayList<String> items;

        /**
         * Constructor
         */
        protected TextWheelAdapter(Context context, ArrayList<String> items) {
            super(items);
            this.items = items;
        }

        /**
         * Constructor
         */
        protected TextWheelAdapter(Context context, ArrayList<String> items, int curVal, int defaultBeat, int defaultUnit) {
            super(items);
            this.items = items;
        }

        /**
         * Callback for showing items list
         *
         * @param index the item index
         * @return the item text
         */
        protected CharSequence e(int index) {

            String result = "";
            result = items.get(index);
            return "" + result;
        }

    }
}
