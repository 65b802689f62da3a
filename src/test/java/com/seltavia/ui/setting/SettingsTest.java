package com.seltavia.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.util.JumpRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J-16: the settings page from its link, and a privacy list from its row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsLinkListsTheDisclosuresAndARowOpensItsList() {
        Application app = RuntimeEnvironment.getApplication();
        JumpRouter.handleSchemeUrl(app, "ict://mineSetting");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingHomeActivity.class.getName(), opened.getComponent().getClassName());

        SettingHomeActivity settings = Robolectric.buildActivity(SettingHomeActivity.class, opened).setup().visible().get();
        RecyclerView rows = settings.findViewById(R.id.recycler_setting);
        assertEquals(5, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalInformationCollectionListActivity.class.getName(), list.getComponent().getClassName());
    }
}
