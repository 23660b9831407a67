/*
 * Stores a given name together with a copy that has a fixed suffix appended, both set once in the
 * constructor.
 */
package com.quaritor.plugin.ls_share.utils;

import android.graphics.Bitmap;

public class ImageDownloader {
    private String name;
    private String suffixedName;


    public ImageDownloader(String name){
        this.name = name;
        this.suffixedName = name+"aaaa";
    }

    Bitmap downLoadImage(){

        return null;
    }
}
