/*
 * Serves a test's videos: files written for the run, listed under the media authority and readable
 * by content Uri. install writes the files into the static list and registers the provider, and
 * query reads that same list. The list is static because Robolectric creates the provider instance
 * itself from the class, so the list is the only link between the two. Rows and streams both use
 * id i+1 on the external video table, so the row with _ID n and the stream for id n describe the
 * same file.
 */
package com.quaritor.transfe;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The device's videos for a test: files made for the run, listed under the "media" authority and
 * opened by their content Uri.
 */
public class FakeMediaStore extends ContentProvider {
    static final List<File> videos = new ArrayList<>();

    /**
     * Registers the provider with files of the given sizes, of random bytes; the first is newest.
     */
    static List<File> install(File folder, int... sizes) throws IOException {
        // Clearing first means files from an earlier install never show up as rows.
        videos.clear();
        // The seed is the number of files, so the bytes repeat from run to run. For example,
        // install(folder, 20000) always seeds with 1 and writes the same 20000 bytes.
        Random random = new Random(sizes.length);
        for (int i = 0; i < sizes.length; i++) {
            File file = new File(folder, "video" + i + ".mp4");
            byte[] bytes = new byte[sizes[i]];
            random.nextBytes(bytes);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            videos.add(file);
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < videos.size(); i++) {
            File file = videos.get(i);
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, i + 1);
            // Each open gets a fresh FileInputStream. A missing file is wrapped unchecked because
            // the supplier cannot throw a checked exception.
            shadowOf(resolver).registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return videos;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores the uri, projection, selection and sort order, and lists every file in list
        // order. Each row has its id, name, byte length and a fixed duration of 5000.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION});
        for (int i = 0; i < videos.size(); i++) {
            cursor.addRow(new Object[]{i + 1, videos.get(i).getName(), videos.get(i).length(), 5000});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri is typed video/mp4.
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are ignored: insert stores nothing and answers null, and delete and update report
        // zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
