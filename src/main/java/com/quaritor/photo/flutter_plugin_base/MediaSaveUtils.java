/*
 * Copies a video file into the shared media collection under DCIM/folder on API 29 and later, and
 * returns whether the copy completed. The MediaStore row is inserted as pending, filled by
 * streaming the file through the content resolver, then marked not pending. On any exception the
 * row is deleted. Below API 29 it only asks the media scanner to index the file where it lies and
 * returns false.
 */
package com.quaritor.photo.flutter_plugin_base;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MediaSaveUtils {
    /**
     * 保存视频到系统相册
     *
     * @param context  上下文
     * @param filePath 需要保存视频的路径
     * @param folder   文件夹名称
     * @return true 保存成功
     */
    public static boolean saveVideoToMedia(Context context, String filePath, String folder) {
        // RELATIVE_PATH and IS_PENDING exist only from API 29, so older systems get only a scan
        // broadcast. The false return here does not mean the scan failed.
        if (Build.VERSION.SDK_INT < 29) {
            //通知媒体库扫描文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.parse("file://" + filePath));
            context.getApplicationContext().sendBroadcast(intent);
            return false;
        }
        //文件后缀
        String suffix = filePath.substring(filePath.lastIndexOf("."));
        //随机生成文件名称
        String fileName = "" + System.currentTimeMillis() + (int) (Math.random() * 10000) + suffix;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
        // Uses the external volume when storage is mounted, otherwise the internal one.
        Uri insertUri = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folder);
        // IS_PENDING 1 hides the new item from other apps until the copy is finished.
        values.put(MediaStore.Video.Media.IS_PENDING, 1);
        Uri uri = context.getContentResolver().insert(insertUri, values);
        if (uri == null)
            return false;
        //写入文件
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            File file = new File(filePath);
            try (FileInputStream inputStream = new FileInputStream(file)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
            }
            // Closed before IS_PENDING is cleared so all written data is flushed first. The second
            // close in finally has no effect on an already closed stream.
            outputStream.close();
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            return true;
        } catch (Exception e) {
            // Removes the pending row so no half-written entry is left in the collection.
            context.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
