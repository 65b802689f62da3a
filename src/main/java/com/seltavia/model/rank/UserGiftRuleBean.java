package com.seltavia.model.rank;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of the gift rule; data holds the address of the rule page.
 */
public class UserGiftRuleBean extends BaseModel {

    private RuleData data;

    public RuleData getData() {
        return data;
    }

    public static class RuleData {

        private String giftRuleUrl;

        public String getGiftRuleUrl() {
            return giftRuleUrl;
        }
    }
}
