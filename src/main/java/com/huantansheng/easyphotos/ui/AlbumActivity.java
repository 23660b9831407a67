/*
 * Opens the system picker for videos or images, as the filter extra decides, then stores a record
 * for the picked item and moves on to trimming. onCreate launches the pick only on first creation.
 * onActivityResult inserts the record on a background stream; back on the main thread it posts a
 * refresh event, starts VideoTrimmerActivity and finishes with the picked uri as result. Cancel,
 * error and success all end in finish().
 */
package com.huantansheng.easyphotos.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.huantansheng.easyphotos.ui.widget.zvideo.VideoTrimmerActivity;
import com.quaritor.common.db.VideoDB;
import com.quaritor.common.db.VideoEntity;
import com.quaritor.common.event.HomeRefreshEvent;
import com.quaritor.common.utils.RecordFormatUtils;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.UnitUtils;
import com.quaritor.core.internet.utils.RxUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The album: hands picking on to the system picker, then gives the picked video its record (named by
 * RecordFormatUtils, e.g. 2024010501), refreshes the home list and opens the trimmer.
 */
public class AlbumActivity extends AppCompatActivity {
    public static final String EXTRA_FILTER = "filter";
    private static final int REQUEST_PICK = 1;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker was already launched; starting it again would stack a
        // second picker.
        if (savedInstanceState == null) {
            String[] filter = getIntent().getStringArrayExtra(EXTRA_FILTER);
            // Only a filter containing "video" selects the video collection; a missing or
            // different filter falls back to images.
            Uri collection = filter != null && Arrays.asList(filter).contains("video")
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            startActivityForResult(new Intent(Intent.ACTION_PICK, collection), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancelled or empty pick closes the activity without setting a result.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Uri uri = data.getData();
        disposables.add(Observable.fromCallable(() -> {
            VideoEntity entity = new VideoEntity();
            // The trailing number of the content uri is the media row id, narrowed to int for the
            // entity.
            entity.fileId = (int) ContentUris.parseId(uri);
            String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            entity.record = RecordFormatUtils.formatName(date + "01");
            VideoDB.getInstance().videoDao().insertVideo(entity);
            return entity;
        }).compose(RxUtils.switchMainThread()).subscribe(entity -> {
            EventBus.getDefault().post(new HomeRefreshEvent());
            VideoTrimmerActivity.call(this, uri, UnitUtils.getFileFromContentUri(uri, this));
            setResult(RESULT_OK, new Intent().setData(uri));
            finish();
        }, throwable -> {
            // A failed insert shows the exception message and closes without a result.
            ToastUtils.showToast(throwable.getMessage());
            finish();
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes any pending insert, so a late result cannot start the trimmer from a
        // destroyed activity.
        disposables.clear();
    }
}
