/*
 * Exercises the feedback and about screens, with a user server started before each test and
 * stopped after it. Screens are opened by route path through UserStandIn.open. Checks are made
 * both on the screen and on the server's record of submitted feedback.
 */
package com.quaritor.user;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quaritor.common.activity.CommonWebViewActivity;
import com.quaritor.common.http.AppUtils;
import com.quaritor.standin.UserStandInServer;
import com.quaritor.user.activity.AboutActivity;
import com.quaritor.user.activity.FeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndAboutTest {

    /**
     * The server's feedback() list records every submission as a map of field names to values.
     */
    private UserStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = UserStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackIsSentWithContactAndVersionAndTheFieldsClear() throws Exception {
        // open's result is a controller whose get returns the started activity.
        FeedBackActivity activity = UserStandIn.<FeedBackActivity>open("User/UserFeedbackActivity").get();
        EditText comments = activity.findViewById(R.id.et_comments);
        TextView submit = activity.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        comments.setText("播放时闪退");
        // The counter shows the typed length against the 200 limit; the five characters give
        // 5/200.
        assertEquals("5/200", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        submit.performClick();

        // The toast is awaited because the submission answers asynchronously.
        await(() -> activity.getString(R.string.common_submit_success).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.feedback().get(0);
        assertEquals("播放时闪退", sent.get("content"));
        assertEquals("13800138000", sent.get("contact"));
        // The version sent is the one AppUtils reports for the installed app.
        assertEquals(AppUtils.getVersionName(activity), sent.get("appVersion"));
        // A success clears the comment box, which in turn disables submit again.
        assertEquals("", comments.getText().toString());
        assertFalse(submit.isEnabled());
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        FeedBackActivity activity = UserStandIn.<FeedBackActivity>open("User/UserFeedbackActivity").get();
        EditText comments = activity.findViewById(R.id.et_comments);
        TextView submit = activity.findViewById(R.id.submit);
        // Setting a character and then clearing it makes a real text change, so the counter and
        // the button update to the empty state.
        comments.setText("x");
        comments.setText("");
        assertFalse(submit.isEnabled());
        assertEquals("0/200", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());

        // A click that gets through anyway is refused by the server.
        submit.performClick();
        await(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The server refused it, so nothing was recorded.
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void aboutShowsNameAndVersionAndItsLinksOpenTheWebPage() {
        AboutActivity activity = UserStandIn.<AboutActivity>open("User/UserAboutActivity").get();
        // The name line is the app name followed directly by "v" and the version.
        assertEquals(AppUtils.getAppName(activity) + "v" + AppUtils.getVersionName(activity),
                ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        assertEquals("https://www.app-site.example/mediaworkshop/mobile/licence.html", openLink(activity, R.id.licence_tv));
        assertEquals("https://www.app-site.example/mediaworkshop/mobile/privacy.html", openLink(activity, R.id.privacy_tv));
    }

    /** Taps the link in the text view and returns the URL the web page then loads. */
    private static String openLink(AboutActivity activity, int id) {
        TextView link = activity.findViewById(id);
        Spanned text = (Spanned) link.getText();
        // Only the first clickable span in the text is tapped.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The started web activity is built from the recorded intent, since Robolectric does not
        // launch it by itself.
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(com.quaritor.common.R.id.web_view);
        // The URL is read from the WebView's shadow, which records the last URL loaded.
        return shadowOf(webView).getLastLoadedUrl();
    }
}
