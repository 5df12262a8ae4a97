/*
 * Passes a share request from intent extras to WeChatShareUtil or QQShareUtil and then closes.
 * onCreate locks portrait, reads the extras, appends ApiUrlBuilder's common query string to
 * shareUrl, and dispatches on shareType.
 */
package com.talvalio.activity_common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.R;
import com.valtarex.api.ApiUrlBuilder;
import com.valtarex.utils.QQShareUtil;
import com.valtarex.utils.WeChatShareUtil;

public class ToShareActivity extends Activity {
    private String shareType, shareUrl, photo, title,shareStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 一直竖屏，禁止翻转
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_share);
        Intent intent = getIntent();
        shareType = intent.getStringExtra("shareType");
        shareUrl = intent.getStringExtra("shareUrl");
        photo = intent.getStringExtra("photo");
        title = intent.getStringExtra("title");
        shareStr = intent.getStringExtra("shareStr");

        LogUtil.log("TAG",photo+"---"+shareStr);

        // shareUrl must be present, since contains is called on it. The join character depends on
        // an existing query: page?id=1 becomes page?id=1& followed by the common string, while
        // page becomes page? followed by it.
        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&" + ApiUrlBuilder.InstanceHolder.getGetInstance().buildCommonQueryString();
        } else {
            shareUrl = shareUrl + "?" + ApiUrlBuilder.InstanceHolder.getGetInstance().buildCommonQueryString();
        }
        // Six types are matched, and each calls one share method and then finishes. A type that
        // matches none of them leaves the activity open on its layout.
        if (ClickUtil.equalsText(shareType, "share_pengyouquan")) {
            WeChatShareUtil.Companion.getInstance().shareWeb(this, title, shareUrl, photo);
            finish();
        } else if (ClickUtil.equalsText(shareType, "share_pengyouquan_photo")) {
            LogUtil.log("TAG","ToShareActivity share_pengyouquan_photo");
            WeChatShareUtil.Companion.getInstance().shareImageToTimeline(this, photo);
            finish();
        } else if (ClickUtil.equalsText(shareType, "share_weixin")) {
            // The _photo types pass only photo. The other types pass title, shareUrl and photo,
            // and the weixin and qq web types also pass shareStr.
            WeChatShareUtil.Companion.getInstance().shareWebWithSummary(this, title, shareStr, shareUrl, photo);
            finish();
        } else if (ClickUtil.equalsText(shareType, "share_weixin_photo")) {
            LogUtil.log("TAG","ToShareActivity share_weixin_photo");
            WeChatShareUtil.Companion.getInstance().shareImage(this, photo);
            finish();
        } else if (ClickUtil.equalsText(shareType, "share_qq")) {
            QQShareUtil.Companion.getInstance().shareWebToQQ(this, title, shareStr, shareUrl, photo);
            finish();
        } else if (ClickUtil.equalsText(shareType, "share_qq_photo")) {
            QQShareUtil.Companion.getInstance().sharePhotoToQQ(this, photo);
            finish();
        }
    }
}
