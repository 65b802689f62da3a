/*
 * Checks the developer float button and the environment choice it leads to. A single test sets up
 * FloatingViewManager with a FloatClickListener and attaches the button to an activity. It then
 * checks that clicking the button starts FunctionActivity and that picking list item 2 there
 * reaches the API callback. It also checks that what the callback saves is read back after
 * ApiConfig's instance is cleared. The test works through the shared singletons
 * FloatingViewManager, CoderHelper and ApiConfig, so their state carries across these steps.
 */
package com.seltavia.d.appinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seltavia.ui.common.AndroidWebviewActivity;
import com.velnonex.coderhelper.FunctionActivity;
import com.velnonex.coderhelper.floatview.FloatingMagnetView;
import com.velnonex.coderhelper.floatview.FloatingViewManager;
import com.velnonex.coderhelper.permission.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The developer float button, its helper page and the environment it keeps. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperMenuTest {

    @Test
    public void floatButtonOpensTheHelperAndThePickedEnvironmentIsKeptForTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        // What AppInitializer.initCoderHelper does outside production, then BaseActivity.onResume.
        FloatingViewManager.get().enable().setMagnetViewListener(new FloatClickListener(app));
        // Any app activity can host the button. This one is built without an Intent.
        Activity page = Robolectric.buildActivity(AndroidWebviewActivity.class).setup().get();
        // `attach` adds the float view to the activity's content, so it is the content's last
        // child.
        FloatingViewManager.get().attach(page);
        ViewGroup content = page.findViewById(android.R.id.content);
        View button = content.getChildAt(content.getChildCount() - 1);
        assertTrue(button instanceof FloatingMagnetView);

        button.performClick();
        // The click is expected to start FunctionActivity through the application context, so the
        // Intent is read from the application's shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());

        // A one-element array, because the lambda can only write to an effectively final local
        // through a holder like this.
        int[] picked = {-1};
        com.velnonex.coderhelper.g.a.CoderHelper.getInstance().setApiCallBack((environment, save) -> {
            picked[0] = environment;
            // Saves the picked index plus one, so picking item 2 stores 3.
            save.save(environment + 1);
        });
        FunctionActivity helper = Robolectric.buildActivity(FunctionActivity.class, next).setup().get();
        ListView environments = helper.findViewById(com.velnonex.coderhelper.R.id.lv_environment);
        // Clicks list position 2, which the callback receives as `environment`.
        shadowOf(environments).performItemClick(2);
        assertEquals(2, picked[0]);

        // A new start reads the stored version.
        ApiConfig.setInstance(null);
        // With the instance cleared, the value comes from what `save` stored: 2 + 1 = 3.
        assertEquals(3, com.velnonex.coderhelper.g.a.CoderHelper.getInstance().getCachedValue());
    }
}
