/*
 * A VideoView that ignores the video's aspect ratio when measuring: after the normal pass it
 * replaces the result with the size the parent offers, so the picture fills that area.
 */
package lordano.jiupai.com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MVideoView extends VideoView {

	public MVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST, and 0 for
		// UNSPECIFIED.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	public MVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
