/*
 * RelativeLayout that inflates R.layout.tvtestlayout into itself in both constructors and keeps
 * that layout's tv_test TextView.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TestLayout extends RelativeLayout {
    private TextView textView;

    public TestLayout(Context context) {
        super(context);
        inflateView(context);
    }

    public void inflateView(Context context) {
        // With attachToRoot true, inflate returns this layout, so findViewById searches the newly
        // attached children.
        textView = (TextView) LayoutInflater.from(context).inflate(R.layout.tvtestlayout,this,true).findViewById(R.id.tv_test);
    }

    public TestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }
}
