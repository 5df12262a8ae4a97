/*
 * Lazily builds and caches two shared lists: six card color sets and seven weekday labels running
 * Monday to Sunday. The single instance is made on the first call to getInstance and kept in a
 * static field. Each getter hands out the cached list itself, so every caller sees the same list.
 * An empty list is rebuilt on the next get, with its init method filling it.
 */
package com.valtarex.utils;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可以缓存的数据
 */
public class CommonData {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static CommonData instance;
    private List<ContentColorModel> contentColorModels = new ArrayList<ContentColorModel>();
    private List<String> weekDays = new ArrayList<>();

    private List<String> labels = new ArrayList<>();

    public static CommonData getInstance() {
        if (instance == null) {
            instance = new CommonData();
        }
        return instance;
    }

    private CommonData() {

    }

    /**
     * Returns the shared list rather than a copy. If a caller clears it, the next call sees size
     * 0, makes a new list and fills it with the six colour sets again.
     */
    public List<ContentColorModel> getContentColorModels() {
        if (contentColorModels != null && contentColorModels.size() > 0) {
            return contentColorModels;
        }
        contentColorModels = new ArrayList<>();
        this.initColorModels();
        return contentColorModels;
    }

    /**
     * Same rebuild rule as the colour list: a non-null, non-empty list is returned as is, while an
     * empty one is replaced and refilled with seven entries.
     */
    public List<String> getWeekDays() {
        if (weekDays != null && weekDays.size() > 0) {
            return weekDays;
        }
        weekDays = new ArrayList<>();
        this.initWeekDays();
        return weekDays;
    }

    /**
     * Appends without clearing first. Called directly on a filled list, it doubles the list to 14
     * entries.
     */
    public void initWeekDays() {
        weekDays.add("周一");
        weekDays.add("周二");
        weekDays.add("周三");
        weekDays.add("周四");
        weekDays.add("周五");
        weekDays.add("周六");
        weekDays.add("周日");
    }

    /**
     * Clears first, so calling it again keeps exactly six entries. Index order is fixed from 0 to
     * 5, so callers can pick a set by index.
     */
    public void initColorModels() {
        contentColorModels.clear();
        // Argument order is background, border, then text colour. Color.parseColor on a six-digit
        // "#RRGGBB" string yields an opaque colour with alpha 0xFF.
        ContentColorModel colorModel1 = new ContentColorModel(Color.parseColor("#FAF5F5"), Color.parseColor("#F5EEEE"), Color.parseColor("#A07373"));
        contentColorModels.add(colorModel1);
        ContentColorModel colorModel2 = new ContentColorModel(Color.parseColor("#F0F5FA"), Color.parseColor("#E0E8EF"), Color.parseColor("#7387A0"));
        contentColorModels.add(colorModel2);
        ContentColorModel colorModel3 = new ContentColorModel(Color.parseColor("#FFFAE6"), Color.parseColor("#FAF0D5"), Color.parseColor("#A09673"));
        contentColorModels.add(colorModel3);
        ContentColorModel colorModel4 = new ContentColorModel(Color.parseColor("#EBF5F5"), Color.parseColor("#D7ECE8"), Color.parseColor("#73A091"));
        contentColorModels.add(colorModel4);
        ContentColorModel colorModel5 = new ContentColorModel(Color.parseColor("#FAF0E1"), Color.parseColor("#F3E4D5"), Color.parseColor("#A08773"));
        contentColorModels.add(colorModel5);
        ContentColorModel colorModel6 = new ContentColorModel(Color.parseColor("#E6EBFA"), Color.parseColor("#E1E4FA"), Color.parseColor("#7378A0"));
        contentColorModels.add(colorModel6);
    }

    /**
     * Static nested class, so instances hold no reference to a CommonData instance. Colors
     * are packed ARGB ints from Color.parseColor.
     */
    public static class ContentColorModel implements Serializable {
        int cardBgColor;// 卡片的背景颜色
        int cardBoundColor;// 卡片的边框颜色
        int cardTxtColor;// 卡片的字体颜色

        /**
         * Stores the three packed ints as given, with no validation.
         */
        public ContentColorModel(int cardBgColor, int cardBoundColor, int cardTxtColor) {
            this.cardBgColor = cardBgColor;
            this.cardBoundColor = cardBoundColor;
            this.cardTxtColor = cardTxtColor;
        }

        public int getCardBgColor() {
            return cardBgColor;
        }

        public void setCardBgColor(int cardBgColor) {
            this.cardBgColor = cardBgColor;
        }

        public int getCardBoundColor() {
            return cardBoundColor;
        }

        public void setCardBoundColor(int cardBoundColor) {
            this.cardBoundColor = cardBoundColor;
        }

        public int getCardTxtColor() {
            return cardTxtColor;
        }

        public void setCardTxtColor(int cardTxtColor) {
            this.cardTxtColor = cardTxtColor;
        }
    }
}
