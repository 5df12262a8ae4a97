/*
 * Looks up the views of the current-study row once, at construction, and exposes them as public
 * fields for the outer adapter to fill. The row has a top divider, a title layout and three
 * parallel entries, jiaocai, shiping and yuequ, each with its own layout, cover image and name
 * text.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.views.ItemTitleLayout;
import com.talvalio.R;

/**
 * 当前学习
 *
 */

public class CurStudyHolder extends RecyclerView.ViewHolder {

    public View topDivider;
    public ItemTitleLayout titleLayout;
    /**
     * Declared in matching groups: the layout, cover and name of one entry share a name prefix
     * here and in their view ids, so the three entries are filled the same way.
     */
    public LinearLayout jiaocaiLayout, shipingLayout, yuequLayout;
    public ImageView jiaocaiCover, shipingCover, yuequCover;
    public TextView jiaocaiName, shipingName, yuequName;

    public CurStudyHolder(Context context, View itemView) {
        super(itemView);
        topDivider = itemView.findViewById(R.id.v_top_curstudy);
        titleLayout = itemView.findViewById(R.id.itl_adp_curstudy);
        jiaocaiLayout = itemView.findViewById(R.id.id_jiaocai_curstudy);
        jiaocaiCover = itemView.findViewById(R.id.iv_cover_jiaocai_curstudy);
        jiaocaiName = itemView.findViewById(R.id.tv_name_jiaocai_curstudy);
        shipingLayout = itemView.findViewById(R.id.id_shiping_curstudy);
        shipingCover = itemView.findViewById(R.id.iv_cover_shiping_curstudy);
        shipingName = itemView.findViewById(R.id.tv_name_shiping_curstudy);
        yuequLayout = itemView.findViewById(R.id.id_yuequ_curstudy);
        yuequCover = itemView.findViewById(R.id.iv_cover_yuequ_curstudy);
        yuequName = itemView.findViewById(R.id.tv_name_yuequ_curstudy);
    }
}
