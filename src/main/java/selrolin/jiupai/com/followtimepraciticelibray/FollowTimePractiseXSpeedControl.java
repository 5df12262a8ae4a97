/*
 * Shows a wheel picker of playback speeds from 0.5 to 1.8 in steps of 0.1, inflated from a layout
 * into this RelativeLayout. Each wheel selection reports the float speed through onProgress.
 * Confirming or dismissing hides the control and reports onPathChanged("speed"). The wheel starts
 * on 1.0.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.display.ScreenUtils;
import app.display.ViewUtils;
import com.library_picker_view.picker.adapter.ArrayWheelAdapter;
import com.library_picker_view.wheelview.view.WheelView;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 倍速选择控件
 */
public class FollowTimePractiseXSpeedControl extends RelativeLayout {
    private Context context;

    private FollowTimeCallback listener;

    private int screenWidth ,screenHeight;

    /**
     * Labels shown on the wheel, built from speedValue in the same order, so a wheel index maps
     * straight back to a speed.
     */
    private ArrayList<String> spdList=new ArrayList<>();
    /**
     * Index 5 is 1.0f, the item selected at start.
     */
    private float[] speedValue={0.5f,0.6f,0.7f,0.8f,0.9f,1.0f,1.1f,1.2f,1.3f,1.4f,1.5f,1.6f,1.7f,1.8f};
    private ImageView okButton;
    public WheelView wheelView;




    /**
     * The context must be an Activity, as it is cast to one for the screen size. Inflates the
     * layout with this view as parent, wires the OK button and the wheel, then sizes and places
     * them from the screen dimensions.
     */
    public void init(Context context) {

        this.context=context;

        final Activity activity = (Activity) context;
        screenWidth= ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);

        LayoutInflater inflater=LayoutInflater.from(context);

        //xml定义的布局文件

        View view=inflater.inflate(R.layout.tvlayout_speed_control,this,true);
        View contLayout= view.findViewById(R.id.v_bg);
        okButton= (ImageView) view.findViewById(R.id.iv_control_ok);

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK hides the control before notifying, so the listener sees it already gone.
                setVisibility(View.GONE);
                if (listener!=null)
                listener.onPathChanged("speed");
            }
        });
        spdList.clear();
        int length = speedValue.length;
        for(int index = 0;index<length;index++){
            // Float concatenation gives labels such as x0.5 and x1.0.
            spdList.add("x"+speedValue[index]);
        }

        wheelView= (WheelView) view.findViewById(R.id.options1);
        wheelView.setTextSizePx((int) ViewUtils.scaleWidth720(18F,screenHeight));
        wheelView.setAdapter(new ArrayWheelAdapter<>(spdList));
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // index comes from the wheel over spdList, which is as long as speedValue; index
                // 7, for example, reports 1.2f.
                if (listener!=null)
                listener.onProgress(speedValue[index]);
            }
        });

        // Starts on x1.0.
        wheelView.setCurrentItem(5);
        ViewUtils.setRelativeBottomRightMargins(contLayout, (int) ViewUtils.scaleHeight1280(160F,screenWidth),(int) ViewUtils.scaleWidth720(120F,screenHeight) , 10000, 10000);

        ViewUtils.setRelativeBottomRightMargins(wheelView, (int) ViewUtils.scaleHeight1280(160F,screenWidth),(int) ViewUtils.scaleWidth720(120F,screenHeight) , 10000, 10000);
        CommonUtils.setRelativeMargins(wheelView, (int) ViewUtils.scaleHeight1280(26F,screenWidth),10000,(int) ViewUtils.scaleHeight1280(53F,screenWidth),10000);

        ViewUtils.setRelativeBottomRightMargins(okButton, (int) ViewUtils.scaleHeight1280(53F,screenWidth),(int) ViewUtils.scaleWidth720(53F,screenHeight) , 10000, 10000);

    }


    public FollowTimePractiseXSpeedControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context);
    }

    public FollowTimePractiseXSpeedControl(Context context) {
        super(context);

        init(context);


    }


    public void setFollowTimePractiseControlListener(FollowTimeCallback followTimePractiseControlListene) {
        listener = followTimePractiseControlListene;
    }

    /**
     * Notifies before hiding because notifySpeedSelected fires only while the control is visible;
     * hiding first would skip the callback.
     */
    public void dismiss() {
        notifySpeedSelected();
        setVisibility(View.GONE);

    }

    /**
     * Reports onPathChanged("speed") only when the control is visible and a listener is set, and
     * otherwise does nothing.
     */
    public void notifySpeedSelected() {

        int visibility = getVisibility();
        if(visibility==View.VISIBLE){
            if(listener != null) {
                listener.onPathChanged("speed");
            }
        }

    }
}
