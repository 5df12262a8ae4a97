/*
 * Turns a JSON string into T with one Gson instance, using the target type its constructor
 * received.
 */
package com.melnodex.model_teach.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson解析
 * <p>
 * 普通类型用Class解析，泛型类型(如List<Bean>)用TypeToken解析
 */

public class GsonParser<T> {
    private Gson gson;
    private TypeToken<T> typeToken;
    private Class<T> type;

    public GsonParser(TypeToken<T> typeToken) {
        gson = new Gson();
        this.typeToken = typeToken;
    }

    public GsonParser(Class<T> type) {
        gson = new Gson();
        this.type = type;
    }

    public T parse(String content) {
        T t;
        try {
            // Each constructor sets just one of typeToken and type, so this check picks the path.
            if (typeToken != null)
                t = gson.fromJson(content, typeToken.getType());
            else
                t = gson.fromJson(content, type);
            return t;
        } catch (Exception e) {
            // Parse failures are logged and returned as null.
            e.printStackTrace();
            return null;
        }
    }
}
