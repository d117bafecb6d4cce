// Stand-in for hjq EasyWindow (com.hjq.window), not served on Maven Central:
// a drag that, when let go, slides the window back to the nearer side edge.
package com.hjq.window.draggable;

import android.view.View;

public class SpringBackDraggable extends BaseDraggable {
    @Override
    protected void onDragEnd(View windowView) {
        View parent = (View) windowView.getParent();
        if (parent == null) {
            return;
        }
        float left = windowView.getLeft() + windowView.getTranslationX();
        float center = left + windowView.getWidth() / 2f;
        float targetLeft = center < parent.getWidth() / 2f ? 0f : parent.getWidth() - windowView.getWidth();
        windowView.animate().translationX(windowView.getTranslationX() + targetLeft - left).setDuration(200).start();
    }
}
