package com.seltavia.model.user.usermessage;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Answer of the push-switch update: only the code and message are read.
 */
public class UserMessageBean extends BaseModel {
}
