/*
 * A sticker that draws a background drawable and a block of text fitted into a region of it, all
 * under the sticker's matrix. Setters return the sticker for chaining; the text is not laid out
 * until fitText runs. fitText shrinks the text size in 2px steps to at most minTextSize,
 * ellipsizes if it still overflows, and builds the StaticLayout that draw renders. The text region
 * covers the whole drawable unless setDrawable is given a region.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint textPaint;
    private final Rect textBounds;

    private String text;
    private StaticLayout layout;

    private Drawable drawable;
    private final Rect drawableBounds;

    private float minTextSize;
    private float textSize;

    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    private Layout.Alignment alignment;

    private static final String ELLIPSIS = "\u2026";

    public TextSticker(@NonNull Context context) {
        this(context, null);
    }

    public TextSticker(@NonNull Context context, @Nullable Drawable drawable) {
        this.context = context;
        this.drawable = drawable;

        // Falls back to a transparent background, because getWidth and getHeight read the
        // drawable's intrinsic size.
        if (drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        }

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // These bounds call getWidth and getHeight, so the drawable must be assigned before this
        // line.
        drawableBounds = new Rect(0, 0, getWidth(), getHeight());
        textBounds = new Rect(0, 0, getWidth(), getHeight());

        minTextSize = spToPx(6);
        textSize = spToPx(32);
        alignment = Layout.Alignment.ALIGN_CENTER;

        textPaint.setTextSize(textSize);
    }

    private float spToPx(float sp) {
        // Multiplies by the display's scaledDensity, so with a density of 3, 32sp becomes 96px.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    @NonNull
    public TextSticker setTextColor(@ColorInt int color) {
        textPaint.setColor(color);
        return this;
    }

    @NonNull
    public TextSticker setText(@Nullable String text) {
        this.text = text;
        return this;
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @NonNull
    public TextSticker setTextSize(@Dimension(unit = Dimension.SP) float textSize) {
        // Stores the pixel size from the paint, so textSize is always in pixels, like minTextSize.
        textPaint.setTextSize(spToPx(textSize));
        this.textSize = textPaint.getTextSize();
        return this;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @NonNull
    public TextSticker setTypeface(@Nullable Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    /**
     * layout is only created by fitText; until then only the drawable is drawn.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        final Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);

        if (drawable != null) {
            drawable.setBounds(drawableBounds);
            drawable.draw(canvas);
        }
        canvas.restore();
        if (layout == null) {
            return;
        }

        canvas.save();
        canvas.concat(matrix);
        // center inside
        if (textBounds.width() == getWidth()) {
            // Full-width text is centred in the whole sticker height, e.g. a height of 200 with an
            // 80px layout shifts it down by 60; a region instead offsets to its left and top and
            // centres within the region's height.
            canvas.translate(0, getHeight() / 2 - layout.getHeight() / 2);
        } else {
            canvas.translate(textBounds.left, textBounds.top + textBounds.height() / 2 - layout.getHeight() / 2);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    @NonNull
    public TextSticker setLineSpacing(float add, float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        this.lineSpacingExtra = add;
        return this;
    }

    @NonNull
    public TextSticker setMinTextSize(float minTextSizeSp) {
        minTextSize = spToPx(minTextSizeSp);
        return this;
    }

    protected int measureHeight(@NonNull CharSequence source, int width, float size) {
        // Changes the shared paint's size as a side effect; fitText sets the final size again
        // before building the layout it keeps.
        textPaint.setTextSize(size);
        StaticLayout layout = new StaticLayout(source, textPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra,
                true);

        return layout.getHeight();
    }

    @NonNull
    public TextSticker setDrawable(@NonNull Drawable drawable, @Nullable Rect region) {
        this.drawable = drawable;
        // Assigns the drawable first so getWidth and getHeight read the new one; the region's
        // edges are copied into textBounds.
        this.drawableBounds.set(0, 0, getWidth(), getHeight());

        if (region == null) {
            textBounds.set(0, 0, getWidth(), getHeight());
        } else {
            textBounds.set(region.left, region.top, region.right, region.bottom);
        }

        return this;
    }

    @Override
    @NonNull
    public TextSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        this.drawableBounds.set(0, 0, getWidth(), getHeight());
        textBounds.set(0, 0, getWidth(), getHeight());
        return this;
    }

    @Override
    @NonNull
    public TextSticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Sets alpha on the text paint only, leaving the drawable's alpha untouched.
        textPaint.setAlpha(alpha);
        return this;
    }

    @NonNull
    public TextSticker fitText() {

        int height = textBounds.height();
        int width = textBounds.width();

        CharSequence text = getText();
        // Empty text, an empty region or a non-positive size leaves the sticker unchanged, with no
        // new layout.
        if (text == null || text.length() <= 0 || height <= 0 || width <= 0 || textSize <= 0) {
            return this;
        }

        float size = textSize;

        int heightLimit = height;

        int textHeight = measureHeight(text, width, size);

        // shrink the text until it fits or the minimum size is reached
        while (textHeight > heightLimit && size > minTextSize) {
            // Math.max clamps the last step to exactly minTextSize, which lets the equality check
            // below succeed; e.g. from 20 with a minimum of 19 the next size is 19, not 18.
            size = Math.max(size - 2, minTextSize);
            textHeight = measureHeight(text, width, size);
        }

        // still too tall at the minimum size: cut the last visible line and append an ellipsis
        if (size == minTextSize && textHeight > heightLimit) {
            TextPaint paint = new TextPaint(textPaint);
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra,
                    false);

            if (layout.getLineCount() > 0) {
                // getLineForVertical finds the line at the region's bottom edge; taking the one
                // before it keeps the last line that lies above that edge.
                int lastLine = layout.getLineForVertical(height) - 1;

                if (lastLine >= 0) {
                    int start = layout.getLineStart(lastLine);
                    int end = layout.getLineEnd(lastLine);
                    float lineWidth = layout.getLineWidth(lastLine);
                    float ellipseWidth = paint.measureText(ELLIPSIS);

                    // Removes one character from the end of the line per pass until the line plus
                    // the ellipsis fits the width.
                    while (width < lineWidth + ellipseWidth) {
                        lineWidth = paint.measureText(text.subSequence(start, --end + 1)
                                .toString());
                    }
                    // Replaces the stored text, so the layout below is built from the ellipsized
                    // string.
                    setText(text.subSequence(0, end) + ELLIPSIS);
                }
            }
        }

        textPaint.setTextSize(size);

        // Uses the configured alignment here, while measurement used ALIGN_NORMAL because only the
        // height mattered there.
        layout = new StaticLayout(this.text, textPaint, textBounds.width(), this.alignment, lineSpacingMultiplier, lineSpacingExtra,
                true);
        return this;
    }

    /**
     * {@link Layout.Alignment#ALIGN_NORMAL}
     * {@link Layout.Alignment#ALIGN_CENTER}
     * {@link Layout.Alignment#ALIGN_OPPOSITE}
     */
    @NonNull
    public TextSticker setAlignment(@NonNull Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @Override
    @NonNull
    public Drawable getDrawable() {
        return drawable;
    }

    public float getMinTextSize() {
        return minTextSize;
    }
}
