/*
 * Pages through a list of local image files in a ViewPager, one zoomable PhotoView per page on a
 * white background. getView, called from RecyclingPagerAdapter.instantiateItem, builds or reuses a
 * page and starts a Glide load from the file path. destroyItem lets the superclass scrap the page,
 * then releases its image and now and then requests garbage collection. The id from getContainerId
 * and the tag from getTagKey set in getView are how destroyItem finds the image again, and page
 * changes and photo taps are reported to a PageListener.
 */
package lordano.jiupai.com.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlelor.tools.common.ViewRecycler;
import app.display.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrabex.bl.view.photoview.PhotoView;
import com.zalrabex.bl.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicShowAdapter extends RecyclingPagerAdapter {
    private final String logTag = "picShowAdapter";
    private Context context;
    /**
     * Never null: it starts empty and setPaths always stores a fresh list, so getCount can call
     * size() directly.
     */
    private List<String> paths = new ArrayList<>();

    public PicShowAdapter(Context context) {
        this.context = context;
        init();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ItemHolder holder;
        View view;
        // A convertView comes from the recycler's scrap and was built by this method earlier, so
        // its tag is the ItemHolder set below.
        if (convertView == null) {
            holder = new ItemHolder();
            final RelativeLayout lay = new RelativeLayout(context);
            view = lay;
            lay.setId(getContainerId());// 元素索引
            ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lay.setLayoutParams(parentParams);

            PhotoView pic = new PhotoView(context);
            pic.setTag(getTagKey());// 元素索引

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pic.setLayoutParams(lp);
            pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pic.setBackgroundColor(Color.WHITE);

            lay.addView(pic);
            holder.container = lay;
            holder.image = pic;
            // The holder goes on the outer layout while the PhotoView carries the string tag, so
            // findViewWithTag in destroyItem matches only the image.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemHolder) view.getTag();
        }
        loadImage(holder, position);

        return view;
    }

    private void init() {

    }


    private static class ItemHolder {

        PhotoView image;
        RelativeLayout container;
    }

    /**
     * Any exception, including a position past the end of paths, is caught and printed, and then
     * the tap listener below is not set for that page.
     */
    private void loadImage(final ItemHolder holder, final int position) {

        try {
            if (paths != null) {
                String imgPath = paths.get(position);
                Logger.info(logTag, "path=" + imgPath);


                // Failure does nothing here; clearing drops the released bitmap from the view.
                CustomViewTarget<View, Bitmap> target = new CustomViewTarget<View, Bitmap>(holder.image) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (holder.image != null) {
                            holder.image.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // nothing shown on failure
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        if (holder.image != null) {
                            holder.image.setImageDrawable(placeholder);
                        }
                    }
                };
                // Each bind gives the reused PhotoView a new target; Glide tracks requests on the
                // view, so the earlier load for that view is replaced. The memory cache is skipped
                // and only the decoded resource is kept on disk, so showing a page again reads it
                // back from disk.
                Glide.with(context)
                        .asBitmap()
                        .load(new File(imgPath))
                        .apply(new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate())
                        .into(target);
            }


            // Set on every bind, replacing the earlier listener; the lambda returns kotlin.Unit
            // because PhotoView's listener is a Kotlin function type.
            holder.image.setOnPhotoTapListener((view, x, y) -> {
                    Logger.error("msgmsg","xx"+x);
                    if (listener!=null){
                        listener.onTap();
                    }
                    return kotlin.Unit.INSTANCE;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getContainerId() {
        return 1000;
    }

    public String getTagKey() {
        return "mnvp";
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the pager, and null
     * gives an empty list. The refresh goes through RecyclingPagerAdapter, which empties its scrap
     * and makes every page be rebuilt.
     */
    public void setPaths(List<String> paths) {
        List<String> copy = new ArrayList<>();
        if (paths != null) {
            copy.addAll(paths);
        }
        this.paths = copy;
        notifyDataSetChanged();
    }


    /**
     * Time of the last forced GC in destroyItem; it starts at 0, so the first destroyed page
     * always triggers one.
     */
    private long lastClickTime;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The superclass removes the page and puts it in scrap first; the release below then acts
        // on that scrapped page.
        super.destroyItem(container, position, object);
        Logger.error(logTag,"destroyItem p=" + position);
        if (object != null) {
            try {
                if (object instanceof View) {
                    Logger.error(logTag,"destroyItem 1");
                    View oV = (View) object;
                    // findViewById also matches the view itself, so the page layout carrying
                    // getContainerId() is found directly.
                    View containerView = oV.findViewById(getContainerId());
                    if (containerView != null) {
                        if (oV instanceof ViewGroup) {
                            Logger.error(logTag,"destroyItem 2");
                            ViewGroup grp = (ViewGroup) containerView;
                            View taggedView = grp.findViewWithTag(getTagKey());
                            if (taggedView != null) {
                                if (taggedView instanceof ImageView) {
                                    Logger.error(logTag,"destroyItem 3");
                                    ViewRecycler.recycle((ImageView) taggedView);
                                    long now = System.currentTimeMillis();
                                    // At most one forced GC per 3000 ms: after a GC at 0 ms,
                                    // destroys at 1000 ms and 3500 ms lead to just one more GC, at
                                    // 3500 ms.
                                    if ((now - lastClickTime) > 3000) {
                                        lastClickTime = now;
                                        ViewUtils.forceGc();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface PageListener {
        void onTap();

        void onPageChanged(int p);
    }

    private PageListener listener;

    public void setPageListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // currentPosition starts at -1, so the first primary page is always reported; after that
        // onPageChanged fires only when the position differs, not on each repeated call for the
        // same page.
        if (position != currentPosition) {
            currentPosition = position;
            if (this.listener != null) {
                this.listener.onPageChanged(currentPosition);
            }
        }
    }

    private int currentPosition = -1;
}
