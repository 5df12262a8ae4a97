/*
 * Holds shared constants for the main page in a companion object. It pairs numeric ids with string
 * keys for the menu categories and for the second-level tabs of two of them, and defines event
 * names and codes. All members are vars, so each one is mutable global state. Only initialized and
 * the event members are public; the ids and keys are private and can only be read inside this
 * class.
 */
package com.melnodex.model_main.constant

/**
 * 主页之常量配置
 */
class MainConstants {
    companion object {
        /**
         * A process-wide flag that starts false; nothing shown here sets it.
         */
        var initialized: Boolean = false
        private var typeZero: String = "0"
        private var typeOne: String = "1"
        private var typeTwo: String = "2"
        private var typeThree: String = "3"

        /**
         * 菜单类别
         * 用户引导
         * 今日课程
         * 校长管理
         * 我的教学
         */

        /*菜单-类别*/
        private var userGuideId: Int = 1
        /**
         * Each category has a numeric id and a string key. The sub-tab ids reuse the category id
         * as their leading digit: 3xxx for category 3 and 4xxx for category 4.
         */
        private var userGuideKey: String = "user_guide"
        private var todayCourseId: Int = 2
        private var todayCourseKey: String = "today_course"
        private var schoolManagerId: Int = 3
        private var schoolManagerKey: String = "school_manager"
        private var myTeachId: Int = 4
        private var myTeachKey: String = "my_teach"

        /*----------------------------- 二级菜单  ----------------------------- */
        /**校长管理子标签-标识Id*/
        private var smConstactId: Int = 3001
        private var smConstactKey: String = "sm_constact"
        private var smConstactSecondId: Int = 3002
        /**
         * The three smConstact entries share the same key string, so only their ids tell them
         * apart.
         */
        private var smConstactSecondKey: String = "sm_constact"
        private var smConstactThirdId: Int = 3003
        private var smConstactThirdKey: String = "sm_constact"
        private var smJxplId: Int = 3101
        private var smJxplKey: String = "sm_jxpl"
        private var smKcszId: Int = 3102
        private var smKcszKey: String = "sm_kcsz"
        private var smJsglId: Int = 3103
        private var smJsglKey: String = "sm_jsgl"
        private var smXqjjId: Int = 3104
        private var smXqjjKey: String = "sm_xqjj"
        private var smXybmId: Int = 3105
        private var smXybmKey: String = "sm_xybm"
        private var smXyglId: Int = 3106
        private var smXyglKey: String = "sm_xygl"
        private var smBjglId: Int = 3107
        private var smBjglKey: String = "sm_bjgl"
        private var smXqpkId: Int = 3108
        private var smXqpkKey: String = "sm_xqpk"

        /**我的教学子标签-标识Id*/
        private var mtWdpkId: Int = 4001
        private var mtWdpkKey: String = "mt_wdpk"

        private var mtWdbjId: Int = 4002
        private var mtWdbjKey: String = "mt_wdbj"

        /**消息条目点击事件名称*/
        var msgItemClickName = "MainMsgItemClick"

        /**事件代码一*/
        var eventCodeOne = 1001

        /**事件代码二*/
        var eventCodeTwo = 1002

        /**主页消息事件名称*/
        var messageFagEventName = "MainMessageFagEvent"

        /**
         * Has the same value as eventCodeOne (1001), but the two are separate vars, so changing
         * one does not change the other.
         */
        var messageFagEventCode = 1001

        /**
         * Holds the same string as messageFagEventName.
         */
        private var messageFagEventKey = "MainMessageFagEvent"

        /**联系人选择布局事件名称*/
        var constactSelectLayoutName = "MainConstactSelectLayout"

    }
}
