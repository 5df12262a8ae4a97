/*
 * Keeps one Android Context in a public static field that any code can set and read.
 */
package com.lormerex.soundexam;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;
}
