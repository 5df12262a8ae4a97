package lordano.jiupai.com.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The picture pager of the music-book screens (MusicBookHWActivity, MusicBookActivity): a ViewPager built in code
 * or inflated from tvact_musicbook. Written from its callers, which use only ViewPager's own members.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
