/*
 * Submits user feedback with a contact and the app's version name, and shows a loading dialog
 * while the request runs. The attached view must be a FeedBackActivity, because both dialog calls
 * cast the view to reach its fragment manager. On success the view's success callback runs before
 * the dialog closes. On failure the error message is shown as a toast instead.
 */
package com.quaritor.user.viewmodel;

import com.quaritor.common.ApiService;
import com.quaritor.common.http.AppUtils;
import com.quaritor.common.http.client.FaqClient;
import com.quaritor.common.observer.CommonObserver;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.wiget.dialog.CommonDialogHelper;
import com.quaritor.core.BaseApplication;
import com.quaritor.core.internet.response.BaseResponse;
import com.quaritor.core.internet.utils.RxUtils;
import com.quaritor.core.viewmodel.BaseViewModel;
import com.quaritor.user.activity.FeedBackActivity;
import com.quaritor.user.view.IFeedbackView;

public class FeedbackViewModel extends BaseViewModel {

    public void addFeedback(String content, String contact) {
        // Both result callbacks close the dialog opened here, so it is dismissed whichever way the
        // request ends.
        CommonDialogHelper.showLoadDialog(getActivity().getSupportFragmentManager());
        disposables.add(FaqClient.getInstance().getService(ApiService.class)
                .addFeedback(content, contact,AppUtils.getVersionName(BaseApplication.getAppContext()))
                .compose(RxUtils.apply())
                .subscribeWith(new CommonObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        ((IFeedbackView) iView).success();
                        FeedbackViewModel.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        FeedbackViewModel.this.dismissLoadingDialog();
                    }
                }));
    }

    private void dismissLoadingDialog() {
        CommonDialogHelper.dismissLoadingDialog(getActivity().getSupportFragmentManager());
    }

    /**
     * Throws ClassCastException if the view is not a FeedBackActivity.
     */
    private FeedBackActivity getActivity() {
        return (FeedBackActivity) iView;
    }

}
