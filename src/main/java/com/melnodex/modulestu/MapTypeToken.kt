/*
 * Carries the generic type Map<String, *> to Gson, since type erasure would otherwise lose it.
 */
package com.melnodex.modulestu

import com.google.gson.reflect.TypeToken

class MapTypeToken internal constructor() : TypeToken<Map<String, *>>()
