/*
 * Shows and edits the user's postal address. On start it fetches the saved address and fills the
 * form. The region row opens a city picker whose choice comes back through onShare, and the save
 * button validates the form before posting it. Region names and codes live in six fields shared by
 * the loader, the picker callback and the submit request, so whichever wrote last is what gets
 * sent. A successful save closes the screen, while a failure only hides the loading indicator.
 */
package com.seltavia.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.base.ShareInfoCallback;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.model.user.useraddress.AddressQueryDataBean;
import com.seltavia.model.user.useraddress.UserAddressQueryBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CityDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class AddressActivity extends BaseActivity implements View.OnClickListener, ShareInfoCallback {

    TextView regionText;
    EditText nameEdit;
    EditText phoneEdit;
    LinearLayout regionLayout;
    EditText detailEdit;
    ICTCustomButton submitButton;

    CityDialog cityDialog;


    /**
     * Written by loadAddress and onShare and read by submitAddress and the save check. Each field
     * may be null until one of those writers runs.
     */
    String provinceName;
    String cityName;
    String countyName;

    String provinceCode;
    String cityCode;
    String countyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center_address;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void submitAddress() {

        Map<String, String> trackData = new HashMap<>();
        trackData.put("name", nameEdit.getText().toString());
        trackData.put("phone", phoneEdit.getText().toString());
        trackData.put("province", provinceName);
        trackData.put("city", cityName);
        trackData.put("country", countyName);
        trackData.put("provinceCode", provinceCode);
        trackData.put("cityCode", cityCode);
        trackData.put("countryCode", countyCode);
        trackData.put("detailAddress", detailEdit.getText().toString());

        // Success closes the screen; a failure hides the indicator and keeps the form as typed.
        showLoading();
        // The arguments are positional: the city and county names come before the province name,
        // and provinceCode follows the phone number. Any reordering must match
        // ApiRequests.updateUserAddress.
        ApiRequests.updateUserAddress(cityName, countyName, provinceName, cityCode, countyCode, detailEdit.getText().toString()
                , nameEdit.getText().toString(), phoneEdit.getText().toString(), provinceCode, getTitle2(), new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        hideLoading();
                        SafeLogger.logInfoMessage("地址提交成功");
                        finish();
                    }

                    @Override
                    public void onDealFail(String code, int type) {
                        hideLoading();
                    }
                });

    }

    private void loadAddress() {
        showLoading();
        // Fills the form from the saved address. If the data object is null, the form stays as
        // laid out.
        ApiRequests.getUserAddresses(getTitle2(), new BaseResultCallback<UserAddressQueryBean>() {
            @Override
            public void onSuccess(UserAddressQueryBean bean) {
                hideLoading();
                AddressQueryDataBean queryDataBean = bean.getData();
                if (queryDataBean == null) {
                    return;
                }
                nameEdit.setText(queryDataBean.getName());
                phoneEdit.setText(queryDataBean.getPhone());
                detailEdit.setText(queryDataBean.getDetailAddress());
                // Names and codes are stored even when some are empty, so the save check on
                // provinceName sees the loaded value.
                provinceName = queryDataBean.getProvinceName();
                cityName = queryDataBean.getCityName();
                countyName = queryDataBean.getCountyName();
                provinceCode = queryDataBean.getProvinceCode();
                cityCode = queryDataBean.getCityCode();
                countyCode = queryDataBean.getCountyCode();
                // The region label is filled only when all three names are non-empty, using the
                // same 、 separator as onShare.
                if (!TextUtils.isEmpty(queryDataBean.getProvinceName()) && !TextUtils.isEmpty(queryDataBean.getCityName()) && !TextUtils.isEmpty(queryDataBean.getCountyName())) {
                    regionText.setText(String.format("%s、%s、%s", queryDataBean.getProvinceName(), queryDataBean.getCityName()
                            , queryDataBean.getCountyName()));
                }
            }

            @Override
            public void onDealFail(String code, int type) {
                hideLoading();
            }
        });
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        setTitleWithBack("我的地址", true, false);
        regionText = findViewById(R.id.tv_region);
        nameEdit = findViewById(R.id.edt_name);
        phoneEdit = findViewById(R.id.edit_phone);
        regionLayout = findViewById(R.id.ll_region_container);
        detailEdit = findViewById(R.id.edt_detail);
        submitButton = findViewById(R.id.btn_save);

        regionLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The fetch starts after the views are bound because its callback writes into them.
        loadAddress();
    }

    /**
     * This activity is set as the city dialog's listener in onClick. This callback overwrites any
     * loaded names and codes and redraws the region label.
     */
    @Override
    public void onShare(String province, String city, String county, String provinceCode, String cityCode
            , String countyCode) {
        provinceName = province;
        cityName = city;
        countyName = county;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.countyCode = countyCode;
        regionText.setText(province + "、" + city + "、" + county);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_region_container:
                // The picker opens only when the application's province list is loaded; otherwise
                // the click is only tracked.
                if (ChangTouApplication.getInstance().provinces != null) {
                    cityDialog = CityDialog.instance(ChangTouApplication.getInstance().provinces);
                    cityDialog.setCityOnClickLinstener(this);
                    cityDialog.show(getSupportFragmentManager(), "cityDialog");
                }
                break;
            case R.id.btn_save:
                // Name, phone, province name and detail must be non-empty; city and county are not
                // checked. Each failed check logs a message, tracks the click and returns before
                // submitting.
                if (TextUtils.isEmpty(nameEdit.getText().toString()) || TextUtils.isEmpty(phoneEdit.getText().toString())
                        || TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(detailEdit.getText().toString())) {
                    SafeLogger.logInfoMessage("请填写所有信息");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Names longer than 10 characters are rejected, so 11 characters fails. The lower
                // bound of 1 is already met after the empty check above.
                if (nameEdit.getText().toString().length() > 10 || nameEdit.getText().toString().length() < 1) {
                    SafeLogger.logInfoMessage("请填写真实的姓名");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Detail addresses of up to 200 characters pass; 201 characters is rejected.
                if (detailEdit.getText().toString().length() > 200) {
                    SafeLogger.logInfoMessage("输入地址过长");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The save button click is reported only after every check has passed.
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的地址", "我的","保存"));
                submitAddress();
                break;
            default:
                break;
        }
        // Reached by clicks on the region row and by saves that passed validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
