/*
 * View callback for the feedback screen, called once a feedback submission succeeds.
 */
package com.quaritor.user.view;

import com.quaritor.core.view.IBaseView;

public interface IFeedbackView extends IBaseView {
    /**
     * 反馈成功
     */
    void success();
}
