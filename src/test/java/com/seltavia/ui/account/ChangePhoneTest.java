/*
 * Signs in, opens ChangePhoneVerifyActivity, and types the code the BackendStub server recorded
 * for that phone once the screen sent it. It then submits and waits for the next started screen.
 * The screen must be MultiLoginActivity with login_phone_type 2 in its "value" bundle.
 */
package com.seltavia.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.seltavia.R;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.user.MultiLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code sent to the bound phone opens the rebind step. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.start();
    }

    @Test
    public void codeOfTheBoundPhoneOpensTheRebindStep() throws Exception {
        SignedIn.as(backend, "13800000012");
        ChangePhoneVerifyActivity screen = Robolectric.buildActivity(ChangePhoneVerifyActivity.class).setup().get();
        // The screen sends the code as it opens, so the test waits until the server holds it.
        SignedIn.await(() -> backend.smsCode("13800000012") != null);
        ((EditText) screen.findViewById(R.id.code)).setText(backend.smsCode("13800000012"));
        // An ICTCustomButton takes its clicks on its inner frame.
        screen.findViewById(R.id.ict_confirm).findViewById(R.id.fl_common).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent, so the value is kept as it is found rather
        // than read a second time.
        SignedIn.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(MultiLoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Type 2 asks MultiLoginActivity for the rebind step.
        assertEquals(2, next[0].getBundleExtra("value").getInt("login_phone_type"));
    }
}
