/*
 * Shared constants for local storage and app flow: database name and version, table and column
 * names, broadcast actions, result codes, tab identifiers and a string of API paths.
 */
package com.valtarex.storage

object StorageKeys {
    private var dbPrefix = ""
    /**
     * Each name built from dbPrefix is computed once when the object initializes, so reassigning
     * dbPrefix later would not change it.
     */
    val dbName = dbPrefix + "sql.db"
    var dbVersion: Int = 103
        private set

    var localUserTable = dbPrefix + "local_user"
        private set
    val chatListTable = dbPrefix + "chat_list"
    private var newMessageTable = dbPrefix + "new_message"
    private var msgDetailTable = dbPrefix + "msg_detail"

    private val userIdColumn = dbPrefix + "user_id"
    private val userNameColumn = dbPrefix + "user_name"
    var userImTokenColumn = dbPrefix + "user_im_token"
        private set

    private var userMainOrgColumn = dbPrefix + "user_main_org"

    var logoutAction = "logout"
        private set

    /**
     * The four result codes are consecutive, from 1001 to 1004.
     */
    var resultCodeOne: Int = 1001
        private set
    var resultCodeTwo: Int = 1002
        private set
    var resultCodeThree: Int = 1003
        private set
    var resultCodeFour: Int = 1004
        private set

    /**
     * The tab identifiers are the strings "0" to "5" rather than integers, and the first four stay
     * publicly writable.
     */
    var firstTab = "0"
    var secondTab = "1"
    var thirdTab = "2"
    var fourthTab = "3"
    private var fifthTab = "4"
    private var sixthTab = "5"


    var discardTokenAction = "action.ddtch.token.discard"
        private set

    /**
     * Several versioned endpoint paths are joined with no separator between them.
     */
    var apiPaths = "/v1.0.0/login/teacher/index/v1.0.0/login/teacher/verifyToken/v1.0.0/login/getUserSig/v1.0.0/sms/teacher/SendCode/v1.0.0/sms/teacher/Verify/v1.0.0/user/config/v1.0.0/user/queryId"
        private set
}
