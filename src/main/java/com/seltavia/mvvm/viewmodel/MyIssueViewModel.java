/*
 * Loads the current user's published items, either as one detail or as a paged list, from
 * MineRepository. Each load method passes the repository's result to setSource on its own
 * SwitchableLiveData. The screen reads the results through the matching getter.
 */
package com.seltavia.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.MineRepository;
import com.seltavia.model.circle.MyIssueDetailData;
import com.seltavia.model.circle.MyIssueListData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import java.util.HashMap;
import java.util.Map;

public class MyIssueViewModel extends BaseViewModel {

    /**
     * 获取我的发布详情
     */
    private SwitchableLiveData<LiveResource<MyIssueDetailData>> issueDetailLiveData;

    /**
     * 获取我的发布列表
     */
    private SwitchableLiveData<LiveResource<MyIssueListData>> issueListLiveData;

    private final MineRepository issueSource;

    public MyIssueViewModel(@NonNull Application application) {
        super(application);
        new SwitchableLiveData<>();
        issueDetailLiveData = new SwitchableLiveData<>();
        issueListLiveData = new SwitchableLiveData<>();
        // The repository comes from MineRepository.getInstance() and is assigned once, before any
        // load method can run.
        issueSource = MineRepository.getInstance();
    }

    public SwitchableLiveData<LiveResource<MyIssueDetailData>> getIssueDetailLiveData() {
        return issueDetailLiveData;
    }

    public SwitchableLiveData<LiveResource<MyIssueListData>> getIssueListLiveData() {
        return issueListLiveData;
    }

    /**
     * Takes no argument, so the repository call alone decides which detail comes back.
     */
    public void loadIssueDetail() {
        issueDetailLiveData.setSource(issueSource.getMyIssueDetail());
    }

    /**
     * pageIndex is sent unchanged as "pageNumber", so the caller decides whether counting starts
     * at 0 or 1. The page size is fixed here, so loadIssueList(3) always asks for page 3 with 10
     * items per page.
     */
    public void loadIssueList(int pageIndex) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("pageNumber", pageIndex);
        parameters.put("pageSize", 10);

        issueListLiveData.setSource(issueSource.getMyIssueList(parameters));
    }
}
