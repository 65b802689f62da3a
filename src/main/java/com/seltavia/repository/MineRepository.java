/*
 * Serves the user's own page data as LiveData, with each call wrapped in its own
 * NetworkBoundResource: course permission, page options, issue detail and list, and VIP info. One
 * shared instance holds two ApiService2 clients. The one for the shares tool URL handles the issue
 * calls, and the one for the customer API handles the rest. Three of the requests add the
 * logged-in student's number from UserSession under the key studentNo.
 */
package com.seltavia.repository;

import androidx.lifecycle.LiveData;

import com.seltavia.net.http.ApiService2;
import com.seltavia.net.http.HttpClient;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;
import com.seltavia.model.circle.MyIssueDetailData;
import com.seltavia.model.circle.MyIssueListData;
import com.seltavia.model.learn.common.CommonData;
import com.seltavia.model.user.mypagedata.MinePageNewData;
import com.seltavia.model.vip.VipInfoData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.NetworkBoundResource;
import com.seltavia.net.rx_net.model.LiveBaseModel;

import java.util.HashMap;
import java.util.Map;

public class MineRepository {

    /**
     * issueService handles only the two issue requests, while mineService handles the permission,
     * page and VIP requests.
     */
    private final ApiService2 issueService, mineService;

    private MineRepository() {
        issueService = HttpClient.getInstance().getRetrofit(UrlBuilder.getSharesToolUrl())
                .create(ApiService2.class);
        mineService = HttpClient.getInstance().getRetrofit(UrlBuilder.getCustomerApiUrl())
                .create(ApiService2.class);
    }

    public static MineRepository getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * The JVM builds this on the first getInstance call, when it initializes the holder class.
         */
        private static final MineRepository instance = new MineRepository();
    }

    /**
     * The CommonData result comes from the big-course permission endpoint.
     */
    public LiveData<LiveResource<CommonData>> getCommonData() {
        return new NetworkBoundResource<CommonData>() {
            @Override
            protected LiveData<LiveBaseModel<CommonData>> loadFromDb() {
                return mineService.hasBigCoursePermission();
            }
        }.getResult();
    }

    public LiveData<LiveResource<MinePageNewData>> getMinePageData() {
        return new NetworkBoundResource<MinePageNewData>() {
            @Override
            protected LiveData<LiveBaseModel<MinePageNewData>> loadFromDb() {
                // The student number is read from UserSession when loadFromDb runs, not when
                // getMinePageData is called.
                Map<String, Object> params = new HashMap<>();
                params.put("studentNo", UserSession.getInstance().getStudentNo());
                return mineService.getPrimordialOptionList(
                        HttpClient.getInstance().buildRequestBody(params));
            }
        }.getResult();
    }

    public LiveData<LiveResource<MyIssueDetailData>> getMyIssueDetail() {
        return new NetworkBoundResource<MyIssueDetailData>() {
            @Override
            protected LiveData<LiveBaseModel<MyIssueDetailData>> loadFromDb() {
                Map<String, Object> params = new HashMap<>();
                params.put("studentNo", UserSession.getInstance().getStudentNo());
                return issueService.getMyIssueInfo(
                        HttpClient.getInstance().buildRequestBody(params));
            }
        }.getResult();
    }

    public LiveData<LiveResource<MyIssueListData>> getMyIssueList(
            Map<String, Object> params) {
        return new NetworkBoundResource<MyIssueListData>() {
            @Override
            protected LiveData<LiveBaseModel<MyIssueListData>> loadFromDb() {
                // studentNo is written into the caller's own map and replaces any value already
                // stored under that key, so the map passed in is changed here.
                params.put("studentNo", UserSession.getInstance().getStudentNo());
                return issueService.getMyIssueData(
                        HttpClient.getInstance().buildRequestBody(params));
            }
        }.getResult();
    }


    /**
     * Unlike the issue calls, this one sends no parameters and goes to the customer API.
     */
    public LiveData<LiveResource<VipInfoData>> getVipInfo() {
        return new NetworkBoundResource<VipInfoData>() {
            @Override
            protected LiveData<LiveBaseModel<VipInfoData>> loadFromDb() {
                return mineService.getVipInfo();
            }
        }.getResult();
    }
}
