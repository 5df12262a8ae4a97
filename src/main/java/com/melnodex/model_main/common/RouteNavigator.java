/*
 * Static helpers, each building an ARouter request for one fixed route path. Each helper attaches
 * the caller's arguments as named extras and starts navigation at once, with no result or callback
 * returned.
 */
package com.melnodex.model_main.common;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 常用路由跳转
 */
public class RouteNavigator {

    /**
     * 学生端——>班级群体验、兴趣小组
     */
    public static void openClassClubMsg(String classId) {
        ARouter.getInstance()
                .build("/stu/ClassClubMsg")
                .withString("ClassId", classId)
                .navigation();
    }

    /**
     * 打开群组聊天模块
     */
    public static void openMsgGroup(String imGroupId,
                                    int imGroupType,
                                    int userStatus) {
        // Search key, local message id and local message time are always sent, as empty strings
        // and 0L. The receiving screen therefore gets these keys even when the caller has no value
        // for them.
        ARouter.getInstance()
                .build("/msg/MsgGroupAct")
                .withString("imGroupId", imGroupId)
                .withInt("imGroupType", imGroupType)
                .withString("searchKey", "")
                .withString("localMsgID", "")
                .withLong("localMsgTime", 0L)
                .withInt("userStatus", userStatus)
                .navigation();
    }

    /**
     * 打开班级数据界面模块
     */
    public static void openSchoolClassData(String schoolId, String userId) {
        // Extras are looked up by exact key, so the spellings schoolID and userID must match what
        // the target screen reads.
        ARouter.getInstance()
                .build("/stu/STchClassDataAct")
                .withString("schoolID", schoolId)
                .withString("userID", userId).navigation();
    }
}
