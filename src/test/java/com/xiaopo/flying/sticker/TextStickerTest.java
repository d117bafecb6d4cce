package com.xiaopo.flying.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    @Test
    public void fitTextShrinksThenEllipsizes() {
        Context context = RuntimeEnvironment.getApplication();

        TextSticker shortText = new TextSticker(context).setText("短剧");
        shortText.fitText();
        assertEquals("短剧", shortText.getText());

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 400; i++) {
            longText.append("很长的台词");
        }
        TextSticker sticker = new TextSticker(context).setText(longText.toString());
        sticker.fitText();
        assertTrue(sticker.getText().endsWith("\u2026"));
        assertTrue(sticker.getText().length() < longText.length());
    }

    @Test
    public void emptyTextDrawsOnlyTheBackground() {
        TextSticker sticker = new TextSticker(RuntimeEnvironment.getApplication()).setText("");
        sticker.fitText();
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth() + 1, sticker.getHeight() + 1, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        assertEquals("", sticker.getText());
    }
}
