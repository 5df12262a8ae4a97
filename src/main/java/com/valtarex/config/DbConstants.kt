package com.valtarex.config

object DbConstants {

    /**
     * The database file and every table and column name are built from this prefix when the object
     * initialises. For example, dbName is "melnodex_tch_sql.db". Changing it points the app at a new
     * database.
     */
    private var tablePrefix = "melnodex_tch_"

    val dbName = tablePrefix + "sql.db"
    val dbVersion = 107
    var localUserTable = tablePrefix + "local_user"
        private set
    val chatListTable = tablePrefix + "chat_list"

    /**
     * 新增信息
     */
    private var newMessageTable = tablePrefix + "new_message"

    /**
     * 信息表
     */
    private var msgDetailTable = tablePrefix + "msg_detail"

    /**
     * 本地用户的id
     */
    private val userIdColumn = tablePrefix + "user_id"

    /**
     * 本地用户的user_name
     */
    private val userNameColumn = tablePrefix + "user_name"

    /**
     * 用户的IM Token
     */
    var userImTokenColumn = tablePrefix + "user_im_token"
        private set

    /**
     * 用户的所属主机构
     */
    private var userMainOrgColumn = tablePrefix + "user_main_org"

    var logoutAction = "logout"
        private set

    /**
     * Request codes 1001 to 1007 must stay distinct so each reply can be matched to its request.
     */
    var loginRequestCode = 1001
        private set
    var registerRequestCode = 1002
        private set
    var verifyRequestCode = 1003
        private set
    var sendSmsRequestCode = 1004
        private set
    var queryRequestCode = 1005
        private set
    var imSigRequestCode = 1006
        private set
    var urlRequestCode = 1007
        private set

    /**
     * These are strings, not numbers.
     */
    var valueZero = "0"
    var valueOne = "1"
    var valueTwo = "2"
    var valueThree = "3"
    private var valueFour = "4"
    private var valueFive = "5"

    val discardTokenAction = "action.ddtch.token.discard"

    /**
     * Seven paths, each starting with "/v1.0.0/", joined with no separator.
     */
    val apiPathList =
        "/v1.0.0/login/teacher/index/v1.0.0/login/teacher/verifyToken/v1.0.0/public/config/getImUserSig/v1.0.0/sms/teacher/SendCode/v1.0.0/sms/teacher/Verify/v1.0.0/public/config/url/v1.0.0/user/queryId"

    private val enabled = true
}
