// Stand-in for CountdownView (cn.iwgang.countdownview), not served on Maven Central.
// A TextView that counts a time span down to zero ("1天 02:03:04" with the parts its DynamicConfig
// shows) and then tells its end listener.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private boolean showDay;
    private boolean showHour = true;
    private boolean showMinute = true;
    private boolean showSecond = true;
    private boolean showMillisecond;
    private long endAt;
    private long remainTime;
    private boolean running;
    private OnCountdownEndListener endListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remainTime = Math.max(0L, endAt - SystemClock.elapsedRealtime());
            updateShow(remainTime);
            if (remainTime == 0L) {
                running = false;
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
                return;
            }
            long step = showMillisecond ? 10L : 1000L;
            postDelayed(this, Math.min(step, remainTime));
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dynamicShow(DynamicConfig config) {
        showDay = config.showDay;
        showHour = config.showHour;
        showMinute = config.showMinute;
        showSecond = config.showSecond;
        showMillisecond = config.showMillisecond;
        updateShow(remainTime);
    }

    /** Starts counting down from millis. */
    public void start(long millis) {
        stop();
        if (millis <= 0) {
            remainTime = 0;
            updateShow(0);
            return;
        }
        remainTime = millis;
        endAt = SystemClock.elapsedRealtime() + millis;
        running = true;
        updateShow(millis);
        postDelayed(tick, Math.min(showMillisecond ? 10L : 1000L, millis));
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    private void updateShow(long ms) {
        long days = ms / 86_400_000L;
        long hours = ms / 3_600_000L;
        long minutes = ms / 60_000L;
        long seconds = ms / 1000L;
        StringBuilder sb = new StringBuilder();
        if (showDay) {
            sb.append(days).append('天');
            hours %= 24;
        }
        if (showHour) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format(Locale.US, "%02d", hours));
            minutes %= 60;
        }
        if (showMinute) {
            if (showHour) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02d", minutes));
            seconds %= 60;
        }
        if (showSecond) {
            if (showHour || showMinute) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02d", seconds));
        }
        if (showMillisecond) {
            sb.append('.').append(String.format(Locale.US, "%02d", (ms % 1000) / 10));
        }
        setText(sb.toString());
    }
}
