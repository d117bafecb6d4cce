package com.dradato.playlet.aiui.activity.tools;

import static com.dradato.playlet.TestSupport.click;
import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dradato.playlet.TestSupport;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.databinding.ActivityChatTweetBinding;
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

import java.io.File;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat tweet: two typed messages become a video (GenerationTaskManager + ffmpeg) for a VIP user;
 * a user who is not VIP is sent to the VIP centre instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTweetVBActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        TestSupport.startServer();
        UmengEvents.getInstance().uuid = "chat-test-" + UUID.randomUUID();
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
        binding.roleSwitch.setChecked(true);
        binding.contentEt.setText("去海边看日落吧");
        click(binding.sendBtn);
        assertEquals(2, binding.recyclerView.getAdapter().getItemCount());
        return activity;
    }

    @Test
    public void chatBecomesVideoForVip() throws Exception {
        // VIP only by code among the tests
        UmengEvents.getInstance().applyUser(new JSONObject().put("user_id", UmengEvents.userId).put("vip", true));
        assertTrue(VipManager.getInstance().isVip());
        ChatTweetVBActivity activity = chatOfTwo();

        activity.getBinding().titleLayout.rightTv.performClick();
        waitFor("the save dialog", 90, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null;
        });
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        Matcher path = Pattern.compile("(/\\S+\\.mp4)").matcher(message);
        assertTrue(message, path.find());
        File video = new File(path.group(1));
        assertTrue(video + " exists", video.isFile());
        assertTrue(video.length() > 1000);
        assertTrue(!com.dradato.playlet.data.GenerationTaskManager.getInstance().isGenerating());
    }

    @Test
    public void nonVipIsSentToVipCentre() throws Exception {
        ChatTweetVBActivity activity = chatOfTwo();
        click(activity.getBinding().titleLayout.rightTv);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Utils.VIP_CENTER, next.getComponent().getClassName());
    }
}
