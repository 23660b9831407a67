/*
 * View model for the video list. Each method runs its database or media work inside
 * Observable.create, switches the result through RxUtils.switchMainThread, and reports it to the
 * bound ICreateView. A failure is shown as a toast. queryRecord turns stored entities into beans,
 * using two bundled tutorial clips and MediaStore rows for real videos. copyVideo, deleteVideo and
 * deleteMultiVideo change the stored rows and return what changed.
 */
package com.quaritor.create.viewmodel;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.quaritor.common.db.VideoDB;
import com.quaritor.common.db.VideoEntity;
import com.quaritor.common.observer.CommonObserver;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.core.BaseApplication;
import com.quaritor.core.internet.utils.RxUtils;
import com.quaritor.core.viewmodel.BaseViewModel;
import com.quaritor.create.R;
import com.quaritor.create.bean.VideoBean;
import com.quaritor.create.iView.ICreateView;
import com.quaritor.create.utils.RecordSearchUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class CreateViewModel extends BaseViewModel {

    /**
     * Builds beans from stored entities on a background thread; a failure is told in a toast.
     */
    public void queryRecord() {
        // This subscription is kept in disposables; the copy and delete methods do not add theirs.
        disposables.add(Observable.create((ObservableOnSubscribe<List<VideoBean>>) emitter -> {
            List<VideoEntity> list = VideoDB.getInstance().videoDao().getAllVideo();
            List<VideoBean> beans = new ArrayList<>();
            //查询MediaStore库
            for (VideoEntity entity : list) {
                //说明是公共库视频
                if (entity.fileId == -1) {
                    VideoBean bean = new VideoBean();
                    bean.setName("视频发布教程.mp4");
                    bean.setFileId(entity.fileId);
                    bean.setId(entity.id);
                    bean.setSize(3702902);
                    bean.setDuration(31000);
                    // Points at the raw resource inside this app's package, so the clip plays
                    // without any external file.
                    Uri uri = Uri.parse("android.resource://" + BaseApplication.getAppContext().getPackageName() + "/" + R.raw.public_video);
                    bean.setUri(uri);
                    bean.setRecord(entity.record);
                    beans.add(bean);
                    continue;
                } else if (entity.fileId == -2) {
                    VideoBean bean = new VideoBean();
                    bean.setName("视频快传教程.mp4");
                    bean.setFileId(entity.fileId);
                    bean.setId(entity.id);
                    bean.setSize(1436801);
                    bean.setDuration(24000);
                    Uri uri = Uri.parse("android.resource://" + BaseApplication.getAppContext().getPackageName() + "/" + R.raw.send_video);
                    bean.setUri(uri);
                    bean.setRecord(entity.record);
                    beans.add(bean);
                    continue;
                }
                ContentResolver contentResolver = BaseApplication.getAppContext().getContentResolver();
                //查询手机本地数据库
                Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_id=?", new String[]{String.valueOf(entity.fileId)}, null);
                // When the video has been removed from the device, the cursor is empty and the
                // entity produces no bean.
                while (cursor.moveToNext()) {
                    // The DownloadColumns constants name the same display name, id and size
                    // columns that video rows carry.
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.DownloadColumns.DISPLAY_NAME));
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.DownloadColumns._ID));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.DownloadColumns.SIZE));
                    Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    //时长
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                    // A stored duration of 0 means MediaStore has none, so it is read from the
                    // file's metadata instead.
                    if (duration == 0) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(BaseApplication.getAppContext(), videoUri);
                            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // A missing duration makes parseLong throw; the catch then skips this
                            // video and the finally block still releases the retriever.
                            duration = Long.parseLong(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        } finally {
                            retriever.release();
                        }
                    }
                    VideoBean bean = new VideoBean();
                    bean.setName(name);
                    bean.setFileId(id);
                    bean.setId(entity.id);
                    bean.setSize(size);
                    bean.setDuration(duration);
                    bean.setUri(videoUri);
                    bean.setRecord(entity.record);
                    beans.add(bean);
                }
                cursor.close();
            }
            // The whole list is emitted once, with no onComplete after it.
            emitter.onNext(beans);
        }).compose(RxUtils.switchMainThread()).subscribeWith(new CommonObserver<List<VideoBean>>() {
            @Override
            public void onSuccess(List<VideoBean> list) {
                ((ICreateView) iView).fillView(list);
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast("加载失败!");
            }
        }));
    }

    public void copyVideo(VideoBean bean) {
        Observable.create((ObservableOnSubscribe<VideoBean>) emitter -> {
            VideoEntity entity = new VideoEntity();
            // The copy points at the same MediaStore file and differs only by record name,
            // narrowed here to int.
            entity.fileId = (int) bean.getFileId();
            //追加副本字样
            String record = RecordSearchUtils.sameNameSearch(bean.getRecord() + "副本");
            entity.record = record;
            VideoDB.getInstance().videoDao().insertVideo(entity);
            // The clone keeps the uri, size and duration, so only the record and id need setting.
            VideoBean duplicateBean = bean.clone();
            duplicateBean.setRecord(record);
            //查询出对应的单个视频
            VideoEntity result = VideoDB.getInstance().videoDao().findVideoByRecordAndFileId(record, entity.fileId);
            duplicateBean.setId(result.id);
            emitter.onNext(duplicateBean);
        }).compose(RxUtils.switchMainThread()).subscribeWith(new CommonObserver<VideoBean>() {
            @Override
            public void onSuccess(VideoBean bean) {
                ((ICreateView) iView).copyCallback(bean);
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast("复制失败!");
            }
        });
    }

    public void deleteVideo(VideoBean bean, int position) {
        Observable.create((ObservableOnSubscribe<VideoBean>) emitter -> {
            //执行删除操作
            VideoDB.getInstance().videoDao().deleteVideo(bean.getId());
            // Emits the same bean so the view can find and remove it.
            emitter.onNext(bean);
        }).compose(RxUtils.switchMainThread())
                .subscribeWith(new CommonObserver<VideoBean>() {
                    @Override
                    public void onSuccess(VideoBean bean) {
                        ((ICreateView) iView).deleteCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showToast("删除失败!");
                    }
                });
    }

    /**
     * 删除多项视频
     *
     * @param list 所删除的视频
     */
    public void deleteMultiVideo(List<VideoBean> list) {
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
            List<String> ids = new ArrayList<>();
            for (VideoBean bean : list) {
                // The ids are sent as strings both to the DAO and, after the delete, to the view's
                // callback.
                ids.add(String.valueOf(bean.getId()));
            }
            VideoDB.getInstance().videoDao().deleteMultiVideo(ids);
            emitter.onNext(ids);
        }).compose(RxUtils.switchMainThread())
                .subscribeWith(new CommonObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> list) {
                        ((ICreateView) iView).deleteMultiCallback(list);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showToast("删除失败!");
                    }
                });
    }
}
