/*
 * Ties ShowMyIssueData to NetworkBoundResource with no request behind it, so loadFromDb throws
 * AbstractMethodError whenever it is called.
 */
package com.seltavia.repository;

import androidx.lifecycle.LiveData;

import com.seltavia.model.circle.ShowMyIssueData;
import com.seltavia.net.rx_net.livenet.NetworkBoundResource;

class ShowMyIssueResource extends NetworkBoundResource<ShowMyIssueData> {

    // No request is provided for this resource.
    @Override
    protected LiveData loadFromDb() {
        throw new AbstractMethodError();
    }


}
