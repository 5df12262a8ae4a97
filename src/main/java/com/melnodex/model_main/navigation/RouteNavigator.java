/*
 * Static helpers, each of which builds an ARouter request for a fixed route path, attaches that
 * page's extras by key, and starts navigation at once.
 */
package com.melnodex.model_main.navigation;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouteNavigator {
    /**
     * 打开消息群组
     */
    public static void openMsgGroup(String groupId, int groupType){
        // searchKey and localMsgID are always empty and localMsgTime is 0, so only groupId and
        // groupType differ between calls.
        ARouter.getInstance().build("/msg/MsgGroupAct")
                .withString("imGroupId", groupId)
                .withInt("imGroupType", groupType)
                .withString("searchKey", "")
                .withString("localMsgID", "")
                .withLong("localMsgTime", 0L)
                .navigation();
    }

    /**
     * 打开班级数据页面
     */
    public static void openClassData(String schoolID, String userID) {
        ARouter.getInstance().build("/stu/STchClassDataAct")
                .withString("schoolID", schoolID)
                .withString("userID", userID)
                .navigation();
    }

    /**
     * 打开班级俱乐部消息页面
     */
    public static void openClassClub(String groupId) {
        // The id is sent with withSerializable, not withString, under the key imGroupId.
        ARouter.getInstance().build("/stu/ClassClubMsg")
                .withSerializable("imGroupId", groupId)
                .navigation();
    }

}
