/*
 * Checks that the material library returns the item the user picks as its activity result. Each
 * test starts from an emptied database seeded with one material row. waitForMaterials pumps the
 * main looper until the list holds that one row, then lays the list out so its item views exist.
 * One test taps the item and then apply, and expects RESULT_OK with the bean under "key". The
 * other taps apply alone and expects a toast while the screen stays open.
 */
package com.dradato.playlet.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.adapter.rv.MaterialAdapter;
import com.dradato.playlet.db.AppDatabase;
import com.dradato.playlet.network.bean.DBMaterialBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The material library (opened for a result by the video maker) hands the chosen material back.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMaterialActivityTest {
    /**
     * The application context, used both to reach the database singleton and to delete its file.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clearing first means the list can only ever show the one row inserted below, which
        // waitForMaterials relies on when it waits for a size of exactly 1.
        resetDatabase();
        DBMaterialBean bean = new DBMaterialBean();
        bean.type = "1";
        bean.title = "海边日落";
        bean.videourl = "http://127.0.0.1/files/sea.mp4";
        bean.timeStamp = 1;
        // Blocks up to 10 seconds on the insert's result, so the row is written before any
        // activity starts reading; a timeout throws and fails the setup.
        AppDatabase.getInstance(context).materialBeanDao().insert(bean).get(10, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() throws Exception {
        resetDatabase();
    }

    /**
     * Closes the cached database and nulls the static "instance" field through reflection, so the
     * next getInstance builds a fresh one on an empty file. Closing comes before deleteDatabase so
     * the open connection is released first. A missing field throws and fails the test.
     */
    private void resetDatabase() throws Exception {
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDatabase old = (AppDatabase) field.get(null);
        if (old != null) {
            old.close();
        }
        field.set(null, null);
        context.deleteDatabase(AppDatabase.DB_NAME);
    }

    /**
     * Polls for up to 10 seconds. Each pass idles the main looper so posted results can reach the
     * adapter, then sleeps 10 ms so background work can move on. Once the adapter holds one item,
     * the list gets an exact 1080x1600 measure and layout, because without a layout pass
     * RecyclerView binds no view holders and findViewHolderForAdapterPosition would return null.
     */
    private static RecyclerView waitForMaterials(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            if (list != null && list.getAdapter() != null && ((MaterialAdapter) list.getAdapter()).getData().size() == 1) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1600);
                return list;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the library shows no material");
    }

    @Test
    public void applyReturnsTheChosenMaterial() throws Exception {
        Activity activity = Robolectric.buildActivity(LocalMaterialActivity.class).setup().get();
        RecyclerView list = waitForMaterials(activity);

        // Selects the seeded row, which is the only one and so sits at position 0.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.tv_apply).performClick();
        // The apply button ignores taps until the main looper has run once after a tap.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the whole bean as a Serializable extra under "key". Matching
        // its title and video URL to the seeded values shows it is the same row.
        DBMaterialBean chosen = (DBMaterialBean) shadowOf(activity).getResultIntent().getSerializableExtra("key");
        assertEquals("海边日落", chosen.getTitle());
        assertEquals("http://127.0.0.1/files/sea.mp4", chosen.getVideourl());
    }

    @Test
    public void applyWithoutChoiceKeepsTheLibraryOpen() throws Exception {
        Activity activity = Robolectric.buildActivity(LocalMaterialActivity.class).setup().get();
        waitForMaterials(activity);

        // Nothing was selected before this tap.
        activity.findViewById(R.id.tv_apply).performClick();
        // The apply button ignores taps until the main looper has run once after a tap.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals("请选择素材", ShadowToast.getTextOfLatestToast());
    }
}
