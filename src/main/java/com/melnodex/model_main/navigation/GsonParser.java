/*
 * Turns JSON text into a T with one Gson instance, using the TypeToken when one was given (needed
 * for generic types) and the Class otherwise.
 */
package com.melnodex.model_main.navigation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonParser<T> {
    private Gson gson = new Gson();
    private TypeToken<T> typeToken;
    private Class<T> clazz;

    public GsonParser(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    public GsonParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    public T parseJson(String json) {
        try {
            if (typeToken != null) {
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
