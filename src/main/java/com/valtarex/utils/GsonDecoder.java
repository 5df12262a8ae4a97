/*
 * Parses a JSON string into an instance of the class given to the constructor, using one Gson kept
 * per decoder. typeToken is private and never assigned, so parsing always goes through clazz.
 */
package com.valtarex.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 使用Gson解析Json
 */
public class GsonDecoder<T> {

    private TypeToken<T> typeToken;
    private Class<T> clazz;

    private Gson gson = new Gson();

    public GsonDecoder(Class<T> clz) {
        this.clazz = clz;
    }

    /**
     * Any parse exception is printed and turns into null, so callers must handle null.
     */
    public T fromJson(String json) {
        try {
            if (typeToken != null) {
                return gson.fromJson(json, typeToken.getType());
            } else {
                return gson.fromJson(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
