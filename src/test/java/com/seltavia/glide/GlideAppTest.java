package com.seltavia.glide;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GlideApp's casts hold: Glide hands out the app's GlideRequests and GlideRequest. */
@RunWith(RobolectricTestRunner.class)
public class GlideAppTest {

    @Test
    public void withGivesTheAppsRequestTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlideRequests requests = GlideApp.with(activity);
        assertTrue(requests.asBitmap() instanceof GlideRequest);
        assertTrue(requests.load("http://127.0.0.1/a.png").placeholderResource(0) instanceof GlideRequest);
    }
}
