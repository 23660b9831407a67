/*
 * Drives phone and WeChat login for a LoginActivity, then loads the user's profile. Both paths end
 * in requestUserInfo. There the token is saved, the profile is fetched and stored, and the view
 * receives the name, the image and whether WeChat was used. A LoginEvent is posted after that. The
 * WeChat path has three steps: a server request returns a URL, its state parameter goes to the
 * WeChat client, and the client's result is sent back to the server for a token. Every
 * subscription is added to the inherited disposables.
 */
package com.quaritor.user.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.quaritor.common.ApiService;
import com.quaritor.common.event.LoginEvent;
import com.quaritor.common.http.client.ApgfClient;
import com.quaritor.common.http.client.DefaultClient;
import com.quaritor.common.model.LoginBean;
import com.quaritor.common.model.UserBean;
import com.quaritor.common.observer.CommonObserver;
import com.quaritor.common.utils.NetworkUtils;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.common.utils.WXLoginCallBack;
import com.quaritor.common.utils.WXLoginEngineer;
import com.quaritor.common.utils.WeChatLoginManager;
import com.quaritor.common.wiget.dialog.CommonDialogHelper;
import com.quaritor.core.internet.errorhandle.ExceptionHandle;
import com.quaritor.core.internet.log.L;
import com.quaritor.core.internet.response.BaseResponse;
import com.quaritor.core.internet.utils.RxUtils;
import com.quaritor.core.viewmodel.BaseViewModel;
import com.quaritor.user.R;
import com.quaritor.user.activity.LoginActivity;
import com.quaritor.user.view.ILoginView;
import com.quaritor.user.weight.CountView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginViewModel extends BaseViewModel {
    /**
     * Passed to the view with the loaded profile; only the WeChat callback sets it, and it does so
     * before the token is used.
     */
    boolean isWxLogin;

    public LoginViewModel() {
        super();
        isWxLogin = false;
    }

    /**
     * 手机登录
     */
    public void requestLoginByPhone(String phone, String smsCode) {
        // Casts the view to Context, so the view must be an Android Context; when offline, only a
        // toast appears and no dialog opens.
        if (NetworkUtils.isNetConnection((Context) iView)) {
            CommonDialogHelper.showLoadDialog(
                    getActivity().getSupportFragmentManager());
            // Request body: the user's phone and SMS code, sent together with fixed string fields.
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("smsCode", smsCode);
            map.put("source", "1");
            map.put("smsType", "14");
            map.put("userType", "957");
            disposables.add(DefaultClient.getInstance().getService(ApiService.class)
                    .requestLoginByPhone(map)
                    .compose(RxUtils.apply())
                    .subscribeWith(new CommonObserver<BaseResponse<LoginBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<LoginBean> response) {
                            // A null body or a false login status counts as a failed login, and
                            // the dialog closes without any toast.
                            if (null != response.data && response.data.isLoginStatus()) {
                                requestUserInfo(response.data.getToken());
                            } else {
                                // On the success path the dialog stays open until the user
                                // info request answers; requestUserInfo dismisses it.
                                dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dismissLoadingDialog();
                            showErrorToast(e);
                        }
                    }));
        } else {
            ToastUtils.showToast(R.string.common_check_internet);
        }
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo(String token) {
        // An empty token sends no request and leaves the view and the stored user untouched.
        if (!TextUtils.isEmpty(token)) {
            // The token is saved first, so it stays stored even if the profile request below
            // fails.
            UserCenter.getInstance().saveCurrentToken(token);
            disposables.add(ApgfClient.getInstance().getService(ApiService.class)
                    .getUserInfo()
                    .compose(RxUtils.apply())
                    .subscribeWith(new CommonObserver<BaseResponse<UserBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<UserBean> response) {
                            // Closed before the null check, so an empty profile body still ends
                            // the loading state, though no view callback or event follows.
                            dismissLoadingDialog();
                            if (null != response.data) {
                                UserBean userBean = response.data;
                                UserCenter.getInstance().saveCurrentUser(response.data);
                                ((ILoginView) iView).getUserInfo(userBean.getName(), userBean.getImgUrl(), isWxLogin);
                                //发送登录成功消息
                                EventBus.getDefault().post(new LoginEvent());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dismissLoadingDialog();
                            showErrorToast(e);
                        }
                    }));
        }
    }

    /**
     * Only ResponseThrowable errors produce a toast; any other failure stays silent.
     */
    private void showErrorToast(Throwable e) {
        if (e instanceof ExceptionHandle.ResponseThrowable) {
            ToastUtils.showToast(((ExceptionHandle.ResponseThrowable) e).message);
        }
    }

    /**
     * Throws ClassCastException if the view is not a LoginActivity, and every dialog call depends
     * on this cast.
     */
    private LoginActivity getActivity() {
        return (LoginActivity) iView;
    }

    /**
     * 微信登录（获取state值）
     */
    public void requestLoginByWX() {
        if (!NetworkUtils.isNetConnection(getActivity())) {
            ToastUtils.showToast(R.string.common_check_internet);
            return;
        }
        // Without a valid WeChat client, no request is sent and the WeChat-not-installed toast is
        // shown.
        if (WXLoginEngineer.getEngineer(getActivity()).isClientValid()) {
            disposables.add(DefaultClient.getInstance().getService(ApiService.class)
                    .loginWeChat("1")
                    .compose(RxUtils.apply())
                    .subscribeWith(new CommonObserver<BaseResponse<String>>() {

                        @Override
                        public void onSuccess(BaseResponse<String> response) {
                            // The response data is a URL; if it is empty, the flow stops with no
                            // message.
                            String json = response.data;
                            if (!TextUtils.isEmpty(json)) {
                                callWXClient(json);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            showErrorToast(e);
                        }
                    }));

        } else {
            ToastUtils.showToast(R.string.common_uninstall_wx);
        }
    }

    /**
     * 呼起微信客户端
     */
    private void callWXClient(String url) {
        // An empty URL, or one without a state, gives an empty state, and that empty state is
        // still passed to the login manager.
        String state = getState(url);
        WeChatLoginManager.getInstance().doLogin(state, new WXLoginCallBack() {
            @Override
            public void onError(int code, String msg) {
                // Client errors are only logged; the user sees nothing.
                L.e("微信", "微信呼起失败:" + code + msg);
            }

            @Override
            public void onSuccess(String token, String state) {
                // The first callback value is submitted as the WeChat code, together with the
                // returned state.
                loginByWXCallBack(token, state);
            }
        });
    }

    /**
     * 微信登录：提交微信 code 和 state
     */
    public void loginByWXCallBack(String code, String state) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("state", state);
        disposables.add(DefaultClient.getInstance().getService(ApiService.class)
                .loginWeChatCallBack(map)
                .compose(RxUtils.apply())
                .subscribeWith(new CommonObserver<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginBean> response) {
                        L.e("微信", "微信 LoginSuccess");
                        // Set before requestUserInfo so that the profile callback reports a WeChat
                        // login to the view.
                        isWxLogin = true;
                        // A missing body ends the flow silently, as on the phone login path.
                        if (null != response.data) {
                            requestUserInfo(response.data.getToken());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure here is only logged, so the view gets no feedback.
                        L.e("微信", "微信 Login fail:" + e.getMessage());
                    }
                }));
    }

    /**
     * 获取url参数
     */
    private String getState(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Without a '?', indexOf gives -1, so the whole string is treated as parameters. Example:
        // "a?x=1&state=ab#c" gives "x=1&state=ab#c", then the part "state=ab#c", then "ab#c", and
        // cutting at '#' returns "ab".
        String params = url.substring(url.indexOf("?") + 1);
        String[] array = params.split("&");
        for (String str : array) {
            // The first parameter that starts with state= is used; any later ones are ignored.
            if (!TextUtils.isEmpty(str) && str.startsWith("state=")) {
                // With "state=" and nothing after it, split drops the trailing empty part and
                // index 1 is out of range.
                String state = str.split("=")[1];
                if (!TextUtils.isEmpty(state) && state.contains("#")) {
                    state = state.split("#")[0];
                }
                return state;
            }
        }
        return "";
    }

    /**
     * 获取验证码
     */
    public void requestVerifyCode(String phone, CountView countView) {
        // No network check happens here. The countdown begins only after the server accepts the
        // code request, and CountView starts it only if it is clickable and not already counting.
        disposables.add(DefaultClient.getInstance().getService(ApiService.class)
                .requestVerifyCode(phone, "14")
                .compose(RxUtils.apply())
                .subscribeWith(new CommonObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        L.e("登陆", "验证码发送成功");
                        countView.startCountDown();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        L.e("登陆", "验证码发送失败");
                        dismissLoadingDialog();
                        ToastUtils.showToast(e.getMessage());
                    }
                }));

    }

    private void dismissLoadingDialog() {
        CommonDialogHelper.dismissLoadingDialog(getActivity().getSupportFragmentManager());
    }

    /**
     * 检查微信是否安装
     */
    public void checkWxInstalled() {
        // When offline, the view's getWxInstalled callback is never called; only the toast
        // appears.
        if (!NetworkUtils.isNetConnection(getActivity())) {
            ToastUtils.showToast(R.string.common_check_internet);
            return;
        }
        if (WXLoginEngineer.getEngineer(getActivity()).isClientValid()) {
            ((ILoginView) iView).getWxInstalled(true);
        } else {
            ((ILoginView) iView).getWxInstalled(false);
        }
    }
}
