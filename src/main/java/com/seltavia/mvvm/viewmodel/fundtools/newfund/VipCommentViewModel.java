/*
 * Loads VIP information and common data from MineRepository for the VIP comment screen. Each
 * loader passes a repository result to setSource on a SwitchableLiveData. loadCommonData publishes
 * on commonActionLiveData, and loadVipInfo publishes on vipInfoLiveData. Three channels are
 * created in the constructor and exposed through getters.
 */
package com.seltavia.mvvm.viewmodel.fundtools.newfund;

import android.app.Application;

import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.MineRepository;
import com.seltavia.model.learn.common.CommonData;
import com.seltavia.model.vip.VipInfoData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import org.jetbrains.annotations.NotNull;

public final class VipCommentViewModel extends BaseViewModel {
    @NotNull
    private final SwitchableLiveData<LiveResource<VipInfoData>> vipInfoLiveData;

    @NotNull
    private final SwitchableLiveData<LiveResource<CommonData>> commonLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<CommonData>> getCommonLiveData() {
        return this.commonLiveData;
    }

    /**
     * The result is set on commonActionLiveData, so a screen that wants the response of this call
     * has to observe getCommonActionLiveData.
     */
    public final void loadCommonData() {
        this.commonActionLiveData.setSource(this.commentSource.getCommonData());
    }

    @NotNull
    private final SwitchableLiveData<LiveResource<CommonData>> commonActionLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<CommonData>> getCommonActionLiveData() {
        return this.commonActionLiveData;
    }

    @NotNull
    public final SwitchableLiveData<LiveResource<VipInfoData>> getVipInfoLiveData() {
        return this.vipInfoLiveData;
    }

    /**
     * Takes no arguments. Each call sets a new repository result as the source of the VIP info
     * channel.
     */
    public final void loadVipInfo() {
        this.vipInfoLiveData.setSource(this.commentSource.getVipInfo());
    }

    private MineRepository commentSource;

    /**
     * All three final channels are created after the repository is assigned, so the loaders can be
     * called as soon as the model exists.
     */
    public VipCommentViewModel(@NotNull Application application) {
        super(application);
        MineRepository mineRepository = MineRepository.getInstance();
        this.commentSource = mineRepository;
        this.vipInfoLiveData = new SwitchableLiveData<>();
        this.commonLiveData = new SwitchableLiveData<>();
        this.commonActionLiveData = new SwitchableLiveData<>();
    }
}
