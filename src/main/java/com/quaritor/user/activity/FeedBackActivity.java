/*
 * Feedback form: the submit button is enabled only while the comment field has text, a counter
 * shows its length against 200, and submit passes the comment and phone text to
 * FeedbackViewModel.addFeedback. success() clears both fields and shows a toast, and tapping the
 * container hides the soft keyboard only while it is reported open.
 */
package com.quaritor.user.activity;

import android.text.Editable;

import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.wiget.SimpleTextWatcher;
import com.quaritor.core.activity.BaseMvvmActivity;
import com.quaritor.user.R;
import com.quaritor.user.databinding.UserSettingFeedbackLayoutBinding;
import com.quaritor.user.utils.KeyboardChangeUtils;
import com.quaritor.user.view.IFeedbackView;
import com.quaritor.user.viewmodel.FeedbackViewModel;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseMvvmActivity<UserSettingFeedbackLayoutBinding, FeedbackViewModel> implements KeyboardChangeUtils.OnSoftKeyBoardChangeListener, IFeedbackView {
    /**
     * Last keyboard state reported to keyboardChange; read by the container click handler.
     */
    private boolean isShow;

    @Override
    protected Class<FeedbackViewModel> getViewModelClass() {
        return FeedbackViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_setting_feedback_layout;
    }

    @Override
    protected void initView() {
        binding.backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData(FeedbackViewModel vm) {
        KeyboardChangeUtils.setListener(this, this);
        binding.container.setOnClickListener(v -> {
            if (isShow) {
                KeyboardChangeUtils.hideSoftInput(this, binding.container.getWindowToken());
            }
        });

        binding.etComments.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only the comment is checked; the phone field may be empty. For 37 characters the
                // counter reads 37/200.
                binding.submit.setEnabled(s.length() > 0);
                binding.tvNum.setText(String.format("%d/200", s.length()));
            }
        });
        binding.submit.setOnClickListener(view -> vm.addFeedback(binding.etComments.getText().toString(), binding.etPhone.getText().toString()));
    }

    @Override
    public void keyboardChange(boolean isShow, int keyboardHeight) {
        this.isShow = isShow;
    }

    @Override
    public void success() {
        binding.etComments.setText("");
        binding.etPhone.setText("");
        ToastUtils.showToast(getResources().getString(R.string.common_submit_success));
    }
}
