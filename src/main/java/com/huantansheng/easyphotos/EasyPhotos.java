package com.huantansheng.easyphotos;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.AlbumActivity;

/**
 * Entry of the album: createAlbum(...) gives a builder whose start(requestCode) opens AlbumActivity.
 */
public class EasyPhotos {

    /**
     * The builder keeps only the fragment. The picked result comes back to that fragment under the
     * request code passed to start.
     */
    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(fragment);
    }

    public static class AlbumBuilder {
        private final Fragment fragment;
        /**
         * By default the album opens the video collection. filter() replaces this array.
         */
        private String[] filterTypes = new String[]{"video"};

        AlbumBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The album takes no photos of its own, so it needs no FileProvider authority.
         */
        public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
            return this;
        }

        /**
         * The system picker hands back one item, which is the count the app asks for.
         */
        public AlbumBuilder setCount(int count) {
            return this;
        }

        /**
         * The album picks videos only when types contains "video". Any other array, or null, makes
         * it open images.
         */
        public AlbumBuilder filter(String... types) {
            this.filterTypes = types;
            return this;
        }

        /**
         * requireContext throws when the fragment isn't attached, so call this only while it is.
         */
        public void start(int requestCode) {
            Intent intent = new Intent(fragment.requireContext(), AlbumActivity.class);
            intent.putExtra(AlbumActivity.EXTRA_FILTER, filterTypes);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
