/*
 * Drives the AI drawing screens under Robolectric against a StubServer started for each test. It
 * covers the paint-type tabs and their examples, image-to-image and text-to-image submission
 * behind sign-in, the prompt and reference-image checks, the details page with copy and VIP-gated
 * download, painting-settings events, grid cut, the result page, and leaving screens mid-request.
 * Each test builds its activities directly and steps the main looper itself, since server answers
 * arrive as posts on it. Started activities are read from Robolectric's queue through nextStarted
 * and waitForStarted, and both pop each intent they look at.
 */
package com.dradato.playlet.aiui.activity;

import static com.dradato.playlet.TestSupport.click;
import static com.dradato.playlet.TestSupport.idle;
import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.fragment.AiDrawHomeFragment;
import com.dradato.playlet.aiui.fragment.AiDrawImageToImageFragment;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.AiDrawInfo2;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dradato.stub.server.StubServer;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * AI drawing: the painting tab's paint types, image-to-image and text-to-image
 * generation behind the login and free-use gates, the drawing's details and its VIP-gated save.
 */
@RunWith(RobolectricTestRunner.class)
public class AIDrawTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own server; the base URL written into the meta-data is what the tests
        // below read back to build image URLs.
        TestSupport.startServer();
        // a device with shared storage whose user let the app manage it
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // FileUploader keeps the first Application it was given; each Robolectric test has its own
        // (with its own server address), so start from none.
        java.lang.reflect.Field uploader = com.dradato.playlet.upload.FileUploader.class.getDeclaredField("instance");
        uploader.setAccessible(true);
        uploader.set(null, null);
    }

    @After
    public void tearDown() {
        // Runs anything still posted on the main looper before the server goes away.
        idle();
        StubServer.stop();
    }

    /**
     * Pops the oldest intent Robolectric recorded as started from the application, or returns null
     * when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Polls for up to 15 s through waitFor, draining the started queue until an intent for cls
     * appears. A timeout fails the test, so the returned intent is never null.
     */
    private Intent waitForStarted(Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            Intent next;
            // Intents for other classes taken off the queue along the way are dropped, so later
            // lookups cannot see them.
            while ((next = nextStarted()) != null) {
                if (cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private void signIn(Activity activity) throws InterruptedException {
        TestSupport.login(activity);
    }

    /**
     * Depth-first, so labels come out in child order. Unlike StartApp's printTexts, it also
     * collects hidden views.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A picture on the device's storage, as the media picker hands it back. */
    private Media pictureOnDevice() throws Exception {
        // A real 64x48 solid-colour PNG in the cache directory, so the screen receives a readable
        // file rather than only a path.
        File file = new File(app.getCacheDir(), "reference.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Built from the file's absolute path, name and byte length.
        return new Media(file.getAbsolutePath(), file.getName(), file.length());
    }

    /** The drawing screen on its image-to-image tab, as the painting tab's draw button opens it. */
    private AIDrawActivity openImageToImage() {
        // setup runs create, start and resume; the idle inside click lets the tab switch happen.
        AIDrawActivity activity = Robolectric.buildActivity(AIDrawActivity.class).setup().get();
        click(activity.findViewById(R.id.image_to_image_tv));
        return activity;
    }

    private static View pageOf(AIDrawActivity activity, String tag) {
        // Pages are looked up by fragment tag, which is the fragment's simple class name; a
        // missing page fails with the tag as the message.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment.getView();
    }

    private void pickReference(AIDrawActivity activity, View page) throws Exception {
        // Uses performClick without idling; the picker request is read back from the activity's
        // queue of activities started for a result.
        page.findViewById(R.id.up_image_iv).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        // The screen asks the picker for a single picture.
        assertEquals(1, picker.getIntExtra("max_select_count", 0));
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(pictureOnDevice());
        // receiveResult answers the pending request for that intent and hands the one picture back
        // under select_result.
        shadowOf(activity).receiveResult(picker, 19901026,
                new Intent().putParcelableArrayListExtra("select_result", picked));
        idle();
        // The add-image hint hides once the reference is taken, which confirms that the result was
        // accepted.
        assertEquals(View.GONE, page.findViewById(R.id.add_image_tv).getVisibility());
    }

    @Test
    public void paintingTabShowsPaintTypesAsTabsWithTheirExamples() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AiDrawHomeFragment fragment = new AiDrawHomeFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        ViewPager pager = root.findViewById(R.id.view_pager);
        // The three pages come from the server's paint types, so the adapter is set only after
        // that answer has been idled in.
        waitFor("paint types", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        List<String> tabs = new ArrayList<>();
        collectTexts(root.findViewById(R.id.indicator), tabs);
        // Tab labels in indicator order, one per paint type.
        assertEquals(List.of("推荐", "动漫", "国风"), tabs);

        // the first type's examples; one opens as a drawing with its prompt
        RecyclerView examples = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)
                .getView().findViewById(R.id.recycler_view);
        waitFor("examples", () -> examples.getAdapter().getItemCount() == 2);
        // measure(0, 0) passes UNSPECIFIED specs. Together with layout, this makes the list bind
        // its rows; without it, findViewHolderForAdapterPosition returns null.
        examples.measure(0, 0);
        examples.layout(0, 0, 1080, 1920);
        examples.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent info = waitForStarted(AIDrawInfoActivity.class);
        // The example reaches the details screen as a Parcelable under the extra key.
        AiDrawInfo2 drawing = info.getParcelableExtra("key");
        assertEquals("夕阳下的海边小镇，温暖的色调", drawing.getPrompt());

        // the draw button opens the drawing screen
        root.findViewById(R.id.draw_button).performClick();
        // Found even when other intents are still queued ahead of it, since waitForStarted skips
        // past them.
        waitForStarted(AIDrawActivity.class);
    }

    @Test
    public void signedInUserWithFreeUsesDrawsFromPromptAndReferenceImage() throws Exception {
        AIDrawActivity activity = openImageToImage();
        View page = pageOf(activity, "AiDrawImageToImageFragment");
        signIn(activity);
        RecyclerView styles = page.findViewById(R.id.style_rv);
        // Submitting before the four styles have loaded would hit the no-style path that the last
        // test covers.
        waitFor("styles", () -> styles.getAdapter() != null && styles.getAdapter().getItemCount() == 4);

        pickReference(activity, page);
        String prompt = "月光下的古城墙";
        ((EditText) page.findViewById(R.id.input_et)).setText(prompt);
        // The counter reads length/200, so this 7-character prompt shows 7/200.
        assertEquals(prompt.length() + "/200", ((TextView) page.findViewById(R.id.number_tv)).getText().toString());
        page.findViewById(R.id.gv_submit).performClick();

        Intent shown = waitForStarted(AIDrawInfoActivity.class);
        // The captured intent is replayed into a new activity, because Robolectric only records
        // the start and does not create the activity.
        AIDrawInfoActivity info = Robolectric.buildActivity(AIDrawInfoActivity.class, shown).setup().get();
        assertEquals(prompt, ((TextView) info.findViewById(R.id.call_word_tv)).getText().toString());
        assertEquals("图片详情", ((TextView) info.findViewById(R.id.m_title_tv)).getText().toString());
        // a drawing just made offers no "draw the same"
        assertEquals(View.GONE, info.findViewById(R.id.submit_gv).getVisibility());
        // one free use was spent on the server
        waitFor("free count", () -> com.dradato.playlet.data.FreeCountManager.getInstance().getFreeCount() == 2);
    }

    @Test
    public void generatingNeedsPromptAndReferenceImageAndLogin() throws Exception {
        AIDrawActivity activity = openImageToImage();
        View page = pageOf(activity, "AiDrawImageToImageFragment");

        // signed out: the tap goes to sign-in instead
        page.findViewById(R.id.gv_submit).performClick();
        // Signed out, the first tap starts sign-in; waiting for isLogin lets it finish before the
        // checks below.
        waitFor("sign-in", () -> UmengEvents.getInstance().isLogin());
        idle();

        // click idles after the tap, so the debounced listener accepts the next tap; see
        // TestSupport.click.
        click(page.findViewById(R.id.gv_submit));
        // The empty-prompt check comes before the reference-image check, which is why the toasts
        // are asserted in this order.
        assertEquals("描述文本不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.input_et)).setText("一只橘猫");
        click(page.findViewById(R.id.gv_submit));
        assertEquals("请上传参考图！", ShadowToast.getTextOfLatestToast());

        // over 200 characters: cut to 200
        StringBuilder longText = new StringBuilder();
        // 210 one-character code points against a cap of 200: the filter drops the last 10, and
        // the counter reads 200/200.
        for (int i = 0; i < 210; i++) {
            longText.append('字');
        }
        EditText input = page.findViewById(R.id.input_et);
        input.setText(longText);
        assertEquals(200, input.getText().length());
        assertEquals("200/200", ((TextView) page.findViewById(R.id.number_tv)).getText().toString());
    }

    @Test
    public void drawTheSameRedrawsTheExamplesPromptAsTextToImage() throws Exception {
        AiDrawInfo2 example = new AiDrawInfo2();
        example.setId("101");
        example.setPrompt("雪山脚下的木屋，星空");
        // The picture is served by the test server; the meta-data URL already ends in a slash.
        example.setPic_url(app.getApplicationInfo().metaData.getString(ApiClient.META_BASE_URL) + "draw?text=x");
        AIDrawInfoActivity info = Robolectric.buildActivity(AIDrawInfoActivity.class,
                new Intent(app, AIDrawInfoActivity.class).putExtra("key", example)).setup().get();
        info.findViewById(R.id.submit_gv).performClick();
        Intent same = waitForStarted(AIDrawSoleActivity.class);
        // The details page sends 0 under key; -1 as the default makes a missing extra fail instead
        // of pass.
        assertEquals(0, same.getIntExtra("key", -1));

        AIDrawSoleActivity sole = Robolectric.buildActivity(AIDrawSoleActivity.class, same).setup().get();
        // Idling runs what creation posted before the page is looked up by its tag.
        idle();
        View page = sole.getSupportFragmentManager().findFragmentByTag("AiDrawTextToImageFragment").getView();
        assertEquals("文生图", ((TextView) sole.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(example.getPrompt(), ((EditText) page.findViewById(R.id.input_et)).getText().toString());
        signIn(sole);
        RecyclerView styles = page.findViewById(R.id.style_rv);
        waitFor("styles", () -> styles.getAdapter().getItemCount() == 4);
        page.findViewById(R.id.gv_submit).performClick();
        Intent shown = waitForStarted(AIDrawInfoActivity.class);
        // The drawing made here carries the same prompt as the example.
        assertEquals(example.getPrompt(), ((AiDrawInfo2) shown.getParcelableExtra("key")).getPrompt());
    }

    @Test
    public void savingTheDrawingStopsAtTheVipGateForNonVipUsers() throws Exception {
        AiDrawInfo2 drawing = new AiDrawInfo2();
        drawing.setId("-999");
        drawing.setPrompt("海上日出");
        drawing.setPic_url(app.getApplicationInfo().metaData.getString(ApiClient.META_BASE_URL) + "draw?text=x");
        AIDrawInfoActivity info = Robolectric.buildActivity(AIDrawInfoActivity.class,
                new Intent(app, AIDrawInfoActivity.class).putExtra("key", drawing)).setup().get();
        signIn(info);
        // Empties the started queue, so the nextStarted after the download tap sees only what that
        // tap opened.
        while (nextStarted() != null) {
            // drop what sign-in opened
        }
        // copying the prompt is open to everyone
        info.findViewById(R.id.copy_gv).performClick();
        // The copied text is read from the first item of the primary clip.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("海上日出", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A tap by a non-VIP user shows the membership toast and starts the screen named by
        // Utils.VIP_CENTER instead of saving.
        click(info.findViewById(R.id.download_gv));
        assertEquals("请开通会员", ShadowToast.getTextOfLatestToast());
        assertEquals(Utils.VIP_CENTER, nextStarted().getComponent().getClassName());
    }

    /** Receives what the screens post on the "refresh" tag. */
    public static class RefreshListener {
        /**
         * Labels are kept in arrival order, so a duplicate post shows up twice.
         */
        final List<String> labels = new ArrayList<>();

        /**
         * Delivered on the main thread, so posts land here while the test idles the looper through
         * click.
         */
        @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
        public void onRefresh(MediaItem item) {
            labels.add(item.label);
        }
    }

    @Test
    public void paintingSettingsSwitchBetweenAiDrawAndUploadAndTellTheApp() {
        RefreshListener listener = new RefreshListener();
        // Registered before the screen is built and removed in finally, since RxBus.get() is
        // static and outlives this test.
        RxBus.get().register(listener);
        try {
            PaintingSettingActivity.start(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
            // start only queues the intent; the activity is then built from that intent.
            Intent started = nextStarted();
            PaintingSettingActivity activity = Robolectric.buildActivity(PaintingSettingActivity.class, started).setup().get();
            idle();
            assertEquals("绘画设置", ((TextView) activity.findViewById(R.id.m_title_tv)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.painting_style_ll).getVisibility());

            click(activity.findViewById(R.id.tv_upload));
            assertEquals(View.GONE, activity.findViewById(R.id.painting_style_ll).getVisibility());
            assertTrue(CommonSetting.instance().getIsPaintingSettingsLocal());
            // One tap on upload is expected to post the PaintingSettings label twice.
            assertEquals(List.of("PaintingSettings", "PaintingSettings"), listener.labels);

            click(activity.findViewById(R.id.ai_draw_tv));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.painting_style_ll).getVisibility());
            assertEquals(false, CommonSetting.instance().getIsPaintingSettingsLocal());
        } finally {
            RxBus.get().unregister(listener);
        }
    }

    @Test
    public void gridCutShowsThePickedPictureWithItsMenus() throws Exception {
        // Read and write storage permissions are granted before the screen is created.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureGridCutActivity activity = Robolectric.buildActivity(PictureGridCutActivity.class).setup().get();
        assertEquals("图片宫格裁剪", ((TextView) activity.findViewById(R.id.m_title_tv)).getText().toString());
        activity.findViewById(R.id.tv_upload).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(pictureOnDevice());
        shadowOf(activity).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        idle();
        // A shown image and a hidden upload prompt mean that the picked file was loaded.
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.iv)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_upload).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_ll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_grid_style).getVisibility());
    }

    @Test
    public void resultPageShowsTheDrawingAndSavesItToTheGallery() throws Exception {
        // Uri.encode percent-encodes the prompt for the query string.
        String url = app.getApplicationInfo().metaData.getString(ApiClient.META_BASE_URL) + "draw?text=" + android.net.Uri.encode("湖边的小屋");
        // TITLE carries the image URL and TEXT carries the prompt.
        AIDrawResultActivity activity = Robolectric.buildActivity(AIDrawResultActivity.class,
                new Intent(app, AIDrawResultActivity.class).putExtra("TITLE", url).putExtra("TEXT", "湖边的小屋")).setup().get();
        assertEquals("绘画结果", ((TextView) activity.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals("湖边的小屋", ((TextView) activity.findViewById(R.id.call_word_tv)).getText().toString());
        activity.findViewById(R.id.submit_gv).performClick();
        // The save is awaited by polling the text of the latest toast.
        waitFor("saved", () -> "文件已添加到相册！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paintTypesAreListedOnceWhenThePaintingTabIsRebuilt() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AiDrawHomeFragment fragment = new AiDrawHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager first = fragment.getView().findViewById(R.id.view_pager);
        waitFor("paint types", () -> first.getAdapter() != null && first.getAdapter().getCount() == 3);
        // its view is built anew, as when the tab comes back from the back stack
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Together with the detach before it, this destroys and rebuilds the fragment's view while
        // keeping the same fragment instance.
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        // Waits only for an adapter and then asserts the count: 3 rather than 6 shows that the
        // types were not added a second time.
        waitFor("paint types again", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        List<String> tabs = new ArrayList<>();
        collectTexts(fragment.getView().findViewById(R.id.indicator), tabs);
        assertEquals(List.of("推荐", "动漫", "国风"), tabs);
    }

    @Test
    public void leavingWhileATextDrawingIsMadeClosesItsLoadingDialog() throws Exception {
        ActivityController<AIDrawActivity> controller = Robolectric.buildActivity(AIDrawActivity.class).setup();
        View page = pageOf(controller.get(), "AiDrawTextToImageFragment");
        signIn(controller.get());
        RecyclerView styles = page.findViewById(R.id.style_rv);
        waitFor("styles", () -> styles.getAdapter().getItemCount() == 4);
        ((EditText) page.findViewById(R.id.input_et)).setText("一只橘猫");
        page.findViewById(R.id.gv_submit).performClick();
        // Taken right after the tap, before any idling, while the request is still pending.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Destroying the activity while the request is outstanding must dismiss the dialog.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void leavingWhileTheReferenceImageUploadsDoesNotCrash() throws Exception {
        ActivityController<AIDrawActivity> controller = Robolectric.buildActivity(AIDrawActivity.class).setup();
        AIDrawActivity activity = controller.get();
        click(activity.findViewById(R.id.image_to_image_tv));
        View page = pageOf(activity, "AiDrawImageToImageFragment");
        signIn(activity);
        RecyclerView styles = page.findViewById(R.id.style_rv);
        waitFor("styles", () -> styles.getAdapter() != null && styles.getAdapter().getItemCount() == 4);
        pickReference(activity, page);
        ((EditText) page.findViewById(R.id.input_et)).setText("月光下的古城墙");
        page.findViewById(R.id.gv_submit).performClick();
        // Destroyed straight after submitting, while the upload is still pending.
        controller.pause().stop().destroy();
        // the upload's answer arrives after the screen is gone
        long end = System.currentTimeMillis() + 3000;
        // Three seconds of idling give the late answer time to run; the test passes as long as
        // nothing throws.
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void withoutStylesTheDrawingAsksForOneInsteadOfCrashing() throws Exception {
        // a fresh start whose style request finds no server
        java.lang.reflect.Field cached = DataManager.class.getDeclaredField("copyWritingStyleExample");
        cached.setAccessible(true);
        // Nulls DataManager's cached styles, so none are on hand when the screen opens.
        cached.set(DataManager.getInstance(), null);
        String server = app.getApplicationInfo().metaData.getString(ApiClient.META_BASE_URL);
        signIn(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // Free uses are loaded from the working server first, so the later failure comes from the
        // missing styles and not from the quota.
        waitFor("free uses", () -> com.dradato.playlet.data.FreeCountManager.getInstance().getFreeCount() > 0);
        // Nothing is expected to listen on local port 1, so the style request fails.
        app.getApplicationInfo().metaData.putString(ApiClient.META_BASE_URL, "http://127.0.0.1:1/");
        AIDrawActivity activity = Robolectric.buildActivity(AIDrawActivity.class).setup().get();
        click(activity.findViewById(R.id.image_to_image_tv));
        View page = pageOf(activity, "AiDrawImageToImageFragment");
        // Half a second for the failed request, then an idle to run its callback.
        Thread.sleep(500);
        idle();
        // The working URL is restored before the upload and submit that follow.
        app.getApplicationInfo().metaData.putString(ApiClient.META_BASE_URL, server);
        assertEquals(null, ((RecyclerView) page.findViewById(R.id.style_rv)).getAdapter());

        pickReference(activity, page);
        ((EditText) page.findViewById(R.id.input_et)).setText("月光下的古城墙");
        page.findViewById(R.id.gv_submit).performClick();
        // Submitting without a style ends in the style-hint toast rather than an exception.
        waitFor("the style hint", () -> "请选择绘画风格".equals(ShadowToast.getTextOfLatestToast()));
    }
}
