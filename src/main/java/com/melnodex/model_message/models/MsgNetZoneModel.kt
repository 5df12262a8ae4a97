/*
 * All five fields are nullable strings that start as null; size is kept as text, not as a number.
 */
package com.melnodex.model_message.models

import java.io.Serializable

/** 网盘文件消息（类型 1006）的内容：文件 id、名称、大小、地址、类型 */
class MsgNetZoneModel : Serializable {
    var id: String? = null
    var name: String? = null
    var size: String? = null
    var content: String? = null
    var type: String? = null
}
