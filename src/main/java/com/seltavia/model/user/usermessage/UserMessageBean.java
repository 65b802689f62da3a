package com.seltavia.model.user.usermessage;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Answer of User/Message/Switch/State/Update: the envelope alone, no payload is read.
 */
public class UserMessageBean extends BaseModel {
}
