/*
 * Wraps a MultipleIdentityLoginData payload in the BaseModel response shape; getData returns null
 * until setData is called.
 */
package com.seltavia.model.user.MultipleIdentityLogin;

import com.seltavia.net.rx_net.model.BaseModel;

public class MultipleIdentityLoginBean extends BaseModel {
    private MultipleIdentityLoginData data;

    public MultipleIdentityLoginData getData() {
        return data;
    }

    public void setData(MultipleIdentityLoginData data) {
        this.data = data;
    }
}
