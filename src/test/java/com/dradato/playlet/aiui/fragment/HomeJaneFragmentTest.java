/*
 * Checks HomeJaneFragment's navigation by hosting it alone in an AppCompatActivity, after starting
 * the stub server and storing an app_config that turns on the banner and the year-end entry. Every
 * tap is checked through the application's queue of started activities: assertOpens pops the next
 * intent and compares its class, and assertTiles does this for each tile of a menu grid in order.
 * The example pager fills in from the server in the background, so its test polls by sleeping and
 * idling the main looper, and findFirst digs the ViewPager out of the banner's view tree.
 */
package com.dradato.playlet.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.main.GalleryFilmActivity;
import com.dradato.playlet.aiui.activity.main.OriginalActivity;
import com.dradato.playlet.aiui.activity.tools.AICopyWritingActivity;
import com.dradato.playlet.aiui.activity.tools.CartoonTweetActivity;
import com.dradato.playlet.aiui.activity.tools.GraphicPictureActivity;
import com.dradato.playlet.aiui.activity.tools.MakeMoneyActivity;
import com.dradato.playlet.aiui.activity.tools.MakeMoneyStrategyActivity;
import com.dradato.playlet.aiui.activity.tools.MontageTweetActivity;
import com.dradato.playlet.aiui.activity.tools.NovelFilmActivity;
import com.dradato.playlet.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.dradato.playlet.aiui.activity.tools.VideoInnovationActivity;
import com.dradato.playlet.aiui.activity.tools.VideoRemoveSubtitlesActivity;
import com.dradato.playlet.aiui.activity.tools.VideoSecondCreationActivity;
import com.dradato.playlet.aiui.activity.year.YearEndTopicActivity;
import com.dradato.playlet.aiui.extract.ExtractCopyActivity;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HomeJaneFragment, the home nothing creates, hosted on its own: menus, feature images, banner, examples. */
@RunWith(RobolectricTestRunner.class)
public class HomeJaneFragmentTest {

    private View home;

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        // The config is stored before the fragment is created, so it is in place while the
        // fragment builds its views; with both flags true the banner carries a year-end page.
        SPUtils.put("app_config", "{\"banner_enabled\":true,\"show_year_end\":true}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeJaneFragment fragment = new HomeJaneFragment();
        // commitNow attaches the fragment at once, so getView is not null straight after; the idle
        // runs anything the fragment posted while it was being created.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        home = fragment.getView();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /**
     * The application's shadow records starts from any activity, the fragment's host included, and
     * this pops the oldest one.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails naming the screen when nothing was started, otherwise compares the component class and
     * returns the intent for further checks.
     */
    private static Intent assertOpens(Class<? extends Activity> screen) {
        Intent started = nextStarted();
        assertNotNull("nothing started for " + screen.getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * titles and screens must be the same length and the grid must hold exactly that many items;
     * each tile needs a laid-out view, because findViewHolderForAdapterPosition gives null for a
     * position without one, and each tile's tv text is compared before its click must open the
     * matching screen.
     */
    private void assertTiles(int rvId, String[] titles, Class<?>[] screens) {
        RecyclerView grid = home.findViewById(rvId);
        assertEquals(titles.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) tile.findViewById(R.id.tv)).getText().toString());
            tile.performClick();
            assertOpens(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void menusAndFeatureImagesOpenTheirScreens() {
        assertTiles(R.id.menu_rv, new String[]{"混剪推文", "视频二创", "图文成片"},
                new Class<?>[]{MontageTweetActivity.class, VideoSecondCreationActivity.class, GalleryFilmActivity.class});
        assertTiles(R.id.hot_menu_rv, new String[]{"文案提取", "去水印", "故事创作", "视频去字幕", "AI伪原创"},
                new Class<?>[]{ExtractCopyActivity.class, RemoveWatermarkFromLinkActivity.class, AICopyWritingActivity.class,
                        VideoRemoveSubtitlesActivity.class, OriginalActivity.class});

        // ids and screens are parallel arrays: the image at each index must open the screen at the
        // same index.
        int[] ids = {R.id.mix_up_tweets_iv, R.id.meme_tweet_iv, R.id.explosive_copy_iv, R.id.cartoon_tweet_iv,
                R.id.photo_tweet_iv, R.id.make_money_strategy_iv};
        Class<?>[] screens = {MontageTweetActivity.class, NovelFilmActivity.class, VideoInnovationActivity.class,
                CartoonTweetActivity.class, GraphicPictureActivity.class, MakeMoneyStrategyActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Intent started = assertOpens(screens[i].asSubclass(Activity.class));
            // The image that opens NovelFilmActivity must also pass key 1.
            if (screens[i] == NovelFilmActivity.class) {
                assertEquals(1, started.getIntExtra("key", 0));
            }
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife ignores a second tap until the looper has run
        }
    }

    @Test
    public void bannerLeadsTheYearEndPageToItsTopicAndTheOthersToMakeMoney() {
        ViewPager pages = findFirst(home.findViewById(R.id.banner_view), ViewPager.class);
        // Three pages, with the year-end page first as the config asks.
        assertEquals(3, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick(); // the year-end page comes first
        assertOpens(YearEndTopicActivity.class);
        // A page other than the year-end one opens MakeMoneyActivity.
        pages.getChildAt(1).performClick();
        assertOpens(MakeMoneyActivity.class);
    }

    @Test
    public void examplePagerShowsTheServersCategoriesWithTheirExamples() throws Exception {
        ViewPager pager = home.findViewById(R.id.example_vp);
        // Waits up to 100 rounds of 50 ms, about 5 s, for the pager to get an adapter with items
        // from the server, running the main looper each round so arriving results are applied.
        for (int i = 0; i < 100 && (pager.getAdapter() == null || pager.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.getAdapter().getCount());
        // The first category's page is a RecyclerView, and a second wait of the same kind lets its
        // examples load.
        RecyclerView page = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        for (int i = 0; i < 100 && page.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first category holds two examples, and the first one is named 都市逆袭.
        assertEquals(2, page.getAdapter().getItemCount());
        assertEquals("都市逆袭", ((TextView) page.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Searches depth-first, the given view included, and returns the first view that is an
     * instance of type, or null.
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
