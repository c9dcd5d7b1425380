/*
 * Builds the canonical parameter string that the sign is computed over.
 */
package com.dortaza.guchuang.net.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EncryptionUtil {

    /**
     * The sign value: the fields sorted by key as "k=v&k=v", leaving out "sign" and empty values.
     * The map itself is not changed.
     */
    public static String createLinkString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting uses String natural order, so uppercase keys come before lowercase ones. For
        // example, {b=2, A=1, a=} gives "A=1&b=2".
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if ("sign".equals(key) || value == null || value.isEmpty()) {
                continue;
            }
            // The separator goes in only before a kept pair, so skipped keys leave no doubled or
            // trailing '&'.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(key).append('=').append(value);
        }
        return builder.toString();
    }
}
