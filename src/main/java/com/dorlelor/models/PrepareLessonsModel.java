package com.dorlelor.models;

import java.io.Serializable;

/**
 * Prepared lessons of a class. The practice screens only pass lists of ItemsBean between each
 * other, so the beans are Serializable.
 */
public class PrepareLessonsModel implements Serializable {

    public static class DataBean implements Serializable {

        public static class ItemsBean implements Serializable {
        }
    }
}
