/*
 * A text view that shows a resend countdown for a verification code using CountDownTimer. Each
 * tick writes a formatted "seconds left" string with one highlighted range and makes the view
 * unclickable. When the timer finishes it shows finishText, makes the view clickable again and
 * notifies the listener. The setters change fields read by startTimer or by the callbacks, so
 * totalTime and the interval only take effect at the next startTimer call.
 */
package com.telbevik.loginlibrary.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.telbevik.loginlibrary.R;

public class CountDownView extends AppCompatTextView {

    public String defaultText = "获取验证码";
    public String finishText = "重新获取";
    public CountDownTimer timer;
    public CountDownView countDownView;
    public int totalTime = 60 * 1000;//default 60s
    public int countDownInterval = 1000;
    public CountDownStateListener stateListener;
    public String formatString = "%sS 后重发";

    /**
     * Field initialisers run after the superclass constructor, so getResources is available here.
     * The same span object is reattached to each tick's new SpannableString.
     */
    public ForegroundColorSpan highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_light_dark));
    /**
     * -1 means no custom range has been set, so each tick falls back to highlighting the last
     * three characters.
     */
    public int spanStart = -1;
    public int spanEnd = -1;

    public void setHighlightRange(int startIndex, int endIndex) {
        spanStart = startIndex;
        spanEnd = endIndex;
    }

    public void startTimer() {
        // Cancelling any running timer first keeps a restart from leaving two timers writing to
        // the text.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countDownView = this;
        timer = new CountDownTimer(totalTime, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 0) {
                    // Integer division truncates, so 59 500 ms left shows 59.
                    long secondTime = millisUntilFinished / 1000;
                    int start;
                    int end ;
                    String tipStr=String.format(formatString, secondTime);
                    SpannableString spannableString = new SpannableString(tipStr);
                    // With the default format, "59S 后重发" is 7 characters long, so characters 4 to
                    // 7 (its last three) are highlighted.
                    start = tipStr.length() - 3;
                    end = tipStr.length();
                    // The custom range is used only when it fits inside this tick's string and
                    // starts at zero or later. Otherwise the last three characters are kept.
                    if (spanEnd <= spannableString.length() && spanStart >= 0) {
                        start = spanStart;
                        end = spanEnd;
                    }
                    spannableString.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    countDownView.setText(spannableString);
                    // Clicks are disabled on every tick, so a tap during the countdown cannot
                    // start another request.
                    countDownView.setClickable(false);
                    if (stateListener != null) {
                        stateListener.onTick2(secondTime);
                    }
                }
            }

            @Override
            public void onFinish() {
                // finishText is read when the timer finishes, so setFinishContent takes effect
                // even while the countdown is running.
                countDownView.setText(finishText);
                countDownView.setClickable(true);
                if (stateListener != null) {
                    stateListener.onFinish();
                }
            }
        };
        timer.start();
    }

    public CountDownView(Context context) {
        super(context);
        // The listener is still null during construction, so onInit is not fired here. It fires
        // only on later setInitContent calls.
        setInitContent(defaultText);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setInitContent(defaultText);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInitContent(defaultText);
    }

    public void setCountDownInterval(int countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public void setFinishContent(String finishText) {
        this.finishText = finishText;
    }

    public void setInitContent(String defaultText) {
        setText(defaultText);
        if (stateListener != null) {
            stateListener.onInit();
        }
    }

    public void setOnCountDownStateChangedListener(CountDownStateListener onCountDownStateChangedListener) {
        this.stateListener = onCountDownStateChangedListener;
    }

    public void setStringFormat(String formatString) {
        this.formatString = formatString;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public interface CountDownStateListener {
        void onTick2(long second);

        void onInit();

        void onFinish();
    }
}
