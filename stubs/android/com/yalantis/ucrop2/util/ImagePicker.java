// Stand-in for uCrop's fork's ImagePicker (not served): the album's title and the observers its screens report to.
package com.yalantis.ucrop2.util;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();
    private final Map<String, Observable> observables = new LinkedHashMap<>();
    private String title;

    public interface Observable {
        void onResult(int code, Uri uri);
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addObservable(String key, Observable observable) {
        observables.put(key, observable);
    }

    public void removeObservable(String key) {
        observables.remove(key);
    }

    /**
     * Every observer hears it, also one that removes itself or another while being told.
     */
    public void notifyObservable(int code, Uri uri) {
        for (Observable observable : new ArrayList<>(observables.values())) {
            observable.onResult(code, uri);
        }
    }
}
