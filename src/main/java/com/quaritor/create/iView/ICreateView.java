/*
 * Callbacks through which CreateViewModel returns loaded, copied, deleted and batch-deleted videos
 * to the screen.
 */
package com.quaritor.create.iView;

import com.quaritor.core.view.IBaseView;
import com.quaritor.create.bean.VideoBean;

import java.util.List;

public interface ICreateView extends IBaseView {

    void fillView(List<VideoBean> list);

    void deleteCallback(VideoBean bean);

    void copyCallback(VideoBean bean);

    void deleteMultiCallback(List<String> list);
}
