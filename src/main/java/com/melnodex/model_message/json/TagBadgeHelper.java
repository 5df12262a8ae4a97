/*
 * Picks a corner badge image for a view from a tag string and a status code, clearing it to a
 * transparent colour when nothing applies.
 */
package com.melnodex.model_message.json;

import com.valtarex.R;
import com.valtarex.views.BaseImageView;
import com.melnodex.model_message.constants.MsgTypes;
import com.zalrabex.billing.utils.CommonUtils;

/**
 * 解析标签并显示图标。
 */
public class TagBadgeHelper {

    /**
     * 根据标签设置图标显示。
     */
    public static void setTagBadge(BaseImageView badge, String tag, int status) {
        // Status 1 overrides the tag: the badge is cleared whatever the tag says.
        if (status == 1) {
            badge.setImageResource(R.color.color_transparent);
        } else {
            // Tested in this order and the first match wins; a hidden-tag match and no match at
            // all both clear the badge.
            if (CommonUtils.startsWithSafe(MsgTypes.keyTable.getBanTag(), tag)) {
                badge.setImageResource(R.drawable.class_jiaobiao_ban);
            } else if (CommonUtils.startsWithSafe(MsgTypes.keyTable.getShiTag(), tag)) {
                badge.setImageResource(R.drawable.class_jiaobiao_shi);
            } else if (CommonUtils.startsWithSafe(MsgTypes.keyTable.getHiddenTag(), tag)) {
                badge.setImageResource(R.color.color_transparent);
            } else {
                badge.setImageResource(R.color.color_transparent);
            }
        }
    }
}
