/*
 * Callback RenameVM invokes after a new record is stored.
 */
package com.quaritor.create.iView;

import com.quaritor.core.view.IBaseView;
import com.quaritor.create.bean.VideoBean;

public interface IRenameView extends IBaseView {

    void updateRecordCallback(VideoBean bean);
}
