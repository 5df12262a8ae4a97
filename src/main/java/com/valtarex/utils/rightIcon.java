/*
 * A Gson TypeAdapter that reads any JSON value recursively into plain Java values: objects become
 * insertion-ordered maps and arrays become lists. Values are written back with a default Gson.
 */
package com.valtarex.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 把 JSON 读成 Map / List：数字读成 Double（网页桥 WebJsManager 的参数都按 Double 读）。
 * 写出时按 Gson 的默认规则。
 */
public class rightIcon extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // A name repeated inside one object keeps only its last value.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // Every number becomes a Double: 3 reads as 3.0, and a whole number beyond 2^53 is
                // rounded to the nearest double.
                return in.nextDouble();
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Reached for a token that cannot start a value, such as the end of an array or of
                // the document.
                throw new IllegalStateException("unexpected token " + token);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // A new Gson carries none of this app's adapters, so writing never comes back into
            // this class.
            new Gson().toJson(value, value.getClass(), out);
        }
    }
}
