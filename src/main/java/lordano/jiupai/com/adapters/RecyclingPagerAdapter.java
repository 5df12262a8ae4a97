/*
 * Base PagerAdapter that reuses page views: pages removed by destroyItem go into a ViewRecycler
 * keyed by position and view type, and instantiateItem hands a scrapped view back to the
 * subclass's getView as convertView. Each page view is its own key object, and getItemPosition
 * returns POSITION_NONE so notifyDataSetChanged rebuilds every page.
 */
package lordano.jiupai.com.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    /**
     * getViewTypeCount is called from this constructor, before subclass fields are set, so an
     * override must return its count without relying on subclass state.
     */
    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        recycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        int viewType = getItemViewType(position);
        // Types reported as ITEM_VIEW_TYPE_IGNORE are dropped instead of scrapped, and
        // instantiateItem likewise builds them fresh.
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycler.addScrap(view, position, viewType);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.reclaimViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View recycledView = null;
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycledView = recycler.getScrap(position, viewType);
        }
        View view = getView(position, recycledView, container);
        container.addView(view);
        return view;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }
}
