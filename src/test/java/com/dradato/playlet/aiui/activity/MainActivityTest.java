/*
 * Tests MainActivity's four-tab ViewPager: the starting selection, tapping a tab, pressing back
 * twice to exit, opening on the tab given by an int extra under "key", and the retention day
 * stored at start. Each test adds an external dir, starts the stub server, builds the activity
 * through full setup and idles the main looper. After runs the activity through pause, stop and
 * destroy, then stops the server. A tab counts as selected when its text has the title_color
 * colour instead of txt_gray and its icon was loaded from the checked mipmap.
 */
package com.dradato.playlet.aiui.activity;

import static com.dradato.playlet.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.fragment.AiDrawHomeFragment;
import com.dradato.playlet.aiui.fragment.HomeNewFragment;
import com.dradato.playlet.aiui.fragment.MineFragment;
import com.dradato.playlet.aiui.fragment.ToolsFragment2;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's start: MainActivity with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so the After method can drive the activity to destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard"); // the host has no external storage of its own
        TestSupport.startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work posted during setup, so tab colours and icons are final before any test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        StubServer.stop();
    }

    private int colorOf(int tvId) {
        return ((TextView) activity.findViewById(tvId)).getCurrentTextColor();
    }

    /**
     * Robolectric's shadow records the resource id a drawable was loaded from, so icons are
     * compared by mipmap id instead of by bitmap.
     */
    private int iconOf(int ivId) {
        return shadowOf(((ImageView) activity.findViewById(ivId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsWithFourTabsAndHomeSelected() {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // pagerAdapter is read as a field directly; this test shares the activity's package. Pages
        // 0 to 3 are home, tools, AI drawing and mine.
        assertTrue(activity.pagerAdapter.getItem(0) instanceof HomeNewFragment);
        assertTrue(activity.pagerAdapter.getItem(1) instanceof ToolsFragment2);
        assertTrue(activity.pagerAdapter.getItem(2) instanceof AiDrawHomeFragment);
        assertTrue(activity.pagerAdapter.getItem(3) instanceof MineFragment);
        int selected = ContextCompat.getColor(activity, R.color.title_color);
        int unselected = ContextCompat.getColor(activity, R.color.txt_gray);
        assertEquals(selected, colorOf(R.id.m_home_tv));
        assertEquals(unselected, colorOf(R.id.tools_tv));
        assertEquals(unselected, colorOf(R.id.ai_painting_tv));
        assertEquals(unselected, colorOf(R.id.m_mine_tv));
        assertEquals(R.mipmap.icon_home_checked, iconOf(R.id.m_home_iv));
        assertEquals(R.mipmap.icon_tools_unchecked, iconOf(R.id.tools_iv));
    }

    @Test
    public void tappingToolsTabSelectsItAndShowsToolsPage() {
        // The tab is tapped through its container layout, not through the icon or text inside it.
        click(activity.findViewById(R.id.tools_ll));

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(activity, R.color.title_color), colorOf(R.id.tools_tv));
        assertEquals(ContextCompat.getColor(activity, R.color.txt_gray), colorOf(R.id.m_home_tv));
        assertEquals(R.mipmap.icon_tools_checked, iconOf(R.id.tools_iv));
        assertEquals(R.mipmap.icon_home_unchecked, iconOf(R.id.m_home_iv));
        Fragment tools = activity.pagerAdapter.getItem(1);
        // Resumed and shown prove the tools page is really displayed, not only that the pager's
        // index moved to 1.
        assertTrue(tools.isResumed());
        assertTrue(tools.getView().isShown());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The first press shows the toast and keeps the activity. The second press comes right
        // after it, well inside the two-second window, and finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedOnTheMineTabHighlightsMine() {
        // A second activity opened with extra "key" = 3 should open on the fourth tab, mine. It
        // lives beside the one from start(), so it is destroyed here because stop() only handles
        // the field controller.
        ActivityController<MainActivity> mine = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", 3)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) mine.get().findViewById(R.id.viewpager)).getCurrentItem());
        // The first activity is used only to resolve colours; both share the same resources.
        assertEquals(ContextCompat.getColor(activity, R.color.title_color),
                ((TextView) mine.get().findViewById(R.id.m_mine_tv)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.txt_gray),
                ((TextView) mine.get().findViewById(R.id.m_home_tv)).getCurrentTextColor());
        mine.pause().stop().destroy();
    }

    @Test
    public void theFirstStartOfALaterDayKeepsTheDaySoRetentionIsReportedOnce() {
        // Seeds an old stored day. After a fresh start the stored value must equal today's date as
        // yyyy-MM-dd in the CHINA locale, which shows startup replaced it with the current day.
        CommonSetting.instance().setIsRetainFirst("2020-01-01");
        ActivityController<MainActivity> later = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
                CommonSetting.instance().getIsRetainFirst());
        later.pause().stop().destroy();
    }
}
