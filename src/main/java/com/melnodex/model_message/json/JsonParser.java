/*
 * Wraps Gson to turn a JSON string into a T, described either by a Class or by a TypeToken for
 * generic types.
 */
package com.melnodex.model_message.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 描述：泛型JSON解析工具
 */
public class JsonParser<T> {
    private Gson gson;
    private Class<T> clazz;
    private TypeToken<T> typeToken;

    public JsonParser(Class<T> clazz) {
        this.gson = new Gson();
        this.clazz = clazz;
    }

    // 支持直接传入TypeToken，用于泛型类型的解析
    public JsonParser(TypeToken<T> typeToken) {
        this.gson = new Gson();
        this.typeToken = typeToken;
    }

    public T parse(String jsonString) {
        try {
            // Each constructor sets only one of the two type fields, so a TypeToken, when given,
            // is used; any parse exception is printed and becomes a null result.
            if (typeToken != null) {
                return gson.fromJson(jsonString, typeToken.getType());
            }
            return gson.fromJson(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
