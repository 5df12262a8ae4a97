/*
 * Converts JSON text into a T with Gson, using the TypeToken's full generic type when one was
 * given, else the plain class.
 */
package com.melnodex.modulestu.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonParser<T> {


    private Gson gson=new Gson();
    private TypeToken<T> typeToken;
    private Class<T> clazz;

    public GsonParser(TypeToken<T> typeToken){
        this.typeToken=typeToken;
    }
    public GsonParser(Class<T> clazz){
        this.clazz=clazz;
    }

    /**
     * Returns null after printing the stack trace if Gson throws.
     */
    public T fromJson(String json){
        try
        {
        if(typeToken!=null){
            return gson.fromJson(json,typeToken.getType());
        }else{
            return gson.fromJson(json,clazz);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
