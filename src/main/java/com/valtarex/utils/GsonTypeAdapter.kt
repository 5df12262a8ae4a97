package com.valtarex.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson's adapter for untyped maps (Map<String, Any>): whole numbers are read as Long rather than
 * Double, so ids and counts keep their form when a map is read and written again.
 */
class GsonTypeAdapter : TypeAdapter<Any>() {

    override fun write(out: JsonWriter, value: Any?) {
        TypeAdapters.JSON_ELEMENT.write(out, Gson().toJsonTree(value))
    }

    override fun read(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_ARRAY -> {
            val list = ArrayList<Any?>()
            reader.beginArray()
            while (reader.hasNext()) list.add(read(reader))
            reader.endArray()
            list
        }
        JsonToken.BEGIN_OBJECT -> {
            val map = LinkedTreeMap<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) map[reader.nextName()] = read(reader)
            reader.endObject()
            map
        }
        JsonToken.NUMBER -> {
            val number = reader.nextString()
            if (number.contains('.') || number.contains('e') || number.contains('E')) number.toDouble() else number.toLong()
        }
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        else -> reader.nextString()
    }
}
