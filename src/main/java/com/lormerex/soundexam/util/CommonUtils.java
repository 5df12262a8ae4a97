/*
 * Static helpers shared across the app: chunked logging, timestamp formatting, QR code rendering,
 * lenient integer parsing, button and selector drawables, null-tolerant string checks, a click
 * debounce and Gson-based JSON list parsing. The JSON list parsers first call isJsonContainer to
 * reject text that is not an object or array, then convert each element to the target class with a
 * new Gson instance. Most helpers catch exceptions and return a fallback (null, 0, false, an empty
 * list or an empty string) instead of throwing. isRapidClick keeps one static timestamp, so every
 * caller shares the same debounce window.
 */
package com.lormerex.soundexam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lormerex.soundexam.CloudConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommonUtils {
    /**
     * Logs content in 4000-character chunks, each tagged with its start offset; a 9000-character
     * string logs chunks at 0, 4000 and 8000, the last holding 1000 characters. content must not
     * be null.
     */
    public static void logLongText(String content) {
        int maxLength = 4000;
        if (content.length() > maxLength) {
            int i = 0;
            while (i < content.length()) {
                if (i + maxLength < content.length()) {
                    Logger.error("TAG", i + "LangText:" + content.substring(i, i + maxLength));
                } else {
                    Logger.error("TAG", i + "LangText:" + content.substring(i, content.length()));
                }
                i += maxLength;
            }
        } else {
            Logger.error("TAG", "SimpleText:" + content);
        }
    }

    public static String formatTimestamp(long timestamp) {
        long tempTimestamp = timestamp;
        String timestampStr = tempTimestamp + "";
        // 少于13位视为秒级时间戳
        if (timestampStr.length() < 13) {
            // A 10-digit seconds value such as 1234567890 becomes 1234567890000 milliseconds;
            // values with 13 digits are used as milliseconds unchanged.
            tempTimestamp = tempTimestamp * 1000;
        }
        Date date = new Date(tempTimestamp);
        // Uses the device's default time zone and locale, and builds a new formatter on each call,
        // so concurrent calls share no formatter state.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Renders content as a with-by-height QR code using low error correction and UTF-8 text, with
     * set modules black and all others opaque white. Returns null if encoding or bitmap creation
     * throws, for example on empty content or a non-positive size.
     */
    public static Bitmap createQrCodeBitmap(String content, int with, int height) {
        Bitmap qrCodeBitmap = null;
        try {
            Map<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, with, height, hints);
            // Row-major buffer: the pixel at (x, y) sits at index y * with + x, which matches the
            // stride passed to setPixels.
            int[] pixels = new int[with * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < with; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * with + x] = 0xff000000;
                    } else {
                        pixels[y * with + x] = 0xFFFFFFFF;
                    }
                }
            }

            qrCodeBitmap = Bitmap.createBitmap(with, height, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(pixels, 0, with, 0, 0, with, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qrCodeBitmap;
    }

    /**
     * Returns 0 for null, empty, negative, non-numeric or out-of-int-range text. A leading '+' is
     * stripped, so "+42" gives 42, while "+" alone fails to parse and gives 0.
     */
    public static int parseIntSafe(String valueStr) {
        if (TextUtils.isEmpty(valueStr)) return 0;
        try {
            String safeValueStr = valueStr;
            // 去掉正号，负数按0处理
            if (safeValueStr.startsWith("+")) {
                safeValueStr = safeValueStr.substring(1, safeValueStr.length());
            } else if (safeValueStr.startsWith("-")) {
                safeValueStr = "0";
            }

            return Integer.valueOf(safeValueStr);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return 0;
    }

    // 创建Button的state不同状态下的Drawable
    public static StateListDrawable createButtonDrawable(long enableColor, long pressedColor, long defaultColor, float radius) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setColor((int) defaultColor);
        defaultDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) defaultDrawable.setCornerRadius(radius);
        GradientDrawable enabledDrawable = new GradientDrawable();
        enabledDrawable.setColor((int) enableColor);
        enabledDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) enabledDrawable.setCornerRadius(radius);
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor((int) pressedColor);
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) pressedDrawable.setCornerRadius(radius);
        // StateListDrawable uses the first entry whose states all match. The pressed-and-enabled
        // entry must therefore come before the enabled-only one, and the empty set must come last
        // as the catch-all for the disabled state.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedDrawable); // 按下和可用时
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable); // 可用时
        stateListDrawable.addState(new int[]{}, defaultDrawable);// 不可用时
        return stateListDrawable;
    }

    /**
     * Shows the pressedImageId drawable while the view is selected (not pressed) and normalImageId
     * otherwise. The empty state set stays last because it matches every state.
     */
    public static StateListDrawable createSelectorDrawable(Context context, int pressedImageId, int normalImageId) {
        Drawable pressedDrawable = ContextCompat.getDrawable(context, pressedImageId);
        Drawable normalDrawable = ContextCompat.getDrawable(context, normalImageId);
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        selectorDrawable.addState(new int[]{}, normalDrawable);
        return selectorDrawable;
    }

    // 判断两个字符串是否相等
    public static boolean equalsNullable(String str1, String str2) {
        if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
            if (str1.equals(str2)) return true;
        } else {
            if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) return true;
        }

        return false;
    }

    /**
     * Time in milliseconds of the last click that isRapidClick accepted, shared by all callers; it
     * is 0 until the first call.
     */
    private static long lastClickTime = 0;
    // 判断是否快速点击
    public static boolean isRapidClick(int maxTime) {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickTime;
        if (0 < intervalTime && intervalTime < (maxTime <= 0 ? 1000 : maxTime)) return true;
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 判断是否是Json容器结构
     */
    public static boolean isJsonContainer(String json) {
        if (TextUtils.isEmpty(json)) return false;
        boolean isJsonContainer = false;
        try {
            // 第一步 判断json是否有效
            JSONTokener tokener = new JSONTokener(json);
            // 判断是否是Json容器
            Object object = tokener.nextValue();
            if (object instanceof JSONObject || object instanceof JSONArray) {
                isJsonContainer = true;
            }
        } catch (Exception ignore) {
        }

        return isJsonContainer;
    }

    /**
     * Returns false if either string is null or empty, so an empty subText never matches.
     */
    public static boolean containsText(String subText, String totalText) {
        if (TextUtils.isEmpty(subText) || TextUtils.isEmpty(totalText)) return false;
        return totalText.contains(subText);
    }

    /**
     * Lowercases both strings with the default locale before matching.
     */
    public static boolean containsIgnoreCase(String subText, String totalText) {
        if (TextUtils.isEmpty(subText) || TextUtils.isEmpty(totalText)) return false;
        try {
            subText = subText.toLowerCase();
            totalText = totalText.toLowerCase();
            return totalText.contains(subText);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return false;
    }

    // 解析Json列表数据
    public static <T> ArrayList<T> parseJsonList(String jsonList, Class<T> tClass) {
        ArrayList<T> certainList = new ArrayList<>();
        if (!CommonUtils.isJsonContainer(jsonList)) return certainList;
        try {
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> listObj = new Gson().fromJson(jsonList, type);
            for (JsonObject jsonObj : listObj) {
                T certainObj = new Gson().fromJson(jsonObj, tClass);
                certainList.add(certainObj);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return certainList;
    }

    // 解析二维Json列表数据
    public static <T> ArrayList<ArrayList<T>> parseNestedJsonList(String jsonList, Class<T> tClass) {
        ArrayList<ArrayList<T>> certainNestedList = new ArrayList<>();
        if (!CommonUtils.isJsonContainer(jsonList)) return certainNestedList;
        try {
            Type type = new TypeToken<ArrayList<ArrayList<JsonObject>>>() {
            }.getType();
            ArrayList<ArrayList<JsonObject>> nestedListObj = new Gson().fromJson(jsonList, type);
            for (ArrayList<JsonObject> listObj : nestedListObj) {
                ArrayList<T> certainList = new ArrayList<>();
                for (int i = 0; i < listObj.size(); i++) {
                    JsonObject jsonObj = listObj.get(i);
                    T certainObj = new Gson().fromJson(jsonObj, tClass);
                    certainList.add(certainObj);
                }
                certainNestedList.add(certainList);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return certainNestedList;
    }

    /**
     * Removes every whitespace character, so "a b\tc" gives "abc". Returns an empty string for
     * null.
     */
    public static String removeWhitespace(String str) {
        String dest = "";
        if (str != null) {
            try {
                Pattern p = Pattern.compile("\\s*|\n|\t|\r");
                Matcher m = p.matcher(str);
                dest = m.replaceAll("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dest;
    }

    /**
     * Shows a long toast through CloudConfig.appContext and does nothing while that context is
     * null.
     */
    public static void showToast(String message) {
        Context context = CloudConfig.appContext;
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
