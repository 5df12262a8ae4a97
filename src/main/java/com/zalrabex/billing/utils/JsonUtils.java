/*
 * Parses JSON array text into typed lists with one shared Gson instance. The alias methods all
 * return jsonToArrayList's result, and parseNestedList calls it once per row.
 */
package com.zalrabex.billing.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 JSON 数组解析成模型列表；解析失败返回空列表。
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing makes failure all-or-nothing: if the third element cannot be converted, the
            // caller gets an empty list rather than the first two. Text that is not an array also
            // ends up here.
            list.clear();
        }
        return list;
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        return jsonToArrayList(json, cls);
    }

    public static <T> List<T> parseListLenient(String json, Class<T> cls) {
        return jsonToArrayList(json, cls);
    }

    public static <T> List<T> parseArray(String json, Class<T> cls) {
        return jsonToArrayList(json, cls);
    }

    public static <T> List<T> parseObjectList(String json, Class<T> cls) {
        return jsonToArrayList(json, cls);
    }

    /** 二维数组，例如 [[{...}],[{...}]] */
    public static <T> List<List<T>> parseNestedList(String json, Class<T> cls) {
        List<List<T>> result = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement row : array) {
                // Each row is turned back into text and parsed again, so a bad row becomes an
                // empty inner list while the other rows keep their items.
                result.add(jsonToArrayList(row.toString(), cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
