/*
 * Converts a JSON string into a T using a per-parser Gson instance and the constructor's
 * TypeToken; any exception is printed to standard error, and parse then returns null instead of
 * throwing.
 */
package com.brivotra.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonParser<T> {
    private Gson gson = new Gson();
    private TypeToken<T> typeToken;
    private Class<T> targetClass;

    public GsonParser(TypeToken<T> tClass) {
        this.typeToken = tClass;
    }

    public T parse(String json) {
        try {
            T response;
            if (typeToken != null) {
                response = gson.fromJson(json, typeToken.getType());
            } else {
                response = gson.fromJson(json, targetClass);
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
