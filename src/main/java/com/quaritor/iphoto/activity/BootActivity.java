/*
 * Launch screen that either goes straight to the home screen or first asks the user to accept the
 * protocol. initView reads the has_agree flag from XmlDB. If the flag is set, it initialises
 * AppConfig and opens HomeMainActivity after two seconds. Otherwise it shows ProtocolFragment:
 * agreeing stores the flag, initialises AppConfig and calls goMain, while disagreeing opens
 * QueryQuitFragment, whose back button shows the protocol dialog again.
 */
package com.quaritor.iphoto.activity;

import android.content.Intent;

import com.quaritor.common.config.AppConfig;
import com.quaritor.common.db.VideoDB;
import com.quaritor.common.db.VideoEntity;
import com.quaritor.common.observer.CommonObserver;
import com.quaritor.common.utils.XmlDB;
import com.quaritor.core.activity.BaseActivity;
import com.quaritor.core.internet.utils.RxUtils;
import com.quaritor.create.activity.HomeMainActivity;
import com.quaritor.iphoto.IPhotoApplication;
import com.quaritor.iphoto.fragment.ProtocolFragment;
import com.quaritor.iphoto.fragment.QueryQuitFragment;
import com.quaritor.transfe.utils.HandlerUtils;

import io.reactivex.rxjava3.core.Observable;

public class BootActivity extends BaseActivity {

    private ProtocolFragment fragment;
    private IPhotoApplication app;

    @Override
    protected void loadData() {

    }

    /**
     * Returns 0, and setContent below does nothing, so this activity sets no layout of its own and
     * only hosts dialogs.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setContent(int contentLayoutId) {

    }

    @Override
    protected void initView() {
        app = (IPhotoApplication) getApplication();
        boolean hasAgree = XmlDB.getBoolean("has_agree", false);
        if (hasAgree) {
            AppConfig.getInstance().initConfig(app);
            // The delay of 2000L is in milliseconds. finish() removes the boot screen, so Back
            // from the home screen does not return here.
            HandlerUtils.postDelay(2000L, () -> {
                Intent intent = new Intent(BootActivity.this, HomeMainActivity.class);
                startActivity(intent);
                finish();
            });
        } else {
            fragment = new ProtocolFragment();
            fragment.setAgreeListener(new ProtocolFragment.AgreeListener() {
                @Override
                public void agreeListener() {
                    XmlDB.saveBoolean("has_agree", true);
                    AppConfig.getInstance().initConfig(app);
                    goMain();
                }

                @Override
                public void disagreeListener() {
                    QueryQuitFragment fragment = new QueryQuitFragment();
                    fragment.setListener(() -> {
                        // Qualified with BootActivity.this because the local QueryQuitFragment
                        // variable shadows the field.
                        BootActivity.this.fragment.show(getSupportFragmentManager());
                    });
                    fragment.show(getSupportFragmentManager());
                }
            });
            fragment.show(getSupportFragmentManager());
        }
    }

    private void goMain() {
        // Runs only on the launch where the user first agrees, because later launches take the
        // has_agree branch. That is the only time the two tutorial rows, with fileId -1 and -2,
        // are inserted.
        Observable.<Integer>create(emitter -> {
            VideoEntity entity = new VideoEntity();
            entity.record = "视频发布教程";
            entity.fileId = -1;
            VideoDB.getInstance().videoDao().insertVideo(entity);
            VideoEntity entity2 = new VideoEntity();
            entity2.record = "视频快传教程";
            entity2.fileId = -2;
            VideoDB.getInstance().videoDao().insertVideo(entity2);

            emitter.onNext(1);
        }).compose(RxUtils.switchMainThread()).subscribeWith(new CommonObserver<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                Intent intent = new Intent(BootActivity.this, HomeMainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    protected boolean allowStatusBarPadding() {
        return false;
    }
}
