package com.valtarex.model

import java.io.Serializable

/**
 * All fields are nullable. whScale defaults to 1; for example, 120/360 gives about 0.33.
 */
data class DiyFtpFileModel(

    /**
     * 名字 相对路径 2020-06-19/1586970465192.diy
     */
    var name: String? = null,

    //diy
    var type: String? = null,

    //本机本地路径
    var localXmlPath: String? = null,

    //本地上传路径
    var uploadXmlPath: String? = null,

    //ftp上获取的网络路径
    var jsonNetPath: String? = null,

    //本地合成的json路径gion.json
    var jsonLoaclPath: String? = null,

    //宽高比 width/high 120/360
    var whScale: Float? = 1f

) : Serializable
