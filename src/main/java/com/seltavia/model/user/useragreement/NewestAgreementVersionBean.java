/*
 * The version is read as data.version and kept as a string; data is null if the response lacks it.
 */
package com.seltavia.model.user.useragreement;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of the newest purchase-agreement version.
 */
public class NewestAgreementVersionBean extends BaseModel {

    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public static class VersionData {

        private String version;

        public String getVersion() {
            return version;
        }
    }
}
