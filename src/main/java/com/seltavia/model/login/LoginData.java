/*
 * Response wrapper whose public data field holds the Login payload directly.
 */
package com.seltavia.model.login;

import com.seltavia.net.rx_net.model.BaseModel;

public class LoginData extends BaseModel {

    public Login data;
}
