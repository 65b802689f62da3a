/*
 * Callback that receives an option's new switch state when a row's switch toggles.
 */
package com.seltavia.adapter.subscribe;

import com.seltavia.model.subscribe.SubscribeOption;

public interface OnSubscribeCheckedListener {

    void onItemChecked(boolean b, SubscribeOption subscribeOption);
}
