/*
 * Response wrapper pairing BaseModel with one AddressQueryDataBean payload; getData returns null
 * until setData has stored one.
 */
package com.seltavia.model.user.useraddress;

import com.seltavia.net.rx_net.model.BaseModel;

public class UserAddressQueryBean extends BaseModel {

    private AddressQueryDataBean data;

    public AddressQueryDataBean getData() {
        return data;
    }

    public void setData(AddressQueryDataBean data) {
        this.data = data;
    }
}
