/*
 * Checks two ways a session ends, against a BackendStub server. Unregistering signs in, opens the
 * confirm screen, types the SMS code the server recorded, and confirms in the screen and again in
 * its dialog. It then waits for the token to clear and expects the result screen, and a new
 * sign-in with the same phone must yield a different user id. Logging out through JumpRouter
 * clears the token and starts the login landing. Each test signs in with its own phone so their
 * server-side accounts never overlap.
 */
package com.seltavia.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.seltavia.R;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.user.LoginLoadingActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Delete the account, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Static so one server serves both tests.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.start();
    }

    @Test
    public void unregisterWithTheCodeSentToOwnPhoneEndsTheSession() throws Exception {
        SignedIn.as(backend, "13800000013");
        // Kept to compare with the id that a later sign-in returns.
        String unregistered = UserSession.getInstance().getUserId();
        UnregisterConfirmActivity screen = Robolectric.buildActivity(UnregisterConfirmActivity.class).setup().get();
        // The code is sent when the screen opens, so the test waits until the server has recorded
        // it before typing it.
        SignedIn.await(() -> backend.smsCode("13800000013") != null);
        ((EditText) screen.findViewById(R.id.code)).setText(backend.smsCode("13800000013"));
        // The screen sends the code as it opens; an ICTCustomButton takes its clicks on its inner frame.
        screen.findViewById(R.id.ict_confirm).findViewById(R.id.fl_common).performClick();
        // The "delete" button of the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        // Screens started after the request are read from the application's shadow rather than the
        // activity's.
        Application app = RuntimeEnvironment.getApplication();
        // The unregister answer arrives asynchronously; an empty token marks that the session was
        // dropped.
        SignedIn.await(() -> TextUtils.isEmpty(UserSession.getInstance().getWxToken()));

        assertTrue(TextUtils.isEmpty(UserSession.getInstance().getWxToken()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UnregisterResultActivity.class.getName(), next.getComponent().getClassName());
        // The account is gone: the phone now signs in to a new one.
        SignedIn.as(backend, "13800000013");
        // A different id shows that the account was deleted, not just signed out.
        assertNotEquals(unregistered, UserSession.getInstance().getUserId());
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginLanding() throws Exception {
        SignedIn.as(backend, "13800000014");
        Application app = RuntimeEnvironment.getApplication();
        // Called with the application context, so the started login screen is recorded on the
        // application's shadow.
        JumpRouter.logout(app);

        assertTrue(TextUtils.isEmpty(UserSession.getInstance().getWxToken()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginLoadingActivity.class.getName(), next.getComponent().getClassName());
    }
}
