package com.melnodex.modulestu

import com.melnodex.modulestu.models.STchUserModel
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * 老师、顾问 列表 解析类型*/
class TchUserListToken internal constructor() : TypeToken<ArrayList<STchUserModel>>()
