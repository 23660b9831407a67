/*
 * Downloads an image over HTTP into a fixed cache file and shares a file through the system
 * chooser. savePicture runs the request asynchronously with OkHttp and hands the finished file to
 * the consumer; shareImg builds an ACTION_SEND intent for a file, such as the one savePicture
 * produces.
 */
package com.quaritor.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.core.util.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ShareUtils {
    /**
     * Returns at once; the consumer runs later on an OkHttp worker thread, not the caller's, so UI
     * work inside it has to be posted to the main thread.
     */
    public static void savePicture(String picUrl, Context context, Consumer<File> consumer) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(picUrl).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body (and with it the response) and the file are closed however the download ends.
                try (ResponseBody body = response.body()) {
                    // A length of 0, or an unknown length of -1 as with chunked responses, skips
                    // writing, and the consumer is not called.
                    if (body.contentLength() > 0L) {
                        InputStream inputStream = body.byteStream();
                        // Always the same name in the external cache dir, so each download
                        // overwrites the previous image.
                        File testFile = new File(context.getExternalCacheDir(), "share.png");
                        try (FileOutputStream fileOutputStream = new FileOutputStream(testFile)) {
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, len);
                            }
                        }
                        // Called only after the output stream is closed, so the file is complete
                        // when the consumer reads it.
                        consumer.accept(testFile);
                    }
                }
            }
        });
    }

    public static void shareImg(Context context, File testFile) {
        Uri imgUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", testFile);
        } else {
            imgUri = Uri.fromFile(testFile);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        // NEW_TASK lets the share start from a context that is not an Activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(Intent.createChooser(shareIntent, "share"));
    }
}
