/*
 * Turns a JSON string into a T with Gson. It uses either a plain class or a TypeToken, and the
 * TypeToken lets generic types such as List keep their element type.
 */
package com.melnodex.model_main.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 支持泛型的Json解析,支持List
 */
public class GsonParser<T> {

    private Class<T> clazz;
    private Gson gson = new Gson();
    private TypeToken<T> typeToken;

    //普通对象构造方法
    public GsonParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    //泛型类型构造方法
    public GsonParser(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    //解析结果
    public T parseJson(String jsonStr) {
        try {
            // When both are possible, the TypeToken wins. Any parse failure prints the stack trace
            // and returns null instead of throwing.
            if (typeToken != null) {
                return gson.fromJson(jsonStr, typeToken.getType());
            }
            return gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
