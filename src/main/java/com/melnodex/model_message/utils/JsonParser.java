/*
 * Thin Gson wrapper that parses JSON into either a TypeToken's full generic type or a plain class,
 * whichever was supplied.
 */
package com.melnodex.model_message.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonParser<T> {

    private Class<T> clazz;
    private TypeToken<T> typeToken;

    public JsonParser(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    public JsonParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    private Gson gson = new Gson();

    public T parse(String json) {
        try {
            // The token takes precedence because a class literal cannot carry generic type
            // arguments.
            if (null != typeToken) {
                return gson.fromJson(json, typeToken.getType());
            } else {
                return gson.fromJson(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
