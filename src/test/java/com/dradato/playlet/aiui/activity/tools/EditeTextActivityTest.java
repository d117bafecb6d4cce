/*
 * Starts EditeTextActivity with the text passed under "key", without the stub server. The tests
 * check the title, the counter against AppConfig's max text length and clearing. They also check
 * the text returned on confirm, the two extraction entries and text delivered through RxBus.
 */
package com.dradato.playlet.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.databinding.EditeTextBinding;
import com.hwangjr.rxbus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing a copy: the text it is given, clear, the extraction entries, text brought back by the
 * extraction, and confirm returning the text.
 */
@RunWith(RobolectricTestRunner.class)
public class EditeTextActivityTest {

    private EditeTextActivity start(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditeTextActivity.class);
        // A null text is stored as a null extra, which the extraction test uses to open the screen
        // empty.
        intent.putExtra("key", text);
        return Robolectric.buildActivity(EditeTextActivity.class, intent).setup().get();
    }

    @Test
    public void confirmReturnsEditedText() {
        EditeTextActivity activity = start("原来的文案");
        EditeTextBinding binding = activity.getBinding();
        int max = AppConfig.getInstance().getMaxTextLength();
        assertEquals("编辑文案", binding.titleBar.titleTv.getText().toString());
        assertEquals("原来的文案", binding.contentEt.getText().toString());
        // The five characters of the given text make the counter start at "5/".
        assertEquals("5/" + max, binding.countTv.getText().toString());

        binding.contentEt.setText("改过的文案");
        binding.confirmBtn.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("改过的文案", shadowOf(activity).getResultIntent().getStringExtra("key"));
    }

    @Test
    public void clearedTextIsRefused() {
        EditeTextActivity activity = start("原来的文案");
        activity.getBinding().clearBtn.performClick();
        // Clearing resets the counter to 0 before confirm is pressed.
        assertEquals("0/" + AppConfig.getInstance().getMaxTextLength(), activity.getBinding().countTv.getText().toString());
        activity.getBinding().confirmBtn.performClick();
        assertEquals("请输入文案", ShadowToast.getTextOfLatestToast());
        // With empty text, the refusal toast appears and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void extractionEntriesAndTheirText() {
        EditeTextActivity activity = start(null);
        activity.getBinding().copyExtractBtn.performClick();
        Intent copy = shadowOf(activity).getNextStartedActivity();
        // The extractor is named by its class name string rather than a class reference.
        assertEquals("com.dradato.playlet.aiui.extract.ExtractCopyActivity", copy.getComponent().getClassName());
        // The extractor is told which mode to use through "key": 0 for copy extraction, 1 for text
        // extraction. The default of -1 makes a missing extra fail both checks.
        assertEquals(0, copy.getIntExtra("key", -1));
        activity.getBinding().textExtractBtn.performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("key", -1));

        MediaItem item = new MediaItem("textChange");
        item.setTitle("提取到的文案");
        // The MediaItem of kind "textChange" posted on the "refresh" tag carries the extracted
        // text in its title.
        RxBus.get().post("refresh", item);
        // Delivery happens on the main looper, so it is idled before the field is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("提取到的文案", activity.getBinding().contentEt.getText().toString());
    }
}
