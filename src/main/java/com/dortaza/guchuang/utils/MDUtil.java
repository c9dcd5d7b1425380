// Stand-in: the server list's decryption is not in the tree; returns its input unchanged
package com.dortaza.guchuang.utils;

public class MDUtil {

    /**
     * Returns text unchanged, so callers get back exactly what they pass in.
     */
    public static String mdDecrypt(String text) {
        return text;
    }
}
