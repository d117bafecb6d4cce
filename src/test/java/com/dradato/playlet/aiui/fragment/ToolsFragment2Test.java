/*
 * Opens MainActivity with extra key 1 so its pager starts on the tools tab. It refreshes
 * AppConfig, waits until SortInfoRepository holds sort info "66" from the stub server, then drains
 * the intents recorded during start. tap() lays out a grid 1080 px wide so every view holder
 * exists, clicks the tiles in adapter order and returns the class names they started, with null
 * for a tile that started nothing. Two tiles also have their extras checked. The VIP test depends
 * on the click debounce: after sign-in, the looper is advanced one second before the second tap.
 */
package com.dradato.playlet.aiui.fragment;

import static com.dradato.playlet.TestSupport.click;
import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.MainActivity;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.data.SortInfoRepository;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The tools tab (tab 1 of MainActivity): every tile of its five grids opens its screen, "AI绘画"
 * switches to the painting tab, the VIP entry signs in first and then opens the VIP centre.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsFragment2Test {

    /**
     * Package prefixes; joined with simple names, they form the expected component class names.
     */
    private static final String TOOLS = "com.dradato.playlet.aiui.activity.tools.";
    private static final String MAIN = "com.dradato.playlet.aiui.activity.main.";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage (MainActivity checks it)
        // Extra key 1 selects the tools page, as the first assert of eachTileOpensItsScreen
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", 1);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        AppConfig.getInstance().refresh(activity);
        // The promptId "66" that Creater2Activity must receive depends on this sort info being
        // loaded before any tap.
        waitFor("settings", () -> SortInfoRepository.getInstance().getSortInfo("66") != null);
        while (nextStarted() != null) {
            // drop what the start itself opened
        }
    }

    @After
    public void tearDown() {
        // lets the click debounce of the bindings open again
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        StubServer.stop();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps each tile of the grid and returns the screen each one started. */
    private String[] tap(int gridId) {
        RecyclerView grid = activity.findViewById(gridId);
        // Width is exactly 1080 px, and a height spec of 0 is UNSPECIFIED, so the grid measures to
        // its full content height and lays out every item. Without this,
        // findViewHolderForAdapterPosition could return null for tiles off screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        int count = grid.getAdapter().getItemCount();
        String[] started = new String[count];
        for (int i = 0; i < count; i++) {
            click(grid.findViewHolderForAdapterPosition(i).itemView);
            Intent next = nextStarted();
            // null records a tile that changed the page instead of starting a screen.
            started[i] = next == null ? null : next.getComponent().getClassName();
            // NovelFilmActivity must receive int extra key 1; a missing extra reads as the default
            // 0 and fails.
            if (next != null && started[i].endsWith("NovelFilmActivity")) {
                assertEquals(1, next.getIntExtra("key", 0));
            }
            // Creater2Activity must get the title "爆款标题", prompt id "66", and the creaters and
            // examples extras.
            if (next != null && started[i].endsWith("Creater2Activity")) {
                assertEquals("爆款标题", next.getStringExtra("title"));
                assertEquals("66", next.getStringExtra("promptId"));
                assertTrue(next.hasExtra("creaters"));
                assertTrue(next.hasExtra("examples"));
            }
        }
        return started;
    }

    @Test
    public void eachTileOpensItsScreen() {
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // Each expected array lists one grid's started screens in tile order: 4 tweet tools, 6
        // text tools, 8 video tools, 2 audio tools and 2 image tools.
        assertArrayEquals(new String[]{TOOLS + "NovelFilmActivity", TOOLS + "ChatTweetVBActivity",
                TOOLS + "ScrollingTweetsActivity", TOOLS + "GraphicPictureActivity"}, tap(R.id.tweet_tool_menu_rv));
        assertArrayEquals(new String[]{"com.dradato.playlet.aiui.extract.ExtractCopyActivity",
                MAIN + "CheckWordsActivity", TOOLS + "AICopyWritingActivity", MAIN + "OriginalActivity",
                TOOLS + "ArticleSegmentationActivity", MAIN + "Creater2Activity"}, tap(R.id.text_tool_menu_rv));
        assertArrayEquals(new String[]{TOOLS + "VideoCutActivity", TOOLS + "VideoTailorActivity",
                TOOLS + "RemoveWatermarkFromLinkActivity", TOOLS + "VideoRemoveSubtitlesActivity",
                TOOLS + "VideoStitchingActivity", TOOLS + "VideoBackdropAddActivity",
                TOOLS + "VideoVariableSpeedActivity", TOOLS + "VideoFormatActivity"}, tap(R.id.video_tool_menu_rv));
        assertArrayEquals(new String[]{TOOLS + "VideoAudioExtractionActivity", TOOLS + "AudioFormatActivity"},
                tap(R.id.audio_tool_menu_rv));
        // image tools: "AI绘画" switches to the painting tab, "三联封面" opens its screen
        assertArrayEquals(new String[]{null, TOOLS + "AudioFaceActivity"}, tap(R.id.image_tool_menu_rv));
        // The image grid's first tile started nothing but moved the pager to index 2, the painting
        // tab.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void vipEntrySignsInThenOpensVipCentre() throws Exception {
        View charge = activity.findViewById(R.id.iv_charge);
        // The first tap happens while signed out.
        charge.performClick();
        waitFor("sign-in", () -> UmengEvents.getInstance().isLogin());
        // The first tap only signs in; it must not start any screen.
        assertNull(nextStarted());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the click debounce
        charge.performClick();
        // The second tap, now signed in, must start VipCenterActivity2.
        assertEquals("com.dradato.playlet.aiui.activity.mine.VipCenterActivity2",
                nextStarted().getComponent().getClassName());
    }
}
