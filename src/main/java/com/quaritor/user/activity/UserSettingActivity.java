/*
 * Drives the user settings screen: it wires taps on feedback, login, about, back, update and
 * logout rows, and keeps the header (portrait, name, login and logout visibility) in step with the
 * signed-in user. The header is filled on three paths: initData reads UserCenter once at start,
 * EventBus delivers LoginEvent and LogoutEvent on the main thread, and onActivityResult applies
 * the name and image URL returned by the login screen launched with request code 1001. Every path
 * sets the binding flags loginAccess and logoutVisible to opposite values. Logout first goes
 * through a confirmation dialog that calls back into confirm().
 */
package com.quaritor.user.activity;

import android.content.Intent;

import com.chenenyu.router.Router;
import com.quaritor.common.event.LoginEvent;
import com.quaritor.common.event.LogoutEvent;
import com.quaritor.common.http.AppUtils;
import com.quaritor.common.model.UserBean;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.UiUtils;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.common.wiget.dialog.CommonDialogFragment;
import com.quaritor.core.activity.BaseMvvmActivity;
import com.quaritor.user.R;
import com.quaritor.user.databinding.UserSettingLayoutBinding;
import com.quaritor.user.viewmodel.UserSettingViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSettingActivity extends BaseMvvmActivity<UserSettingLayoutBinding, UserSettingViewModel> implements CommonDialogFragment.IDialog{

    @Override
    protected boolean openEventbus() {
        return true;
    }

    @Override
    protected void initView() {
        // Super runs first, then each listener is attached to a view held by binding.
        super.initView();
        binding.rlFeedback.setOnClickListener(v -> {
            // Router turns the route string into an Intent for this context; startActivity is
            // enough here because no result comes back, unlike the login launch.
            startActivity(Router.build("User/UserFeedbackActivity").getIntent(this));
        });
        binding.loginTv.setOnClickListener(view -> {
            // Goes through launchLogin so the result returns to onActivityResult under request
            // code 1001.
            launchLogin();
        });

        binding.portrait.setOnClickListener(view -> {
            launchLogin();
        });

        binding.portrait.setOnClickListener(view -> {
            startActivityForResult(Router.build("User/LoginActivity").getIntent(UserSettingActivity.this), 1001);
        });

        binding.rlCheckUpdate.setOnClickListener(view -> {
        });

        binding.rlAbout.setOnClickListener(view -> {
            startActivity(Router.build("User/UserAboutActivity").getIntent(this));
        });

        binding.backIv.setOnClickListener(view -> {
            finish();
        });
        // The version name from AppUtils is shown with a lowercase v prefix.
        binding.tvVersion.setText(String.format("v%s", AppUtils.getVersionName(this)));

        binding.rlCheckUpdate.setOnClickListener(v->{
            // Shows a toast with the common_version_update string.
            ToastUtils.showToast(getResources().getString(R.string.common_version_update));
        });

        binding.logout.setOnClickListener(v->{
            // A fresh dialog is built on each tap, titled with set_logout_confirm; passing this as
            // listener lets the dialog reach confirm() below.
            CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
            commonDialogFragment.setTipTitle(getResources().getString(R.string.set_logout_confirm));
            commonDialogFragment.setDialogListener(this);
            commonDialogFragment.show(getSupportFragmentManager());
        });
    }

    /**
     * Main thread is required because the handler changes views. The user is re-read from
     * UserCenter rather than from the event, so the event only signals that state changed; a null
     * user falls back to the default portrait with the login entry shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        UserBean userBean = UserCenter.getInstance().getCurrentUser();
        if(userBean != null) {
            // The portrait is requested at 72dp square, converted to pixels for the current screen
            // density.
            binding.portrait.setImage(userBean.getImgUrl(),UiUtils.dp2Px(72),
                    UiUtils.dp2Px(72));

            binding.loginTv.setText(userBean.getName());
            binding.setLoginAccess(false);
            binding.setLogoutVisible(true);
        } else {
            binding.portrait.setImageResource(R.mipmap.cre_default_portrait);
            binding.setLoginAccess(true);
            binding.setLogoutVisible(false);
        }
    }

    /**
     * Resets the header to the signed-out state without consulting UserCenter, including the login
     * prompt text on loginTv.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        binding.portrait.setImageResource(R.mipmap.cre_default_portrait);
        binding.loginTv.setText(getResources().getString(R.string.user_login_immediately));
        binding.setLoginAccess(true);
        binding.setLogoutVisible(false);
    }

    private void launchLogin() {
        // Request code 1001 pairs this launch with the check in onActivityResult; changing one
        // without the other would drop the login result.
        startActivityForResult(Router.build("User/LoginActivity").getIntent(UserSettingActivity.this), 1001);
    }

    @Override
    protected void initData(UserSettingViewModel vm) {
        // Fills the header once at start; later changes arrive through the event handlers and
        // onActivityResult.
        showUserInfo();
    }

    public void showUserInfo(){
        // Same branches as onLoginEvent: a present user shows image and name and hides the login
        // entry, a null user shows the default portrait.
        UserBean userBean = UserCenter.getInstance().getCurrentUser();

        if(userBean != null) {
            binding.portrait.setImage(userBean.getImgUrl(),UiUtils.dp2Px(72),UiUtils.dp2Px(72));
            binding.loginTv.setText(userBean.getName());
            binding.setLoginAccess(false);
            binding.setLogoutVisible(true);
        } else {
            binding.portrait.setImageResource(R.mipmap.cre_default_portrait);
            binding.setLoginAccess(true);
            binding.setLogoutVisible(false);
        }
    }

    @Override
    protected Class getViewModelClass() {
        // Must match the UserSettingViewModel type parameter declared on the class.
        return UserSettingViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_setting_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 updates the header; the name and imgUrl extras
        // from the returned Intent are shown directly rather than re-read from UserCenter.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            String name = data.getStringExtra("name");
            String imgUrl = data.getStringExtra("imgUrl");

            binding.portrait.setImage(imgUrl,UiUtils.dp2Px(72),UiUtils.dp2Px(72));
            binding.loginTv.setText(name);
            binding.setLoginAccess(false);
            binding.setLogoutVisible(true);
        }
    }


    //确定退出
    @Override
    public void confirm() {
        // Reached through the IDialog callback from the logout dialog; this method changes no
        // views itself, the header reset lives in onLogoutEvent.
        vm.logout();
    }

}
