/*
 * Turns a hex string into text, two digits per character.
 */
package com.dortaza.guchuang.utils;

public class StringToAscii {

    /**
     * "414243" gives "ABC": every two hex digits are one character code. A trailing odd digit is
     * dropped.
     */
    public static String convertHexToString(String hex) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            // A pair that is not hex makes parseInt throw NumberFormatException.
            builder.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return builder.toString();
    }
}
