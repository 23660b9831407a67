/*
 * Loads every video row from the device's external media store, newest modification first, turns
 * each into a VideoBean and hands the finished list to the attached ISelectVideoView through
 * fillList. The query runs inside Observable.create, the RxUtils.switchMainThread transformer is
 * applied, and the resulting subscription is added to the disposables inherited from
 * BaseViewModel.
 */
package com.quaritor.transfe.viewmodel;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.quaritor.common.observer.CommonObserver;
import com.quaritor.core.BaseApplication;
import com.quaritor.core.internet.utils.RxUtils;
import com.quaritor.core.viewmodel.BaseViewModel;
import com.quaritor.transfe.IView.ISelectVideoView;
import com.quaritor.transfe.bean.VideoBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoVM extends BaseViewModel {

    public void searchFile() {
        disposables.add(Observable.create(new ObservableOnSubscribe<List<VideoBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VideoBean>> emitter) throws Exception {
                List<VideoBean> mList = new ArrayList<>();
                // A null projection returns all columns, so the name, id, size and duration
                // columns read below are present; sorting by DATE_MODIFIED DESC puts the newest
                // file first.
                Cursor cursor = BaseApplication.getAppContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION));
                    // The content URI is the collection URI with the row id appended, e.g. id 42
                    // gives .../video/media/42; it is both the metadata source below and what the
                    // bean stores.
                    Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    // A stored duration of 0 is replaced by the value read from the file itself;
                    // if that read or the number parse fails, the row is skipped with continue, so
                    // such videos never appear in the list.
                    if (duration==0){
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        try {
                            retr.setDataSource(BaseApplication.getAppContext(), uri);
                            duration = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        } finally {
                            // Runs on success and also before the continue takes effect, so the
                            // retriever is released for every row that needed it.
                            retr.release();
                        }
                    }
                    VideoBean bean = new VideoBean();
                    bean.setName(name);
                    bean.setId(id);
                    bean.setSize(size);
                    bean.setDuration(duration);
                    bean.setUri(uri);
                    mList.add(bean);
                }
                cursor.close();
                emitter.onNext(mList);
            }
        }).compose(RxUtils.switchMainThread()).subscribeWith(new CommonObserver<List<VideoBean>>() {
            @Override
            public void onSuccess(List<VideoBean> o) {
                ((ISelectVideoView) iView).fillList(o);
            }

            // A failed query shows as an empty list.
            @Override
            public void onFailure(Throwable t) {
                ((ISelectVideoView) iView).fillList(new ArrayList<>());
            }
        }));
    }
}
