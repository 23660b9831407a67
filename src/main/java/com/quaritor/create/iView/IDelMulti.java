/*
 * Receiver of a batch of videos selected for deletion, passed as one list.
 */
package com.quaritor.create.iView;

import com.quaritor.create.bean.VideoBean;

import java.util.ArrayList;

public interface IDelMulti {

    /**
     * 删除多项视频
     *
     * @param list 返回所要删除的视频
     */
    void deleteMulti(ArrayList<VideoBean> list);
}
