/*
 * Follows the settings scheme link through JumpRouter, then walks from the settings rows to a
 * privacy list and on to one of its detail tables. Each screen is built from the intent that the
 * previous step recorded on the application's shadow. The screens are made visible so their
 * RecyclerViews lay out and have view holders to click. The test ends by waiting until the table
 * has grown taller than one 80dp row.
 */
package com.seltavia.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.core.SmartTable;
import com.seltavia.R;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.util.JumpRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings page from its link, and a privacy list from its row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsLinkListsTheDisclosuresAndARowOpensItsList() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        JumpRouter.handleSchemeUrl(app, "ict://mineSetting");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingHomeActivity.class.getName(), opened.getComponent().getClassName());

        // visible() makes the list lay out; otherwise findViewHolderForAdapterPosition would find
        // no holders.
        SettingHomeActivity settings = Robolectric.buildActivity(SettingHomeActivity.class, opened).setup().visible().get();
        RecyclerView rows = settings.findViewById(R.id.recycler_setting);
        // The settings list holds five rows; position 3 below is the fourth.
        assertEquals(5, rows.getAdapter().getItemCount());
        // A tap on that row starts PersonalInformationCollectionListActivity.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalInformationCollectionListActivity.class.getName(), list.getComponent().getClassName());

        // Each kind of information opens its table, filled from the app's setting_data.json.
        PersonalInformationCollectionListActivity kinds = Robolectric.buildActivity(PersonalInformationCollectionListActivity.class, list).setup().visible().get();
        ((RecyclerView) kinds.findViewById(R.id.recycler_personal)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second kind, at position 1, starts InformationDetailListActivity.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(InformationDetailListActivity.class.getName(), detail.getComponent().getClassName());
        // The table's data is filled after the screen is set up, so its height is checked only
        // after waiting.
        SmartTable table = Robolectric.buildActivity(InformationDetailListActivity.class, detail).setup().visible().get().findViewById(R.id.smart_table);
        // Below its header, the table holds rows at least 80dp high each.
        float rowHeight = 80 * app.getResources().getDisplayMetrics().density;
        // SignedIn.await polls up to 200 times, idling the main looper and sleeping 25 ms between
        // checks, so it gives up after about five seconds.
        SignedIn.await(() -> table.getHeight() > rowHeight);
        assertTrue(table.getHeight() > rowHeight);
    }
}
