package com.seltavia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The update check prompts only when the server's version is newer than the installed one,
 * compared part by part as numbers, with the servers' "V-" prefix ignored.
 */
public class VersionCompareTest {

    @Test
    public void comparesPartByPartAsNumbers() {
        assertTrue(DeviceUtils.compareVersions("2.10.0", "2.9.9") > 0);
        assertTrue(DeviceUtils.compareVersions("V-2.1", "2.1.1") < 0);
        assertEquals(0, DeviceUtils.compareVersions("V-3.0.0", "3.0"));
        assertTrue(DeviceUtils.compareVersions("1.0.0", "") > 0);
    }

    /** The update info's version numbers rank a two-digit part as compareVersions does. */
    @Test
    public void updateInfoNumbersRankTwoDigitPartsAsNumbers() {
        com.seltavia.model.updata.AppUpdateData info = new com.seltavia.model.updata.AppUpdateData();
        info.setLastestVersion("V-2.0.0");
        info.setLowestVersion("V-1.10");
        assertTrue(info.getLongLastestVersion() > info.getLongLocalAppVersion("1.10.0"));
        assertTrue(info.getLongLowestSupportedVersion() > info.getLongLocalAppVersion("1.9.5"));

        com.seltavia.model.update.AppUpdateData update = new com.seltavia.model.update.AppUpdateData();
        update.setLastestVersion("V-2.0.0");
        update.setLowestSupportedVersion("V-1.10");
        assertTrue(update.getLongLastestVersion() > update.getLongLocalAppVersion("1.10.0"));
        assertTrue(update.getLongLowestSupportedVersion() > update.getLongLocalAppVersion("1.9.5"));
    }
}
