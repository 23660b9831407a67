/*
 * Delete, copy and rename actions on one VideoBean, each taking an int flag.
 */
package com.quaritor.create.base;

import com.quaritor.create.bean.VideoBean;

public interface IOpearte {
    void delete(VideoBean videoBean, int flag);

    void copy(VideoBean videoBean, int flag);

    void rename(VideoBean videoBean, int flag);

}
