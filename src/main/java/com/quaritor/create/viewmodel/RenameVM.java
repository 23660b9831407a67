/*
 * Stores a new record name for one video. setRecord writes the name to the database off the UI
 * flow, updates the bean in place, and returns it to the bound IRenameView through
 * updateRecordCallback. The subscription is kept in disposables. On failure the exception's
 * message is shown as a toast and the view is not called.
 */
package com.quaritor.create.viewmodel;

import com.quaritor.common.db.VideoDB;
import com.quaritor.common.observer.CommonObserver;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.core.internet.utils.RxUtils;
import com.quaritor.core.viewmodel.BaseViewModel;
import com.quaritor.create.bean.VideoBean;
import com.quaritor.create.iView.IRenameView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class RenameVM extends BaseViewModel {

    public void setRecord(VideoBean bean, String record) {
        disposables.add(Observable.create((ObservableOnSubscribe<VideoBean>) emitter -> {
            // The new record comes first and the bean's id second, as a string.
            VideoDB.getInstance().videoDao().updateRecord(record, String.valueOf(bean.getId()));
            // The caller's bean object changes too, so its holder sees the new name.
            bean.setRecord(record);
            emitter.onNext(bean);
        }).compose(RxUtils.switchMainThread()).subscribeWith(new CommonObserver<VideoBean>() {

            @Override
            public void onSuccess(VideoBean bean) {
                ((IRenameView) iView).updateRecordCallback(bean);
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }
        }));
    }
}
