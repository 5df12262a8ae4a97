/*
 * Static, mutable strings, each starting empty, that carry the jump details of an outside launch
 * between the code that sets them and the code that reads them.
 */
package com.zalrabex.billing.utils;

/**
 * 外部链接唤起应用时带来的跳转信息，PageNavigator 读取后清空。
 */
public class JumpInfo {
    /** 跳转类型，例如 jump_live_advance、jump_live_room、jump_netNiskShare */
    public static String requesting = "";
    public static String requestId = "";
    public static String pageId = "";
    public static String presenter = "";
    public static String keyOR = "";
    public static String valueOR = "";
}
