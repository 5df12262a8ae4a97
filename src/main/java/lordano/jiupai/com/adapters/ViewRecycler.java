/*
 * Keeps scrapped page views per view type in SparseArrays keyed by page position, for
 * RecyclingPagerAdapter to reuse. setViewTypeCount must run first to build the arrays; addScrap
 * stores views, getScrap takes one back preferring the same position, and reclaimViews trims the
 * store. With one view type, scrapHeap is the same array as scrapViews[0].
 */
package lordano.jiupai.com.adapters;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {
    private SparseArray<View> scrapHeap;

    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;

    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];

    /**
     * Keeps at most activeViews.length entries per type, removing from the highest keys down:
     * scrap keyed {2, 5, 7} with length 1 keeps only 2. activeViews is only ever an empty array
     * here, so this removes every entry.
     */
    private void trimScrap() {
        final int activeLength = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < typeCount; i++) {
            SparseArray<View> scrap = scrapViews[i];
            int extras = scrap.size() - activeLength;
            int index = scrap.size() - 1;
            for (int di = 0; di < extras; di++) {
                scrap.remove(scrap.keyAt(index--));
            }
        }
    }

    /**
     * An exact position match wins; otherwise the entry with the highest key is taken. With scrap
     * keyed {1, 4}, asking for 3 returns and removes the view at 4, and empty scrap gives null.
     */
    static View retrieveScrap(SparseArray<View> scrap, int position) {
        int size = scrap.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrap.keyAt(i);
                View view = scrap.get(fromPosition);
                if (fromPosition == position) {
                    scrap.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View r = scrap.valueAt(index);
            scrap.remove(scrap.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    void addScrap(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            // Keyed by position, so a second view scrapped for the same position replaces the
            // first.
            scrapHeap.put(position, scrap);
        } else {
            scrapViews[viewType].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The accessibility delegate is cleared so a reused view carries none from its
            // previous use.
            scrap.setAccessibilityDelegate(null);
        }
    }

    View getScrap(int position, int viewType) {
        //See if we have a scrapped view to use.
        if (viewTypeCount == 1) {
            return retrieveScrap(scrapHeap, position);
        } else if (viewType >= 0 && viewType < scrapViews.length) {
            return retrieveScrap(scrapViews[viewType], position);
        } else {
            return null;
        }
    }

    /**
     * Walks the active views from last to first, emptying each slot (type -1) and scrapping its
     * view under the slot index when shouldRecycle allows, then trims the scrap to the active
     * count.
     */
    void reclaimViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;

        final int viewTypeCount = this.viewTypeCount;
        final boolean multipleScraps = viewTypeCount > 1;
        SparseArray<View> scrapViews = scrapHeap;

        final int count = activeViews.length;
        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (shouldRecycle(whichScrap)) {
                    if (multipleScraps) {
                        scrapViews = this.scrapViews[whichScrap];
                    }
                    scrapViews.put(i, victim);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        trimScrap();
    }

    /**
     * Rebuilds every scrap array, so any views scrapped before are dropped.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        scrapHeap = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    protected boolean shouldRecycle(int viewType) {
        return viewType >= 0;
    }
}
