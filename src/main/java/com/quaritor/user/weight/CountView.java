/*
 * A text view that acts as a resend button for verification codes and shows a 60-second countdown
 * after startCountDown. Two flags control it. canClick gates both the click listener and the start
 * of a countdown, and isCounting blocks restyling and restarts while the timer runs. The owner
 * enables it through setStyle, then calls startCountDown once a code is sent. When the timer
 * finishes, the label and the blue colour return and clicking is allowed again.
 */
package com.quaritor.user.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quaritor.common.wiget.bottomsheetdialog.UiUtils;
import com.quaritor.user.R;

public class CountView extends TextView {
    private static final long totalTime = 60 * 1000;
    private static final long intervalTime = 1000;
    private CountDownTimer timer;
    /**
     * Both flags start false, so clicks and countdowns do nothing until setStyle(true) is called.
     */
    private boolean isCounting, canClick;

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isCounting = false;
        canClick = false;
        timer = new CountDownTimer(totalTime, intervalTime) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to whole seconds, so a first tick near 59990 ms shows "60s" rather than
                // "59s".
                long time = Math.round(millisUntilFinished / 1000.0);
                CountView.this.setText(time + "s");
            }

            @Override
            public void onFinish() {
                CountView.this.setText(UiUtils.getStr(getContext(), R.string.user_get_verfication_code));
                CountView.this.setTextColor(UiUtils.getColor(getContext(), R.color.common_color_0078F8));
                isCounting = false;
                canClick = true;
            }
        };
        // The timer is cancelled on destroy only when the context is a LifecycleOwner; canClick is
        // left unchanged.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event.equals(Lifecycle.Event.ON_DESTROY)) {
                    if (timer != null) {
                        timer.cancel();
                        isCounting = false;
                    }
                }
            });
        }
        setOnClickListener(v -> {
            if (canClick && null != countListener) {
                countListener.clickListener();
            }
        });
        setText(UiUtils.getStr(getContext(), R.string.user_get_verfication_code));
    }

    public void startCountDown() {
        // Ignored while counting or while clicking is disabled; otherwise the label stays grey
        // until onFinish.
        if (!isCounting && canClick) {
            timer.start();
            isCounting = true;
            canClick = false;
            setTextColor(UiUtils.getColor(getContext(), R.color.common_color_D4D7DB));
        }
    }

    public void setStyle(boolean status) {
        // Restyling is refused during a countdown, so the grey colour and disabled clicks hold
        // until the timer ends.
        if (isCounting) {
            return;
        }
        canClick = status;
        if (canClick) {
            setTextColor(UiUtils.getColor(getContext(), R.color.common_color_0078F8));
        } else {
            setTextColor(UiUtils.getColor(getContext(), R.color.common_color_D4D7DB));
        }
    }

    private CountListener countListener;

    public void setCountListener(CountListener listener) {
        countListener = listener;
    }

    public interface CountListener {
        void clickListener();
    }
}
