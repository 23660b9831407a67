package com.quaritor.create.iView;

import com.quaritor.create.bean.VideoBean;

/**
 * Callback for deleting one video at a list position.
 */
public interface IDelView {

    /**
     * 单视频删除
     *
     * @param bean     待删除的视频
     * @param position 点击选中视频对应的位置
     */
    void del(VideoBean bean, int position);
}
