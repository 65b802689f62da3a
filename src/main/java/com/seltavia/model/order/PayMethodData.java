package com.seltavia.model.order;

import java.util.List;

/**
 * Payload of PayMethodBean: the pay types (e.g. "wx", "alipay") the server offers.
 */
public class PayMethodData {

    private List<String> payTypeList;

    public List<String> getPayTypeList() {
        return payTypeList;
    }
}
