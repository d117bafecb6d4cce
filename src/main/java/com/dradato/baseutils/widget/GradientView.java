/*
 * Text view that paints a pill-shaped, left-to-right gradient behind its text when no background
 * is set. Its constructors center the text and make it white unless the layout gives gravity or
 * textColor.
 */
package com.dradato.baseutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text label (button or tag) on a rounded, left-to-right gradient background.
 */
public class GradientView extends AppCompatTextView {

    private static final int START_COLOR = 0xFFFF7A45;
    private static final int END_COLOR = 0xFFFF3D6E;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each default applies only when the XML leaves that attribute unset, so layout values
        // win; built from code with no attrs, both defaults apply.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(0xFFFFFFFF);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any set background replaces the gradient, and a view with zero width or height draws
        // nothing here.
        if (getBackground() == null && getWidth() > 0 && getHeight() > 0) {
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
            rect.set(0, 0, getWidth(), getHeight());
            // Half the height as radius turns both ends into full semicircles; for example, height
            // 40 gives radius 20.
            float r = getHeight() / 2f;
            canvas.drawRoundRect(rect, r, r, paint);
        }
        super.onDraw(canvas);
    }
}
