// Stand-in for hjq EasyWindow (com.hjq.window), not served on Maven Central:
// lets the user drag a window's view with a finger (taps still reach the views inside).
package com.hjq.window.draggable;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class BaseDraggable {
    private View windowView;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    public void start(View windowView) {
        this.windowView = windowView;
    }

    /** Called for every touch on the window before its children; true once the touch became a drag. */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = windowView.getTranslationX();
                startY = windowView.getTranslationY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(windowView.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                windowView.setTranslationX(startX + event.getRawX() - downX);
                windowView.setTranslationY(startY + event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onDragEnd(windowView);
                }
                return true;
            default:
                return true;
        }
    }

    protected void onDragEnd(View windowView) {
    }
}
