/*
 * Fills the about screen: the protocol and privacy text views each get one clickable, coloured,
 * underlined title, the name view shows the app name followed by v and the version, and the back
 * icon finishes the activity. Each title's clickable span is built with a tag string rather than a
 * link.
 */
package com.quaritor.user.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.quaritor.common.http.AppUtils;
import com.quaritor.common.wiget.bottomsheetdialog.UiUtils;
import com.quaritor.core.activity.BaseBindingActivity;
import com.quaritor.user.R;
import com.quaritor.user.databinding.UserAboutLayoutBinding;
import com.quaritor.user.utils.MyClickableSpan;

/**
 * 关于我们页面
 */
public class AboutActivity extends BaseBindingActivity<UserAboutLayoutBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.user_about_layout;
    }

    @Override
    protected void initView() {
        final String LICENSE_TAG = "tag_protocol";
        final String PRIVACY_TAG = "tag_privacy";

        SpannableStringBuilder licenceBuilder = new SpannableStringBuilder();
        setSpan(licenceBuilder, getString(R.string.user_protocol_title), LICENSE_TAG);
        // Without LinkMovementMethod on the next line the TextView does not pass taps to its
        // clickable span, so the titles would not react; the white highlight colour is what shows
        // behind a span while it is pressed.
        binding.licenceTv.setHighlightColor(UiUtils.getColor(this, android.R.color.white));
        binding.licenceTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.licenceTv.setText(licenceBuilder);

        SpannableStringBuilder privacyBuilder = new SpannableStringBuilder();
        setSpan(privacyBuilder, getString(R.string.user_privacy_title), PRIVACY_TAG);
        binding.privacyTv.setHighlightColor(UiUtils.getColor(this, android.R.color.white));
        binding.privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.privacyTv.setText(privacyBuilder);

        // No space is inserted: an app named Demo at version 1.2 shows Demov1.2.
        binding.tvName.setText(AppUtils.getAppName(this) + String.format("v%s", AppUtils.getVersionName(this)));

        binding.backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {

    }

    /**
     * Appends the title first, then covers exactly the appended range with the click, colour and
     * underline spans: for a builder holding 3 characters and a 5-character title the range is 3
     * to 8. EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the spans.
     */
    private void setSpan(SpannableStringBuilder builder, String title, String tag) {
        //1.添加文案
        builder.append(title);
        //2.设置点击事件
        builder.setSpan(new MyClickableSpan(tag), builder.length() - title.length(),
                builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //3.设置文案颜色
        ForegroundColorSpan colorSpan;
        colorSpan = new ForegroundColorSpan(UiUtils.getColor(this, R.color.common_color_64696E));
        builder.setSpan(colorSpan, builder.length() - title.length(), builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //4.设置下划线
        builder.setSpan(new UnderlineSpan(), builder.length() - title.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
