/*
 * Gathers what a shares-tool permission screen needs: class data from a learning repository,
 * display data for a subject, and whether the user holds shares-tools permission. The constructor
 * creates three holders, and each load method fills exactly one of them. Class data comes from
 * BxkClassRepository and the other two from ToolsRepository. The loads share no state, so a screen
 * may trigger them in any order.
 */
package com.seltavia.viewmodel.sharestools;

import android.app.Application;

import com.seltavia.model.learn.bxk.BxkClassData;
import com.seltavia.model.shares_tools.SharesToolShowData;
import com.seltavia.model.shares_tools.UserHasSharesToolsPermission;
import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.BxkClassRepository;
import com.seltavia.repository.ToolsRepository;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SharesToolPermissionViewModel extends BaseViewModel {
    private ToolsRepository sharesToolsSource;
    /**
     * The only source here that is not ToolsRepository; it feeds bxkClassData alone.
     */
    private BxkClassRepository learnSource;

    public final SwitchableLiveData<LiveResource<BxkClassData>> getBxkClassData() {
        return bxkClassData;
    }

    private final SwitchableLiveData<LiveResource<BxkClassData>> bxkClassData;

    public final SwitchableLiveData<LiveResource<SharesToolShowData>> getShowData() {
        return showData;
    }

    private final SwitchableLiveData<LiveResource<SharesToolShowData>> showData;

    public final SwitchableLiveData<LiveResource<UserHasSharesToolsPermission>> getPermissionData() {
        return permissionData;
    }

    private final SwitchableLiveData<LiveResource<UserHasSharesToolsPermission>> permissionData;

    /**
     * Both values go into a LinkedHashMap, so the request keeps subjectId before version when
     * iterated. Null values are stored unchanged.
     */
    public final void loadBxkClass(String subjectId, String version) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("subjectId", subjectId);
        map.put("version", version);
        bxkClassData.setSource(learnSource.getBxkClasses(map));
    }

    /**
     * Sends a single subjectId entry, the same key loadBxkClass uses, but to the shares-tools
     * repository.
     */
    public final void loadShowData(String subjectId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("subjectId", subjectId);
        showData.setSource(sharesToolsSource.getSharesToolShow(map));
    }

    /**
     * Takes no arguments and builds no request map, unlike the two loads above.
     */
    public final void loadPermission() {
        permissionData.setSource(sharesToolsSource.getUserSharesToolsPermission());
    }

    public SharesToolPermissionViewModel(Application application) {
        super(application);
        sharesToolsSource = ToolsRepository.getInstance();
        learnSource = BxkClassRepository.getInstance();
        bxkClassData = new SwitchableLiveData();
        showData = new SwitchableLiveData();
        permissionData = new SwitchableLiveData();
        new SwitchableLiveData<>();
    }
}
