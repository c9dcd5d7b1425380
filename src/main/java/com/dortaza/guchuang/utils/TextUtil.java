/*
 * Builds a spannable copy of a string in which every occurrence of each tag is drawn in a given
 * color without underline. It does this with a clickable span whose click handler does nothing.
 * Empty or null input yields an empty string.
 */
package com.dortaza.guchuang.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * description ：替换Text的局部字体颜色，和点击事件
 */

public class TextUtil {

    public static CharSequence changeText(Activity activity,final String context, List<String> redTag, int color) {

        if (TextUtils.isEmpty(context)) return "";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(context);
        for (final String tag : redTag) {
            for (int index = 0; index < context.length(); index++) {
                // The case-sensitive match is tried at every index, so overlapping occurrences
                // each get their own span, and an empty tag matches everywhere and adds
                // zero-length spans.
                if (context.regionMatches(false, index, tag, 0, tag.length())) {//替换字体区间
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // color is a resource id resolved through the activity, not an ARGB
                            // value.
                            ds.setColor(activity.getResources().getColor(color));//可更改文字的颜色
                            ds.setUnderlineText(false);//去除下划线
                        }
                        @Override
                        public void onClick(@NonNull View widget) {
                        }
                    };
                    spannableString.setSpan(clickableSpan, index, index + tag.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        return spannableString;
    }
}
