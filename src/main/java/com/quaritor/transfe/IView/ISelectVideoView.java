/*
 * Declares the view callback that receives the video list found for selection.
 */
package com.quaritor.transfe.IView;

import com.quaritor.core.view.IBaseView;
import com.quaritor.transfe.bean.VideoBean;

import java.util.List;

public interface ISelectVideoView extends IBaseView {

    void fillList(List<VideoBean> videoBeans);
}
