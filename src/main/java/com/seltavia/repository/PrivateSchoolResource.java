/*
 * Ties PrivateSchoolData to NetworkBoundResource with no request behind it, so loadFromDb throws
 * AbstractMethodError whenever it is called.
 */
package com.seltavia.repository;

import androidx.lifecycle.LiveData;

import com.seltavia.model.private_school.PrivateSchoolData;
import com.seltavia.net.rx_net.livenet.NetworkBoundResource;

class PrivateSchoolResource extends NetworkBoundResource<PrivateSchoolData> {

    // No request is provided for this resource.
    @Override
    protected LiveData loadFromDb() {
        throw new AbstractMethodError();
    }


}
