/*
 * Builds a coloured CharSequence by scanning the text for each keyword and laying red foreground
 * spans over every match.
 */
package com.dortaza.guchuang.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class StringBuilderUtil {

    /**
     * Returns text with every case-sensitive occurrence of each keyword in red. Callers pass the
     * case variants themselves. The last argument is unused by the only caller (it passes "").
     */
    public static CharSequence stringChangeRed(Context context, String text, List<String> keywords, String other) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (keywords == null) {
            return spannable;
        }
        for (String keyword : keywords) {
            // Empty keywords are skipped because indexOf("") would match at the same index every
            // time, so the loop would never advance.
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            int index = text.indexOf(keyword);
            while (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so matches never overlap: in "aaa" the
                // keyword "aa" marks only 0 to 2.
                index = text.indexOf(keyword, index + keyword.length());
            }
        }
        return spannable;
    }
}
