/*
 * Drives the home tab of MainActivity under Robolectric against the in-process stub server. Each
 * test taps a tool tile, a feature image, the banner, a category tab or an example, then checks
 * which activity Intent the application recorded or which page a pager shows. Setup starts the
 * server, stores a config with the banner on, gives the device shared storage, builds MainActivity
 * and keeps the HomeNewFragment's view. It then drains the start intents already queued, so each
 * assertOpens sees only what that test's tap started. Content loaded from the server is polled
 * with waitFor, and recursive view walkers find tab titles and the banner's ViewPager inside
 * library views.
 */
package com.dradato.playlet.aiui.fragment;

import static com.dradato.playlet.TestSupport.click;
import static com.dradato.playlet.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.MainActivity;
import com.dradato.playlet.aiui.activity.main.AIScriptDetailActivity;
import com.dradato.playlet.aiui.activity.main.OriginalActivity;
import com.dradato.playlet.aiui.activity.tools.AICopyWritingActivity;
import com.dradato.playlet.aiui.activity.tools.CartoonTweetActivity;
import com.dradato.playlet.aiui.activity.tools.MakeMoneyActivity;
import com.dradato.playlet.aiui.activity.tools.MontageTweetActivity;
import com.dradato.playlet.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.dradato.playlet.aiui.activity.tools.VideoBackdropAddActivity;
import com.dradato.playlet.aiui.activity.tools.VideoCutActivity;
import com.dradato.playlet.aiui.activity.tools.VideoInnovationActivity;
import com.dradato.playlet.aiui.activity.tools.VideoPlayActivity;
import com.dradato.playlet.aiui.activity.tools.VideoRemoveSubtitlesActivity;
import com.dradato.playlet.aiui.activity.tools.VideoSecondCreationActivity;
import com.dradato.playlet.aiui.activity.tools.VideoStitchingActivity;
import com.dradato.playlet.aiui.activity.tools.VideoTailorActivity;
import com.dradato.playlet.aiui.activity.tools.WorkActivity;
import com.dradato.playlet.aiui.extract.ExtractCopyActivity;
import com.dradato.playlet.network.bean.HomeExampleBean;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.video.SampleCoverVideo;
import com.dradato.stub.server.StubServer;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home tab (HomeNewFragment in MainActivity): tools grid, feature images, banner, example categories. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

    /**
     * Kept so stop() can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Root view of the HomeNewFragment; every tile, image and pager lookup in the tests starts
     * from here.
     */
    private View home;

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        // the server's settings as the config call stores them (banner on, as stubs/server/data.json has it)
        SPUtils.put("app_config", "{\"banner_enabled\":true}");
        ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage (MainActivity checks it)
        // setup() runs create, start and resume, so the fragment's view exists before idle() lets
        // posted main-looper work run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // homeFragment throws an AssertionError when the fragment manager holds no
        // HomeNewFragment, so a missing tab fails here and not later with a null view.
        home = homeFragment().getView();
        // getNextStartedActivity removes one intent per call and returns null once the queue is
        // empty, so this loop empties the queue.
        while (nextStarted() != null) {
            // drop what the start itself opened
        }
    }

    @After
    public void stop() {
        // The activity is torn down before the server stops.
        controller.pause().stop().destroy();
        StubServer.stop();
    }

    /**
     * Checks the condition first, so one that is already true returns at once. Otherwise it polls
     * up to 100 times with 50 ms sleeps (about 5 seconds), running idle() after each sleep so
     * main-looper callbacks from network replies get delivered. If the condition is still false at
     * the end, the final assert fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private HomeNewFragment homeFragment() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) return (HomeNewFragment) f;
        }
        throw new AssertionError("no HomeNewFragment");
    }

    /**
     * Removes and returns the oldest intent the application recorded as started, or null when none
     * is left, so every call consumes what it returns.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails with the screen's simple name when nothing was started; otherwise it compares the
     * fully qualified class name of the Intent's component with the expected class.
     */
    private void assertOpens(Class<? extends Activity> screen) {
        Intent started = nextStarted();
        assertNotNull("nothing started for " + screen.getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /**
     * Expects the tile layout to hold a TextView with id tv; the cast throws if that view is of
     * another type.
     */
    private static String titleOf(View tile) {
        return ((TextView) tile.findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void eachHotToolTileOpensItsScreenAndMoreSwitchesToTools() {
        RecyclerView grid = home.findViewById(R.id.hot_menu_rv);
        // Pairs of tile title and expected activity, in adapter order. The grid has one item more
        // than this table, the trailing "更多" tile. With 9 entries, the item count must be 10 and
        // the more tile sits at position 9.
        Object[][] expected = {
                {"文案提取", ExtractCopyActivity.class}, {"去字幕", VideoRemoveSubtitlesActivity.class},
                {"去水印", RemoveWatermarkFromLinkActivity.class}, {"视频剪辑", VideoTailorActivity.class},
                {"视频拼接", VideoStitchingActivity.class}, {"剧情创作", AICopyWritingActivity.class},
                {"剧情改编", OriginalActivity.class}, {"视频背景", VideoBackdropAddActivity.class},
                {"视频裁剪", VideoCutActivity.class}};
        assertEquals(expected.length + 1, grid.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // so this needs all ten tiles bound in the Robolectric window.
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i][0], titleOf(tile));
            // Each tap's intent is consumed by assertOpens before the next tile is tapped, so a
            // tile that starts nothing cannot borrow a later tile's intent.
            tile.performClick();
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) expected[i][1];
            assertOpens(screen);
        }
        View more = grid.findViewHolderForAdapterPosition(expected.length).itemView;
        assertEquals("更多", titleOf(more));
        click(more);
        // Index 1 of the main pager is the page ToolsFragment2Test opens MainActivity on.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void featureImagesOpenTheirScreensAndTheTitleShowsTheDeclaration() {
        // ids and screens are parallel arrays; entry i of one pairs with entry i of the other.
        int[] ids = {R.id.iv_short_narrate, R.id.iv_hot_copy, R.id.iv_short_tweets, R.id.iv_short_second, R.id.iv_work};
        Class<?>[] screens = {MontageTweetActivity.class, VideoInnovationActivity.class, CartoonTweetActivity.class,
                VideoSecondCreationActivity.class, WorkActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            // asSubclass throws ClassCastException if an entry is not an Activity subclass.
            assertOpens(screens[i].asSubclass(Activity.class));
            idle(); // ButterKnife ignores a second tap until the main looper has run
        }
        // The resulting dialog's message is read through android.R.id.message and must equal the
        // core_declaration string.
        click(home.findViewById(R.id.home_title_iv));
        // getLatestDialog returns the most recently shown dialog, here the one the title tap
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.core_declaration),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void bannerShowsWhenEnabledAndOpensMakeMoney() {
        View banner = home.findViewById(R.id.banner_view);
        // Visible because start() stored banner_enabled true under app_config before MainActivity
        // was built.
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's pager is found by a depth-first walk of its children, because the test has
        // no id for it.
        ViewPager pages = findFirst(banner, ViewPager.class);
        // Exactly one banner page is expected, and tapping that page's view must start
        // MakeMoneyActivity.
        assertEquals(1, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        assertOpens(MakeMoneyActivity.class);
    }

    @Test
    public void categoriesFromTheServerBecomeTabsAndAPageListsItsExamples() throws Exception {
        ViewPager pager = home.findViewById(R.id.example_vp);
        // Categories arrive from the server asynchronously, so the test polls until the pager has
        // an adapter with three pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        List<String> tabs = new ArrayList<>();
        // collectTexts adds every non-empty TextView text under the indicator in depth-first
        // order, so the list follows the tab order as laid out.
        collectTexts(home.findViewById(R.id.example_mi), tabs);
        assertEquals(List.of("热门", "小说推文", "漫画解说"), tabs);

        // Takes the ExampleListFragment for the current page from the adapter; its root view is
        // the RecyclerView of examples.
        RecyclerView page = examplesOfCurrentPage(pager);
        // Each page loads its own examples, so its child count is polled until the first
        // category's two rows appear.
        waitFor(() -> page.getAdapter() != null && page.getChildCount() == 2);
        assertEquals("都市逆袭", ((TextView) page.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("重生千金", ((TextView) page.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // tapping the second tab title shows the second category with its own examples
        MagicIndicator indicator = home.findViewById(R.id.example_mi);
        // findText climbs from the matching TextView to the nearest ancestor with a click
        // listener, so the tap lands on the indicator's title view.
        click(findText(indicator, "小说推文"));
        // Index 1 matches "小说推文", the second title collected above.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView second = examplesOfCurrentPage(pager);
        waitFor(() -> second.getAdapter() != null && second.getChildCount() == 2);
        assertEquals("古风虐恋", ((TextView) second.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void tappingAnExampleStartsThePlayerWithThatExample() throws Exception {
        ViewPager pager = home.findViewById(R.id.example_vp);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        RecyclerView page = examplesOfCurrentPage(pager);
        waitFor(() -> page.getAdapter() != null && page.getChildCount() == 2);
        // Taps the second row, whose example the started intent must carry.
        page.getChildAt(1).performClick();

        Intent started = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        // The example travels as a Serializable extra under "key".
        HomeExampleBean example = (HomeExampleBean) started.getSerializableExtra("key");
        assertEquals("e2", example.getId());
        assertEquals("重生千金", example.getName());
        assertEquals("8", example.getCat_id());

        // the player screen shows the example and plays its video (a clip the server made of it)
        assertTrue(TestSupport.playable(example.getVideo_url()) > 0);
        // The player is built from the very intent the tap started, so it receives the same
        // extras.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        assertEquals("重生千金", ((TextView) player.findViewById(R.id.m_title_tv)).getText().toString());
        SampleCoverVideo video = player.findViewById(R.id.video_player);
        assertEquals(example.getVideo_url(), video.getUrl());
        assertEquals("重生千金", video.getTitle());
        // idle lets the player's posted start run; after it, the video must report the playing
        // state.
        idle();
        assertEquals(SampleCoverVideo.CURRENT_STATE_PLAYING, video.getCurrentState());
    }

    private RecyclerView examplesOfCurrentPage(ViewPager pager) {
        // Calls FragmentPagerAdapter.getItem with the current index; the cast fails if the pager
        // uses another adapter type.
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(page instanceof ExampleListFragment);
        // Casts the fragment's root view to RecyclerView.
        return (RecyclerView) page.getView();
    }

    /**
     * Pre-order walk: a TextView's own text is added before any children are visited, and empty
     * texts are skipped.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Returns the first match in depth-first order, or null when no TextView has exactly the given
     * text. The parent climb has no stop condition, so it expects some ancestor of the match to
     * have a click listener.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // the clickable title view holding the text
            View v = view;
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the view itself when it is of the requested type; otherwise it returns the first
     * match in depth-first child order, or null.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
