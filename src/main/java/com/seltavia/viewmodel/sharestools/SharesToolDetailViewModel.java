/*
 * Loads detail for one stock code in two model shapes, the first detail model and a V2 model, each
 * into its own observable holder. Both load methods build the same single-entry request map. They
 * differ only in the ToolsRepository call and the holder that receives the result, so observers of
 * one holder see nothing from the other load.
 */
package com.seltavia.viewmodel.sharestools;

import android.app.Application;

import com.seltavia.model.shares_tools.SharesToolDetailData;
import com.seltavia.model.shares_tools.SharesToolDetailDataV2;
import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.ToolsRepository;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SharesToolDetailViewModel extends BaseViewModel {
    private ToolsRepository sharesToolsSource;

    public final SwitchableLiveData<LiveResource<SharesToolDetailData>> getDetailData() {
        return detailData;
    }

    private final SwitchableLiveData<LiveResource<SharesToolDetailData>> detailData;

    public final SwitchableLiveData<LiveResource<SharesToolDetailDataV2>> getDetailDataV2() {
        return detailDataV2;
    }

    private final SwitchableLiveData<LiveResource<SharesToolDetailDataV2>> detailDataV2;

    /**
     * The request key is "stockCode". A null code is stored in the map as is, since LinkedHashMap
     * accepts null values.
     */
    public final void loadDetail(String stockCode) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("stockCode", stockCode);
        detailData.setSource(sharesToolsSource.getSharesToolDetail(map));
    }

    /**
     * Builds the same request map as loadDetail; only the repository call and the target holder
     * differ.
     */
    public final void loadDetailV2(String stockCode) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("stockCode", stockCode);
        detailDataV2.setSource(sharesToolsSource.getSharesToolDetailV2(map));
    }

    public SharesToolDetailViewModel(Application application) {
        super(application);
        sharesToolsSource = ToolsRepository.getInstance();
        detailData = new SwitchableLiveData();
        new SwitchableLiveData<>();
        detailDataV2 = new SwitchableLiveData();
    }
}
