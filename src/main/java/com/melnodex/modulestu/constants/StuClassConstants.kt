/*
 * Keeps type numbers, name strings, event strings and numeric codes in a companion object, so
 * other code reads them as class-level values without making an instance.
 */
package com.melnodex.modulestu.constants

class StuClassConstants {
    companion object {
        /**
         * Each type number pairs with the name string after it, so 1 goes with StuClass and 2 with
         * StuInClass.
         */
        val typeStuClass = 1
        val nameStuClass = "StuClass"
        val typeStuInClass = 2
        val nameStuInClass = "StuInClass"
        /**
         * Private members here can be read only inside this class and its companion.
         */
        private val typeStuNoClass = 3
        private val nameStuNoClass = "StuNoClass"
        private val eventClubMsgItemClick = "StuClassClubMsgItemClick"
        private val codeClubMsgItemClick = 1005

        val eventStuClassSettingClick = "StuClassSettingClick"
        val codeStuSetting = 1001
        val codeMemberIn = 1002
        val codeFinish = 1003
        val codeSlcTt = 1004
        val codeOther1006 = 1006
        val codeOther1007 = 1007
        val codeClassClick = 1001
        val eventMemberInClassClick = "MemberInClassClick"
        val eventFinishClassInfo = "FinishClassInfo"
        val eventSlcClassAndTT = "SlcClassAndTTEvent"
    }
}
