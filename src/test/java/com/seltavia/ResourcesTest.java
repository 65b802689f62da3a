package com.seltavia;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ids that the code writes as numbers keep their values in the packaged resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void pinnedIdsResolveToTheirNames() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f090000, R.id.ALT);
        assertEquals("ALT", context.getResources().getResourceEntryName(0x7f090000));
        assertEquals(0x7f0e0002, R.mipmap.back_common);
        assertEquals("back_common", context.getResources().getResourceEntryName(0x7f0e0002));
    }
}
