/*
 * Parses JSON into the class passed to the constructor, through a Gson held by the parser. The
 * private typeToken is never assigned, so clazz decides the result type.
 */
package com.valtarex.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonParser<T> {

    private TypeToken<T> typeToken;
    private Class<T> clazz;

    private Gson gson = new Gson();

    public GsonParser(Class<T> clz) {
        this.clazz = clz;
    }

    /**
     * Malformed JSON throws inside Gson. It is caught and printed, and null comes back.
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
