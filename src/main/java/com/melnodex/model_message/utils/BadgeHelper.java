/*
 * Sets a badge image on a view from the user type and the prefix of a sender id. User type 1
 * always gets a transparent image, whatever the id. Otherwise the class, school and mech prefixes
 * are tested in that order, and the first match wins.
 */
package com.melnodex.model_message.utils;

import com.valtarex.R;
import com.valtarex.views.BaseImageView;
import com.melnodex.model_message.constants.MsgConstants;
import com.zalrabex.bl.utils.CommonUtils;

public class BadgeHelper {

    public static void setBadge(BaseImageView imageView, String idFrom, int userType) {
        if (userType == 1) {
            imageView.setImageResource(R.color.color_transparent);
        } else if (CommonUtils.isPrefixMatch(MsgConstants.Companion.getClassPrefix(),idFrom)) {
            imageView.setImageResource(R.drawable.class_jiaobiao_ban);
        } else if (CommonUtils.isPrefixMatch(MsgConstants.Companion.getSchoolPrefix(),idFrom)) {
            imageView.setImageResource(R.drawable.class_jiaobiao_shi);
        } else if (CommonUtils.isPrefixMatch(MsgConstants.Companion.getMechPrefix(),idFrom)) {
            // A mech prefix and an unmatched id both end with the same transparent image.
            imageView.setImageResource(R.color.color_transparent);

        } else {
            imageView.setImageResource(R.color.color_transparent);
        }

    }

}
