// Stand-in for StickerView (com.xiaopo.flying:sticker, not on Maven Central): the sticker base class
// with the members the app's TextSticker uses: a placement matrix, size, drawable, alpha, draw, release.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    /** Where the sticker sits on its view: translation, scale and rotation. */
    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    public abstract void draw(@NonNull Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    @NonNull
    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    @NonNull
    public abstract Drawable getDrawable();

    @NonNull
    public abstract Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha);

    public void release() {
    }
}
