/*
 * Non-cancellable dialog showing the protocol text with two highlighted, clickable titles, plus
 * agree and disagree controls. Each control calls the matching AgreeListener method and then
 * dismisses the dialog. If no listener is set, taps do nothing and the dialog stays open, so
 * setAgreeListener must be called before the user acts.
 */
package com.quaritor.iphoto.fragment;

import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.quaritor.common.utils.UiUtils;
import com.quaritor.common.wiget.dialog.BaseDialogFragment;
import com.quaritor.iphoto.R;
import com.quaritor.user.utils.MyClickableSpan;

public class ProtocolFragment extends BaseDialogFragment {

    private AgreeListener listener;

    @Override
    protected void initDialog(Dialog dialogView) {
        // With cancel disabled, the dialog can only be left through one of the two controls.
        setCancelable(false);
        TextView procotolTv = dialogView.findViewById(R.id.procotol_tv);
        initClickStyle(procotolTv);

        Button agreeBtn = dialogView.findViewById(R.id.agree_btn);
        TextView disagreeTv = dialogView.findViewById(R.id.disagree_tv);
        agreeBtn.setOnClickListener(v -> {
            if (this.listener != null) {
                listener.agreeListener();
                dismissAllowingStateLoss();
            }
        });
        disagreeTv.setOnClickListener(v -> {
            if (this.listener != null) {
                listener.disagreeListener();
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_protocol_layout;
    }

    @Override
    protected int getRadius() {
        return UiUtils.dp2Px(4);
    }

    private void initClickStyle(TextView procotolTv) {
        // 如果设置文本高亮效果，需要将操作重心转交给 LinkMovementMethod 对象
        procotolTv.setMovementMethod(LinkMovementMethod.getInstance());
        String s = procotolTv.getText().toString();
        // The text must contain 《. The first and last occurrences mark the two titles; with only
        // one occurrence, both spans share the same range.
        int start = s.indexOf("《");
        int lastStart = s.lastIndexOf("《");
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        // Each span covers six characters from its 《. For example, 《用户协议》 at index 10 spans 10 to
        // 16, and a longer title would be only partly colored.
        style.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.common_color_FF4143)), start, start + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.common_color_FF4143)), lastStart, lastStart + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The first title gets a MyClickableSpan tagged tag_protocol and the last one a span
        // tagged tag_privacy. Clicks reach them through the LinkMovementMethod set above.
        style.setSpan(new MyClickableSpan("tag_protocol"), start, start + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new MyClickableSpan("tag_privacy"), lastStart, lastStart + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 文本复制到TextView中
        procotolTv.setText(style);
    }

    public void setAgreeListener(AgreeListener listener) {
        this.listener = listener;
    }

    public interface AgreeListener {
        void agreeListener();
        void disagreeListener();
    }
}
