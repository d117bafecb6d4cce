/*
 * Drives the chat-tweet screen, signed in as a fresh user in setup. chatOfTwo types two messages,
 * switching role between them. generate presses the title bar's right button and waits for the
 * save dialog whose message names the output mp4. vip() turns the user into a VIP by applying a
 * user record with vip true, which the generation tests need. Those tests check the video file,
 * its audio stream through ffmpeg and red avatar pixels in the chat picture. Other tests check row
 * mirroring, the redirect for a non-VIP user and the background alpha. NATIVE graphics mode gives
 * real pixel data for the Bitmap checks.
 */
package com.dradato.playlet.aiui.activity.tools;

import static com.dradato.playlet.TestSupport.click;
import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.dmcbig.mediapicker.entity.Media;
import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.SelectBgmActivity;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.databinding.ActivityChatTweetBinding;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.Utils;
import com.dradato.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat tweet: two typed messages become a video (GenerationTaskManager + ffmpeg) for a VIP user,
 * with the picked music and avatar; the user's rows are mirrored; a user who is not VIP is sent to
 * the VIP centre instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTweetVBActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The external "sdcard" directory gives the screen somewhere to write the generated files.
        ShadowEnvironment.addExternalDir("sdcard");
        TestSupport.startServer();
        // A random uuid per test gives each test its own user on the server.
        UmengEvents.getInstance().uuid = "chat-test-" + UUID.randomUUID();
        // Login needs an activity, and a bare Activity is enough to host it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UmengEvents.getInstance().login(host);
        waitFor("sign-in", 10, () -> UmengEvents.getInstance().isLogin());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static ChatTweetVBActivity chatOfTwo() {
        ChatTweetVBActivity activity = Robolectric.buildActivity(ChatTweetVBActivity.class).setup().visible().get();
        ActivityChatTweetBinding binding = activity.getBinding();
        binding.contentEt.setText("今天去哪儿玩？");
        binding.sendBtn.performClick();
        // Switching role between the sends gives one message per side. theUsersRowsAreMirrored
        // relies on this order.
        binding.roleSwitch.setChecked(true);
        binding.contentEt.setText("去海边看日落吧");
        click(binding.sendBtn);
        // Two adapter items confirm that both sends were accepted before any test builds on the
        // chat.
        assertEquals(2, binding.recyclerView.getAdapter().getItemCount());
        return activity;
    }

    /** VIP only by code among the tests. */
    private static void vip() throws Exception {
        // The record carries the already signed-in userId, so applyUser updates the current user
        // rather than another.
        UmengEvents.getInstance().applyUser(new JSONObject().put("user_id", UmengEvents.userId).put("vip", true));
        assertTrue(VipManager.getInstance().isVip());
    }

    /** 生成视频, then the video the save dialog names. */
    private static File generate(ChatTweetVBActivity activity) throws Exception {
        activity.getBinding().titleLayout.rightTv.performClick();
        // Generation runs through the task manager and ffmpeg, so this wait is the longest in the
        // file. A dialog counts only once it is showing and has a message view to read the path
        // from.
        waitFor("the save dialog", 90, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null;
        });
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The pattern takes the first run of non-space characters that starts with a slash and
        // ends in .mp4. For example, a message containing "/a/b.mp4" yields "/a/b.mp4".
        Matcher path = Pattern.compile("(/\\S+\\.mp4)").matcher(message);
        assertTrue(message, path.find());
        File video = new File(path.group(1));
        assertTrue(video + " exists", video.isFile());
        // Requiring more than 1000 bytes rules out an empty or truncated output file.
        assertTrue(video.length() > 1000);
        return video;
    }

    @Test
    public void chatBecomesVideoForVip() throws Exception {
        vip();
        generate(chatOfTwo());
        // After the save dialog appears, the task manager must no longer report a generation in
        // progress.
        assertTrue(!com.dradato.playlet.data.GenerationTaskManager.getInstance().isGenerating());
    }

    @Test
    public void pickedMusicIsInTheVideo() throws Exception {
        vip();
        ChatTweetVBActivity activity = chatOfTwo();
        click(activity.getBinding().bgmBtn);
        SelectBgmActivity bgm = Robolectric.buildActivity(SelectBgmActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        waitFor("the music list", () -> bgm.findViewById(R.id.music_lv) != null);
        ListView tracks = bgm.findViewById(R.id.music_lv);
        // the first tap downloads the track, a tap once it is downloaded picks it
        waitFor("the pick", 30, () -> tracks.performItemClick(null, 0, 0)
                && "已选择：清晨".equals(ShadowToast.getTextOfLatestToast()));
        bgm.finish();
        // Running ffmpeg with only an input prints the file's stream list. A music track shows up
        // there as an "Audio:" stream.
        String info = FFmpegKit.executeWithArguments(new String[]{"-i", generate(activity).getPath()}).getOutput();
        assertTrue(info, info.contains("Audio:"));
    }

    @Test
    public void pickedAvatarIsInTheChatPicture() throws Exception {
        vip();
        ChatTweetVBActivity activity = chatOfTwo();
        click(activity.getBinding().recyclerView.getChildAt(0).findViewById(R.id.head_iv));
        Dialog avatar = ShadowDialog.getLatestDialog();
        click(avatar.findViewById(R.id.select_tv));
        // the picked picture, cropped as it is: all red
        Bitmap red = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The picture is written to the crop path, where the screen reads the cropped avatar.
        File crop = new File(CommonConfig.getCropPath());
        crop.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(crop)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(crop.getPath(), crop.getName(), crop.length()));
        // The picker's request is answered with the media list under "select_result". This uses
        // the same result code as the pick helper in ExtractInnovationActivityTest.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 19901026,
                new Intent().putParcelableArrayListExtra("select_result", picked));
        // The next started activity is answered with RESULT_OK and no data. The screen is then
        // left with the file already written at the crop path.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        click(avatar.findViewById(R.id.ok_tv));

        generate(activity);
        // The chat picture is written to getChatTweetImagePath during generation, and that file is
        // decoded here.
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(CommonConfig.getChatTweetImagePath()));
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // A single exact red pixel is enough, since only the avatar was coloured pure red.
        assertTrue("the avatar in the picture", Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.RED));
    }

    @Test
    public void theUsersRowsAreMirrored() {
        RecyclerView rows = chatOfTwo().getBinding().recyclerView;
        // The first message, sent before the role switch, is laid out right to left; the second,
        // left to right.
        assertEquals(View.LAYOUT_DIRECTION_RTL, rows.getChildAt(0).getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_LTR, rows.getChildAt(1).getLayoutDirection());
    }

    @Test
    public void nonVipIsSentToVipCentre() throws Exception {
        ChatTweetVBActivity activity = chatOfTwo();
        click(activity.getBinding().titleLayout.rightTv);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // For a non-VIP user, the generate button starts the VIP centre named by Utils.VIP_CENTER
        // instead of generating.
        assertEquals(Utils.VIP_CENTER, next.getComponent().getClassName());
    }

    @Test
    public void chosenColourStaysWhenTheAlphaMoves() {
        ChatTweetVBActivity activity = Robolectric.buildActivity(ChatTweetVBActivity.class).setup().visible().get();
        click(activity.getBinding().bgSettingBtn);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.color_bg_tv));
        RecyclerView colors = sheet.findViewById(R.id.recycler_view_color);
        // Exact 1080 by 400 specs and a layout pass are needed before getChildAt can return a
        // colour row.
        colors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        colors.layout(0, 0, 1080, 400);
        click(colors.getChildAt(0));
        // The drawable chosen from the first colour is kept, so the later check can compare
        // identity.
        Drawable colour = activity.getBinding().bgIv.getDrawable();

        SeekBar alpha = sheet.findViewById(R.id.sb_speed);
        alpha.setProgress(40);
        // setProgress alone does not fire onStopTrackingTouch, so the test calls the listener as a
        // drag would.
        shadowOf(alpha).getOnSeekBarChangeListener().onStopTrackingTouch(alpha);
        TestSupport.idle();
        // assertSame requires the very same drawable, so changing the alpha must not reload the
        // colour.
        assertSame(colour, activity.getBinding().bgIv.getDrawable());
        // Progress 40 becomes an alpha of 0.4 on the image view.
        assertEquals(0.4f, activity.getBinding().bgIv.getAlpha(), 0.001f);
    }
}
