/*
 * Throttles clicks with one shared timestamp.
 */
package com.dortaza.guchuang.utils;

/**
 * 点击工具类
 */

public class ClickUtils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click leaves lastClickTime unchanged, so the 1500 ms window counts from the
        // last accepted click.
        if (timeD < 1500) {          //设置1500毫秒内时间
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
