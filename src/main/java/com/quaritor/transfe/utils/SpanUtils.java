/*
 * Shows a result line such as 3条成功,1条失败 in a TextView with only the two numbers colored; color is
 * a resource id resolved through the app's resources.
 */
package com.quaritor.transfe.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.quaritor.core.BaseApplication;

public class SpanUtils {

    public static void setText(TextView textView,int color,String successNum,String failNum){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(successNum);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(BaseApplication.getAppContext().getResources().getColor(color)),0,spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("条成功,");
        spannableStringBuilder.append(failNum);
        // The span starts at the length minus failNum's length, so it covers only the number just
        // appended; for 3 and 1 the spans are 0–1 and 5–6.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(BaseApplication.getAppContext().getResources().getColor(color)),spannableStringBuilder.length() - failNum.length(),spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("条失败");
        textView.setText(spannableStringBuilder);
    }
}
