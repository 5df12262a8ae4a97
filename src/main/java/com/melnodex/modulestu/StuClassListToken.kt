package com.melnodex.modulestu

import com.melnodex.modulestu.models.SStuClassModel
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * 班级学生列表 解析类型
 */
class StuClassListToken internal constructor() : TypeToken<ArrayList<SStuClassModel>>() {

}
