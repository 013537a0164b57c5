package com.quadalor.activity.service;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quadalor.AppServerRule;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pushed notice screen: its text, its button link and the report sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class KcShowMsgTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void aPushedNoticeShowsAndItsButtonOpensTheLink() {
        app.login("13800000001", "123456");
        // push_id lets the click report be found among the server events.
        KcShowMsg msg = open(KcShowMsg.class, new Intent().putExtra("messagebody", "新功能上线")
                .putExtra("messagelink", "http://127.0.0.1/new").putExtra("messagelinktype", "out")
                .putExtra("messagebuttontext", "去看看").putExtra("push_id", "78"));
        assertEquals("新功能上线", text(msg, R.id.notice_content));
        msg.findViewById(R.id.notice_buttontext).performClick();
        assertEquals("http://127.0.0.1/new", shadowOf(msg).getNextStartedActivity().getDataString());
        // The report reaches the server asynchronously.
        AppServerRule.waitUntil(() -> app.server.events.toString().contains("push_id=78"));
    }

    @Test
    public void aLinkThatNoAppOpensJustClosesTheNotice() {
        app.login("13800000001", "123456");
        KcShowMsg msg = open(KcShowMsg.class, new Intent().putExtra("messagebody", "新功能上线")
                .putExtra("messagelink", "nowhere://new").putExtra("messagelinktype", "out")
                .putExtra("messagebuttontext", "去看看"));
        // Starting an activity that nothing handles now throws, as on a device. The notice must
        // close instead of failing.
        shadowOf((Application) app.context).checkActivities(true);
        msg.findViewById(R.id.notice_buttontext).performClick();
        assertTrue(msg.isFinishing());
    }
}
