package com.seltavia.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.seltavia.model.push.PushModel;
import com.seltavia.ui.common.CopyCommonWebviewActivity;
import com.seltavia.ui.learn_complete.LearnDiplomaActivity;
import com.seltavia.ui.learn_detail.PurchaseWebviewActivity;
import com.seltavia.ui.user.AboutActivity;
import com.seltavia.ui.user.LoginLoadingActivity;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ict:// or web link, and an opened notification, reach the screen they name
 * through JumpRouter and DeepLinkRouter, as the splash, the web bridge and the push receiver call them.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next recorded activity start, so each call sees one start. It returns null when the
     * route started nothing.
     */
    private Intent nextScreen() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void ictLinkOpensTheScreenItsHostNames() {
        // The host mineAboutCT is what selects AboutActivity.
        JumpRouter.handleSchemeUrl(app, "ict://mineAboutCT");
        assertEquals(AboutActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void webviewLinkOpensTheEmbeddedPageWithItsFragment() {
        // Everything after url=, including the #/b fragment, reaches the web screen unchanged as
        // the string extra "value".
        JumpRouter.handleSchemeUrl(app, "ict://webview?url=https://h5.example.org/a.html#/b");
        Intent web = nextScreen();
        assertEquals(CopyCommonWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example.org/a.html#/b", web.getStringExtra("value"));
    }

    @Test
    public void financePageSendsAGuestToLoginInstead() {
        // Clearing the user makes the session a guest's for the finance check.
        UserSession.getInstance().clearUser();
        JumpRouter.handleSchemeUrl(app, "https://h5.example.org/temperature/indexFinance.html");
        Intent login = nextScreen();
        assertEquals(LoginLoadingActivity.class.getName(), login.getComponent().getClassName());
        // The login screen learns it was reached by a guest through the login_by_visitor flag in
        // its bundle.
        assertTrue(login.getBundleExtra("value").getBoolean("login_by_visitor"));
    }

    @Test
    public void diplomaLinkWithoutSubjectOpensTheDiploma() {
        // The examId query parameter arrives as exam_id in the diploma's bundle, with no subject
        // given.
        JumpRouter.handleSchemeUrl(app, "ict://learnDiploma?examId=801");
        Intent diploma = nextScreen();
        assertEquals(LearnDiplomaActivity.class.getName(), diploma.getComponent().getClassName());
        assertEquals("801", diploma.getBundleExtra("value").getString("exam_id"));
    }

    @Test
    public void otherSchemesAreParsedButOpenNothing() {
        // A scheme JumpRouter does not route still gives a non-null parse result, and the null
        // from nextScreen() shows no activity started.
        assertNotNull(JumpRouter.handleSchemeUrl(app, "mailto:someone@example.org"));
        assertNull(nextScreen());
    }

    @Test
    public void openedPushJumpsToItsTargetWhenSignedIn() {
        // A token marks the session as signed in for the push route.
        UserSession.getInstance().setWxToken("token-1");
        // jumpParam is itself a JSON string inside the message, hence the doubled escaping. It
        // decodes to type 1, target "1", a url and targetParam 88.
        PushModel push = JsonUtils.fromJsonType("{\"messageId\":\"m-1\",\"jumpParam\":\"{\\\"type\\\":1,"
                + "\\\"target\\\":\\\"1\\\",\\\"url\\\":\\\"https://h5.example.org/n.html\\\",\\\"targetParam\\\":\\\"88\\\"}\"}", PushModel.class);
        JumpRouter.handlePushJump(app, push);
        Intent goods = nextScreen();
        assertEquals(PurchaseWebviewActivity.class.getName(), goods.getComponent().getClassName());
        // The targetParam 88 reaches the purchase screen as spu_id.
        assertEquals("88", goods.getBundleExtra("value").getString("spu_id"));
    }

    @Test
    public void openedPushWithoutSessionLogsOut() {
        UserSession.getInstance().clearUser();
        // A jumpParam carrying only a type is enough to reach the session check.
        PushModel push = JsonUtils.fromJsonType("{\"messageId\":\"m-2\",\"jumpParam\":\"{\\\"type\\\":1}\"}", PushModel.class);
        JumpRouter.handlePushJump(app, push);
        Intent login = nextScreen();
        assertEquals(LoginLoadingActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK on the login start drops the rest of the task, which is how the
        // logout shows here.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
