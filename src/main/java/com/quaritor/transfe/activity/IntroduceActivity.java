/*
 * Shows an introduction screen with a white status bar and a back button, then makes fixed ranges
 * of four text views bold and black. Each setStyle call rebuilds the view's current text as a
 * SpannableStringBuilder and puts both spans over the same range. The ranges therefore depend on
 * the text the layout already set.
 */
package com.quaritor.transfe.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.quaritor.common.utils.UiUtils;
import com.quaritor.core.activity.BaseBindingActivity;
import com.quaritor.transfe.R;
import com.quaritor.transfe.databinding.TraActivityIntroduceBinding;

public class IntroduceActivity extends BaseBindingActivity<TraActivityIntroduceBinding> {
    @Override
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void initView() {
        binding.titleLayout.backClickView.setOnClickListener(view -> finish());
        binding.titleLayout.titleTv.setText(getString(R.string.tra_function_introduce));
        // The span starts at the last 快 in the text and covers 10 characters, so the text must
        // hold that character with at least 10 characters from it onward.
        int indexkuai = binding.oneSecondTv.getText().toString().lastIndexOf("快");
        setStyle(binding.oneSecondTv, indexkuai, 10);
        setStyle(binding.twoTwoTv, 0, 4);
        setStyle(binding.twoThreeTv, 0, 5);
        setStyle(binding.twoFourTv, 0, 4);

    }

    //设置不同的样式
    private void setStyle(TextView textView, int start, int length) {
        String text = textView.getText().toString();
        //加粗加颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(UiUtils.getColor(R.color.black));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // start + length must not pass the text length; EXCLUSIVE_EXCLUSIVE keeps text later
        // inserted at either edge unstyled.
        spannableStringBuilder.setSpan(colorSpan, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(styleSpan, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tra_activity_introduce;
    }
}
