/*
 * Signs in through a bare host activity, then books 21 writings one after another through task
 * 1038 on the stub server. It opens the consumption records screen and waits until its list holds
 * exactly 20 rows. One record more than 20 exists, so a count of 20 shows that the screen stops at
 * the first page instead of listing everything.
 */
package com.dradato.playlet.aiui.activity.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.stub.server.StubServer;
import com.fenvero.common.callback.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Consumption records (API 1182): the first page of 20 of the user's records. */
@RunWith(RobolectricTestRunner.class)
public class ExpendRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void showsThe20RecordsOfTheFirstPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.login(host);
        for (int i = 1; i <= 21; i++) { // each AI writing is booked as a consumption
            // A one-element array lets the anonymous callback set a flag that the waiting lambda
            // can read. Each request is awaited before the next one starts, so all 21 records
            // exist before the screen opens.
            boolean[] done = new boolean[1];
            ApiClient.request(host, "1038", Collections.singletonMap("content", "第" + i + "段"), new ResultCallback() {
                @Override
                public void onSuccess(String data) {
                    done[0] = true;
                }
            });
            TestSupport.waitFor("writing " + i, () -> done[0]);
        }

        ExpendRecordActivity records = Robolectric.buildActivity(ExpendRecordActivity.class).setup().get();
        assertEquals("消耗记录", ((TextView) records.findViewById(R.id.m_title_tv)).getText().toString());
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The adapter may still be null while the request is in flight, so it is checked before
        // its count is read.
        TestSupport.waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
    }
}
