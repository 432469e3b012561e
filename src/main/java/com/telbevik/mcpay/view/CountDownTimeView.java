/*
 * A text view for a verification-code button: every constructor shows the initial prompt at once,
 * and the setters store the total duration, tick interval, countdown format and finish text in
 * public fields.
 */
package com.telbevik.mcpay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时 View
 *
 */
public class CountDownTimeView extends AppCompatTextView {
    public final String initText = "获取验证码";
    public String finishText = "重新获取";
    /**
     * Both times are in milliseconds, so the default 60*1000 is 60,000 ms, or 60 seconds, with a
     * tick every 1,000 ms.
     */
    public int totalTime = 60*1000;//定时总时间
    public int interval = 1000;//定时间隔
    /**
     * Format pattern with a single %s slot.
     */
    public String stringFormat = "%ss 后重发";
    public final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#06C16A"));
    public int remainingTime = 0;
    public int countDownState = 0;

    public CountDownTimeView(Context context) {
        super(context);
        setInitContent(initText);
    }

    public CountDownTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setInitContent(initText);
    }

    public CountDownTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInitContent(initText);
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setCountDownInterval(int interval) {
        this.interval = interval;
    }

    public void setStringFormat(String stringFormat) {
        this.stringFormat = stringFormat;
    }

    /**
     * Unlike setFinishContent, which only stores its text in a field, this writes straight to the
     * displayed text.
     */
    public void setInitContent(String initContent) {
        setText(initContent);
    }

    public void setFinishContent(String finishContent) {
        this.finishText = finishContent;
    }

    public void setOnCountDownStateChangedListener(CountDownStateListener listener){

    }

    public interface CountDownStateListener {
    }

}
