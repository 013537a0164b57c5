package com.quadalor.activity.service;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quadalor.AppServerRule;
import com.ytdh.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback form: the counter, the input rules, the request sent and the failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class KcFeedBackActivityTest {
    @Rule public AppServerRule app = new AppServerRule();
    private KcFeedBackActivity screen;

    @Before
    public void open() {
        app.login("13800000031", "123456");
        screen = Robolectric.buildActivity(KcFeedBackActivity.class).setup().get();
    }

    private void submit(String content, String contact) {
        ((EditText) screen.findViewById(R.id.content_et)).setText(content);
        ((EditText) screen.findViewById(R.id.yx_qq_et)).setText(contact);
        screen.findViewById(R.id.feedback_btn).performClick();
    }

    @Test
    public void feedbackIsSentWithItsCounter() {
        submit("通话很清楚", "12345678");
        // The limit is 200 characters. "通话很清楚" has 5, so 200 - 5 = 195 remain.
        assertEquals("还剩195字", text(screen, R.id.input_hint_tv));
        AppServerRule.waitUntil(() -> "提交成功！！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.content_et));
        // The last server event is the feedback request, which carries the contact as "email".
        String sent = app.server.events.get(app.server.events.size() - 1);
        assertTrue(sent, sent.startsWith("statistic/feedback") && sent.contains("content=通话很清楚")
                && sent.contains("email=12345678"));
    }

    @Test
    public void emptyOrBadInputIsRefusedWithoutARequest() {
        // Each case holds the content, the contact and the name of the expected toast string.
        // "1234" is refused while "12345678" is accepted. "me@mail" lacks a domain part. 201
        // characters is one over the limit.
        String[][] cases = { { "", "12345678", "feedback_content_isnull" }, { "好", "", "feedback_qqoryxisnull" },
                { "好", "1234", "feedback_qqoryxerror" }, { "好", "me@mail", "feedback_qqoryxerror" },
                { new String(new char[201]).replace('\0', '字'), "me@mail.com", "feedback_content_error" } };
        for (String[] c : cases) {
            submit(c[0], c[1]);
            // The lookup goes by name, so a failed assertion names the case that failed.
            int id = screen.getResources().getIdentifier(c[2], "string", screen.getPackageName());
            assertEquals(c[2], screen.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // None of the refused cases may reach the server.
        assertEquals(0, app.server.events.size());
    }

    @Test
    public void unreachableServerKeepsTheText() {
        // The server is stopped before submitting. The typed text must survive the failure so it
        // can be sent again.
        app.server.stop();
        submit("通话很清楚", "me@mail.com");
        AppServerRule.waitUntil(() -> screen.getString(R.string.request_failinfo).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("通话很清楚", text(screen, R.id.content_et));
    }
}
