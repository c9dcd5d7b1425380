/*
 * Number-to-text helpers for prices shown in the app.
 */
package com.dortaza.guchuang.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleTrans {

    /**
     * Money text: a whole number loses its ".0" (12.0 gives "12"), anything else is shown as is
     * (12.5 gives "12.5").
     */
    public static String doubleTrans(double num) {
        // The isInfinite check keeps infinities, which equal their rint, out of the long branch;
        // NaN fails the equality and prints "NaN".
        if (num == Math.rint(num) && !Double.isInfinite(num)) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    /**
     * Two decimals, e.g. "7.5" gives "7.50". Text that is not a number comes back unchanged.
     */
    public static String FormatNumber(String num) {
        try {
            return new BigDecimal(num.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return num;
        }
    }
}
