/*
 * Logs the user out. The server is told when a network is available, but local login data is
 * cleared in every case. Clearing runs as a task posted to the main handler. It invalidates the
 * stored user and token before a LogoutEvent goes out on the EventBus, so subscribers already see
 * the logged-out state.
 */
package com.quaritor.user.viewmodel;

import com.quaritor.common.ApiService;
import com.quaritor.common.event.LogoutEvent;
import com.quaritor.common.http.client.DefaultClient;
import com.quaritor.common.observer.CommonObserver;
import com.quaritor.common.utils.AppHandlerUtil;
import com.quaritor.common.utils.NetworkUtils;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.core.internet.response.BaseResponse;
import com.quaritor.core.internet.utils.RxUtils;
import com.quaritor.core.viewmodel.BaseViewModel;
import com.quaritor.user.activity.UserSettingActivity;

import org.greenrobot.eventbus.EventBus;

public class UserSettingViewModel extends BaseViewModel {

    public UserSettingViewModel() {
        super();
    }

    public void setUpVersion() {

    }

    /**
     * The server request and the local clearing are not ordered; local data does not wait for the
     * logout response.
     */
    public void logout() {
        if (NetworkUtils.isNetConnection(((UserSettingActivity) iView))) {
            requestLogOut();
        }
        clearLoginData();
    }

    private void clearLoginData() {
        // Queued on the main handler rather than run inline.
        AppHandlerUtil.getMainHandler().post(() -> {
            UserCenter.getInstance().loseEfficacyCurrentUser();
            UserCenter.getInstance().loseEfficacyCurrentToken();
            EventBus.getDefault().post(new LogoutEvent());
        });
    }

    private void requestLogOut() {
        disposables.add(DefaultClient.getInstance().getService(ApiService.class)
                .userLogout()
                .compose(RxUtils.apply())
                .subscribeWith(new CommonObserver<BaseResponse<Object>>() {
                    // Both outcomes are ignored, since local logout never depends on them.
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }


}
