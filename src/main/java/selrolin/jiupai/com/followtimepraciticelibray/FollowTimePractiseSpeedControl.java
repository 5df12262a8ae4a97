/*
 * Shows a speed picker overlay that fills a wheel with one label per entry of speedValues and
 * places the background, wheel and OK button using sizes derived from the screen dimensions.
 * Picking a wheel item sends the matching float speed through the listener's onProgress. Tapping
 * OK hides the control and calls onPathChanged("speed"). Both callbacks need a listener set
 * through setFollowTimePractiseControlListener; selections made before that are dropped.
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

public class FollowTimePractiseSpeedControl extends RelativeLayout {

	public WheelView speedWheel;
	private ImageView okButton;
	private ArrayList<String> speedLabels = new ArrayList<String>();
	/**
	 * Parallel to speedLabels by index: wheel item i reports speedValues[i], so item 0 gives 0.8
	 * and item 1 gives 1.0.
	 */
	private float[] speedValues={0.8f,1.0f};
	private FollowTimeCallback listener;
	private int screenHeight;
	private int screenWidth;
	private Context context;

	public FollowTimePractiseSpeedControl(Context context) {
		super(context);
		initView(context);
	}

	public FollowTimePractiseSpeedControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * Casts the context to Activity to read screen size, so the view must be created with an
	 * Activity context or the cast throws ClassCastException.
	 */
	public void initView(Context context) {
		this.context=context;
		this.screenWidth =ScreenUtils.getScreenWidth((Activity)context);
		this.screenHeight =ScreenUtils.getScreenHeight((Activity)context);
		View view = LayoutInflater.from(context).inflate(R.layout.tvlayout_speed_control, this, true);
		View v_bg = view.findViewById(R.id.v_bg);
		okButton = (ImageView) view.findViewById(R.id.iv_control_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(GONE);
				if(listener!=null){
					listener.onPathChanged("speed");
				}
			}
		});

		// Clearing first keeps a repeated initView from duplicating labels. Index 0 gets the first
		// label and every later index the second, so the list length always equals
		// speedValues.length.
		speedLabels.clear();
		for(int i=0;i<speedValues.length;i++){
			if(i==0){
				speedLabels.add("慢速");
			}else{
				speedLabels.add("正常");
			}
		}
		speedWheel= (WheelView) view.findViewById(R.id.options1);
		speedWheel.setTextSizePx((int) ViewUtils.scaleWidth720(18, screenHeight));
		speedWheel.setAdapter(new ArrayWheelAdapter<String>(speedLabels));
		speedWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				if(listener!=null){
					// The index stays in bounds because the adapter was built from speedLabels,
					// which has the same length as speedValues.
					listener.onProgress(speedValues[index]);
				}
			}
		});
		//初始化速度为1
		speedWheel.setCurrentItem(1);

		ViewUtils.setRelativeBottomRightMargins(v_bg, (int) ViewUtils.scaleHeight1280(160, screenWidth), (int) ViewUtils.scaleWidth720(120, screenHeight), 10000, 10000);
		ViewUtils.setRelativeBottomRightMargins(speedWheel, (int) ViewUtils.scaleHeight1280(160, screenWidth), (int) ViewUtils.scaleWidth720(120, screenHeight), 10000, 10000);
		CommonUtils.setRelativeMargins(speedWheel, (int)ViewUtils.scaleHeight1280(26,screenWidth),10000,(int)ViewUtils.scaleHeight1280(53,screenWidth),10000);

		ViewUtils.setRelativeBottomRightMargins(okButton, (int) ViewUtils.scaleHeight1280(53, screenWidth), (int) ViewUtils.scaleWidth720(53, screenHeight), 10000, 10000);
	}
	public void setFollowTimePractiseControlListener(FollowTimeCallback listener) {
		this.listener = listener;
	}

}
