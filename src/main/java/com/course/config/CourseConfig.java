/*
 * Holds one shared instance whose getters return fixed static values: a class name string and the
 * integer code 1001.
 */
package com.course.config;

public final class CourseConfig {

    public static final CourseConfig instance = new CourseConfig();
    private static String className = "SlcClassCourse";
    private static int code = 1001;

    private CourseConfig() {
    }

    public final int getCode() {
        return code;
    }

    public final String getClassName() {
        return className;
    }

}
