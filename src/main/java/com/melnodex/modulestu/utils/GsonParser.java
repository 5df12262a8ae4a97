/*
 * Turns a JSON string into T with one Gson instance, using the TypeToken when given, which keeps
 * generic arguments such as List element types, and otherwise the Class.
 */
package com.melnodex.modulestu.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonParser<T> {
    private Gson gson = new Gson();
    private TypeToken<T> typeToken;
    private Class<T> clazz;

    public GsonParser(Class<T> cls) {
        this.clazz = cls;
    }

    public GsonParser(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    public T parse(String str) {
        try {
            TypeToken<T> token = this.typeToken;
            if (token != null) {
                return gson.fromJson(str, token.getType());
            }
            return gson.fromJson(str, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
