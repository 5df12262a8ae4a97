/*
 * Looks up the recommend-for-you row once, at construction, and exposes its views as public
 * fields. The row has five parallel entries, lxqk, spkc, dskt, xxzl and zbjx, each made of a
 * layout, a cover image and a name text, so the outer adapter can fill every entry the same way.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalio.R;

/**
 * 为你推荐
 *
 */

public class RecommendForYouHolder extends RecyclerView.ViewHolder {

    public LinearLayout lxqkLayout, spkcLayout, dsktLayout, xxzlLayout, zbjxLayout;
    public ImageView lxqkCover, spkcCover, dsktCover, xxzlCover, zbjxCover;
    public TextView lxqkName, spkcName, dsktName, xxzlName, zbjxName;

    public RecommendForYouHolder(Context context, View itemView) {
        super(itemView);
        lxqkLayout = itemView.findViewById(R.id.id_lxqk_recommdforyou);
        // Only the lxqk cover id contains "cover"; the other four cover ids do not, so a new entry
        // must use its exact id rather than copying this pattern.
        lxqkCover = itemView.findViewById(R.id.iv_cover_lxqk_recommdforyou);
        lxqkName = itemView.findViewById(R.id.tv_name_lxqk_recommdforyou);
        spkcLayout = itemView.findViewById(R.id.id_spkc_recommdforyou);
        spkcCover = itemView.findViewById(R.id.iv_spkc_recommdforyou);
        spkcName = itemView.findViewById(R.id.tv_name_spkc_recommdforyou);
        dsktLayout = itemView.findViewById(R.id.id_dskt_recommdforyou);
        dsktCover = itemView.findViewById(R.id.iv_dskt_recommdforyou);
        dsktName = itemView.findViewById(R.id.tv_name_dskt_recommdforyou);
        xxzlLayout = itemView.findViewById(R.id.id_xxzl_recommdforyou);
        xxzlCover = itemView.findViewById(R.id.iv_xxzl_recommdforyou);
        xxzlName = itemView.findViewById(R.id.tv_name_xxzl_recommdforyou);
        zbjxLayout = itemView.findViewById(R.id.id_zbjx_recommdforyou);
        zbjxCover = itemView.findViewById(R.id.iv_zbjx_recommdforyou);
        zbjxName = itemView.findViewById(R.id.tv_name_zbjx_recommdforyou);
    }
}
