// Stand-in for hjq EasyWindow (com.hjq.window), not served on Maven Central.
// A small floating view over an activity: its content layout is put on the activity's decor view
// at a gravity and offset, it can be dragged (BaseDraggable), and views in it can get images and
// click listeners.
package com.hjq.window;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hjq.window.draggable.BaseDraggable;

/**
 * Inflates content into a FrameLayout, and show() adds that layout to the activity's decor view at
 * the stored gravity, turning the offsets into translations. When a BaseDraggable is set, touches
 * on the layout go to it. Unlike EasyWindow, which shows a separate window through WindowManager,
 * this stub's view sits inside the activity's own view tree, so it cannot appear outside that
 * activity.
 */
public class EasyWindow<X extends EasyWindow<?>> {

    public interface OnClickListener<V extends View> {
        void onClick(EasyWindow<?> easyWindow, V view);
    }

    private final Activity activity;
    private final WindowLayout root;
    private BaseDraggable draggable;
    private int gravity = Gravity.CENTER;
    private int xOffset;
    private int yOffset;

    public static EasyWindow<?> with(Activity activity) {
        return new EasyWindow<>(activity);
    }

    public EasyWindow(Activity activity) {
        this.activity = activity;
        this.root = new WindowLayout(activity);
    }

    @SuppressWarnings("unchecked")
    private X self() {
        return (X) this;
    }

    public X setContentView(int layoutId) {
        root.removeAllViews();
        LayoutInflater.from(activity).inflate(layoutId, root, true);
        return self();
    }

    public X setDraggable(BaseDraggable draggable) {
        this.draggable = draggable;
        if (draggable != null) {
            draggable.start(root);
        }
        return self();
    }

    public X setGravity(int gravity) {
        this.gravity = gravity;
        return self();
    }

    public X setXOffset(int px) {
        this.xOffset = px;
        return self();
    }

    public X setYOffset(int px) {
        this.yOffset = px;
        return self();
    }

    public X setImageDrawable(int viewId, int drawableId) {
        ((ImageView) findViewById(viewId)).setImageResource(drawableId);
        return self();
    }

    @SuppressWarnings("unchecked")
    public X setOnClickListener(int viewId, OnClickListener<? extends View> listener) {
        final OnClickListener<View> l = (OnClickListener<View>) listener;
        findViewById(viewId).setOnClickListener(v -> l.onClick(this, v));
        return self();
    }

    public <V extends View> V findViewById(int id) {
        return root.findViewById(id);
    }

    public View getContentView() {
        return root;
    }

    public Context getContext() {
        return activity;
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public X show() {
        if (isShowing() || activity.isFinishing()) {
            return self();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        int abs = Gravity.getAbsoluteGravity(gravity, activity.getResources().getConfiguration().getLayoutDirection());
        // As with a window's x/y: offsets point away from the edge the gravity names.
        root.setTranslationX((abs & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -xOffset : xOffset);
        root.setTranslationY((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -yOffset : yOffset);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(root, lp);
        return self();
    }

    public void cancel() {
        if (isShowing()) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    private class WindowLayout extends FrameLayout {
        WindowLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return draggable != null && draggable.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (draggable != null) {
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    draggable.onInterceptTouchEvent(ev);
                }
                return draggable.onTouchEvent(ev);
            }
            return super.onTouchEvent(ev);
        }
    }
}
