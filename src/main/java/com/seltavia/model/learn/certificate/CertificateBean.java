/*
 * Response model pairing BaseModel with a CertificateData payload, which stays null until set.
 */
package com.seltavia.model.learn.certificate;

import com.seltavia.net.rx_net.model.BaseModel;

public class CertificateBean extends BaseModel {
    private CertificateData data;

    public CertificateData getData() {
        return data;
    }

    public void setData(CertificateData data) {
        this.data = data;
    }
}
