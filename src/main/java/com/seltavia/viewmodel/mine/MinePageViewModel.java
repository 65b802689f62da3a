/*
 * Backs the "mine" page with two independent observable holders: one for the page data and one for
 * identity status, each fed by its own repository singleton. A screen reads a holder through its
 * getter and calls the matching load method. That method passes the repository's result to the
 * holder's setSource. The two loads share no state, so either can run first.
 */
package com.seltavia.viewmodel.mine;

import android.app.Application;

import com.seltavia.model.user.equity.IdentityStatusData;
import com.seltavia.model.user.mypagedata.MinePageNewData;
import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.IdentityRepository;
import com.seltavia.repository.MineRepository;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

public class MinePageViewModel extends BaseViewModel {

    private SwitchableLiveData<LiveResource<MinePageNewData>> minePageData = new SwitchableLiveData<>();
    private SwitchableLiveData<LiveResource<IdentityStatusData>> identityStatus = new SwitchableLiveData<>();

    private final MineRepository mineSource = MineRepository.getInstance();
    private final IdentityRepository identitySource = IdentityRepository.getInstance();

    public MinePageViewModel(Application application) {
        super(application);
    }

    public SwitchableLiveData<LiveResource<IdentityStatusData>> getIdentityStatus() {
        return identityStatus;
    }

    public SwitchableLiveData<LiveResource<MinePageNewData>> getMinePageData() {
        return minePageData;
    }

    /**
     * Takes no arguments and sends no request map; the identity lookup is entirely the repository
     * call's.
     */
    public void loadIdentityStatus(){
        identityStatus.setSource(identitySource.getIdentityStatus());
    }

    public void loadMinePage() {
        minePageData.setSource(mineSource.getMinePageData());
    }
}
