/*
 * Login screen for phone number plus verification code, with a second WX login route. Text
 * watchers record the two field lengths and enable the login button only when they are 11 and 6,
 * and both routes go through login(), which first requires the agreement checkbox to be selected.
 * The code request starts from the CountView callback, and results come back through ILoginView:
 * the WX icon is shown or hidden after the install check started in initData, and getUserInfo
 * returns name and avatar URL as the activity result before finishing.
 */
package com.quaritor.user.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.quaritor.common.utils.NetworkUtils;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.wiget.SimpleTextWatcher;
import com.quaritor.common.wiget.bottomsheetdialog.UiUtils;
import com.quaritor.common.wiget.dialog.CommonDialogHelper;
import com.quaritor.core.activity.BaseMvvmActivity;
import com.quaritor.user.R;
import com.quaritor.user.databinding.UserLoginLayoutBinding;
import com.quaritor.user.utils.AnimUtils;
import com.quaritor.user.utils.KeyboardChangeUtils;
import com.quaritor.user.utils.MyClickableSpan;
import com.quaritor.user.utils.VerifyUtils;
import com.quaritor.user.view.ILoginView;
import com.quaritor.user.viewmodel.LoginViewModel;
import com.quaritor.user.weight.CountView;

/**
 * 登录页
 */
public class LoginActivity extends BaseMvvmActivity<UserLoginLayoutBinding, LoginViewModel> implements KeyboardChangeUtils.OnSoftKeyBoardChangeListener, CountView.CountListener, ILoginView {
    /**
     * Action keys for login(); as final fields with literal values they are constants, so the
     * switch can use them as case labels.
     */
    private final String LOGIN_WITH_PHONE = "login_with_phone";
    private final String LOGIN_WITH_WX = "login_with_wx";
    /**
     * Current lengths of the phone and code fields, kept in fields so either watcher can recompute
     * the button state from both.
     */
    private int phoneLenght;
    private int verficationLength;
    private boolean isShow;


    @Override
    protected Class<LoginViewModel> getViewModelClass() {
        return LoginViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_login_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        KeyboardChangeUtils.setListener(this, this);

        //点击空白处隐藏键盘
        getWindow().findViewById(android.R.id.content).setOnClickListener(v -> {
            // The keyboard is hidden only when the listener last reported it open.
            if (isShow) {
                KeyboardChangeUtils.hideSoftInput(LoginActivity.this, v.getWindowToken());
            }
        });

        binding.closeImg.setOnClickListener(v -> finish());

        //获取验证码倒计时
        binding.countView.setCountListener(this);

        //手机号输入监听
        binding.phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                phoneLenght = str.length();
                // The count view's style flag is reset on every edit and set true only for
                // non-empty text that passes VerifyUtils.verifyPhoneLow, so deleting a digit from
                // a passing number clears it again.
                binding.countView.setStyle(false);
                if (TextUtils.isEmpty(str)) {
                    binding.clearImg.setVisibility(View.INVISIBLE);
                } else {
                    binding.clearImg.setVisibility(View.VISIBLE);
                    if (VerifyUtils.verifyPhoneLow(str)) {
                        binding.countView.setStyle(true);
                    }
                }
                setLoginTvStyle();
            }
        });

        binding.clearImg.setOnClickListener(v -> binding.phoneEdit.setText(""));

        //验证码输入监听
        binding.verificationEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                verficationLength = str.length();
                setLoginTvStyle();
            }
        });

        //点击登录
        binding.loginTv.setOnClickListener(v -> {
            if (isShow) {
                KeyboardChangeUtils.hideSoftInput(LoginActivity.this, v.getWindowToken());
            }
            login(LOGIN_WITH_PHONE);
        });

        //勾选协议
        binding.leftCheckbox.setOnClickListener(v -> {
            // The checkbox's selected state is the agreement flag that login() reads; the image is
            // swapped to match it.
            if (binding.leftCheckbox.isSelected()) {
                binding.leftCheckbox.setSelected(false);
                binding.leftCheckbox.setImageResource(R.mipmap.common_unselect);
            } else {
                binding.leftCheckbox.setSelected(true);
                binding.leftCheckbox.setImageResource(R.mipmap.common_select);
            }
        });

        //登录图标
        binding.weixinImg.setOnClickListener(v -> login(LOGIN_WITH_WX));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.user_read_and_agree));
        setSpan(builder, getString(R.string.user_protocol), "tag_protocol");
        builder.append(getString(R.string.user_and));
        setSpan(builder, getString(R.string.user_privacy), "tag_privacy");
        binding.tipTv.setHighlightColor(UiUtils.getColor(this, android.R.color.white));
        binding.tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tipTv.setText(builder);

        // Tapping the tip text toggles the checkbox through its own click listener, as if the
        // checkbox itself were tapped.
        binding.tipTv.setOnClickListener(v -> {
            binding.leftCheckbox.performClick();
        });
    }

    @Override
    protected void initData(LoginViewModel vm) {
        vm.checkWxInstalled();
    }

    //根据条件跟新登录按钮状态
    private void setLoginTvStyle() {
        // Only lengths are compared: 11 phone characters and 6 code characters enable the button,
        // while 10 and 6 or 11 and 5 do not.
        if (phoneLenght == 11 && verficationLength == 6) {
            binding.loginTv.setEnabled(true);
        } else {
            binding.loginTv.setEnabled(false);
        }
    }

    /**
     * Same range logic as the span helper in AboutActivity, with click and colour spans but no
     * underline; the spans cover only the text just appended.
     */
    private void setSpan(SpannableStringBuilder builder, String tip, String tag) {
        //1.添加文案
        builder.append(tip);
        //2.设置点击事件
        builder.setSpan(new MyClickableSpan(tag), builder.length() - tip.length(),
                builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //3.设置文案颜色
        ForegroundColorSpan colorSpan;
        colorSpan = new ForegroundColorSpan(UiUtils.getColor(this, R.color.common_color_64696E));
        builder.setSpan(colorSpan, builder.length() - tip.length(), builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void keyboardChange(boolean isShow, int keyboardHeight) {
        this.isShow = isShow;
    }

    //登录
    public void login(String action) {
        // Without agreement nothing is requested; the protocol row is shaken instead.
        if (!binding.leftCheckbox.isSelected()) {
            AnimUtils.shake(binding.protocolLayout);
        } else {
            // An action other than the two keys does nothing.
            switch (action) {
                case LOGIN_WITH_PHONE:
                    vm.requestLoginByPhone(binding.phoneEdit.getText().toString(), binding.verificationEdit.getText().toString());
                    break;
                case LOGIN_WITH_WX:
                    vm.requestLoginByWX();
                    break;
            }

        }
    }

    @Override
    public void clickListener() {
        // Called by CountView; with no connection only a toast is shown. Otherwise the loading
        // dialog opens, focus moves to the code field, and the phone text and count view go to the
        // view model.
        if (NetworkUtils.isNetConnection(this)) {
            CommonDialogHelper.showLoadDialog(getSupportFragmentManager());
            binding.verificationEdit.requestFocus();
            vm.requestVerifyCode(binding.phoneEdit.getText().toString(), binding.countView);
        } else {
            ToastUtils.showToast(R.string.common_check_internet);
        }
    }

    /**
     * Returns the name and avatar to the caller; isWxLogin is not passed back.
     */
    @Override
    public void getUserInfo(String name, String imgUrl, boolean isWxLogin) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("imgUrl", imgUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getWxInstalled(boolean installed) {
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        if (installed){
            binding.weixinImg.setVisibility(View.VISIBLE);
        }else {
            binding.weixinImg.setVisibility(View.INVISIBLE);
        }
    }
}
