/*
 * Bottom-anchored DialogFragment with three linked WheelView columns for province, city and
 * country, fed from the application-wide province list read in onCreate. Picking a province resets
 * the city to its first entry, and picking a city resets the third column, so the stored indices
 * point into the lists currently held in cityDataModelList and countryDataModelList. The commit
 * view looks up codes by those indices and hands names and codes to the ShareInfoCallback; cancel
 * just dismisses. Lifecycle overrides forward to FragmentTrackHelper.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.base.ShareInfoCallback;
import com.seltavia.model.user.CityDataModel;
import com.seltavia.model.user.CountryDataModel;
import com.seltavia.model.user.ProvinceDataModel;
import com.seltavia.widget.wheelview.WheelView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Also the click listener for its cancel and commit views; onClick dispatches on the view id.
 */
public class CityDialog extends DialogFragment implements View.OnClickListener{

	private Window mWindow;
	private Dialog mDialog;

	/**
	 * Caches getDialog(), taken again when the fragment shows a new dialog. Only meaningful once
	 * the fragment's dialog exists, which is the case from onCreateView on.
	 */
	private Dialog getNeedDialog() {
		if (mDialog != getDialog()) {
			mDialog = getDialog();
			mWindow = null;
		}
		return mDialog;
	}
	/**
	 * Returns the current dialog's window, fetched once per dialog and cached. getNeedDialog
	 * clears the cache when the dialog instance changes, so a window from an earlier dialog is not
	 * returned.
	 */
	private Window getNeedWindow() {
		Dialog dialog = getNeedDialog();
		if (mWindow == null) {
			mWindow = dialog.getWindow();
		}
		return mWindow;
	}




	public static CityDialog instance(List<ProvinceDataModel> provinceList) {
		CityDialog dialog = new CityDialog();
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		//去掉默认的windowTitle
		getNeedWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// super installs the fragment view as the dialog content, and requestFeature above is
		// accepted only before content is added, so these two calls must keep this order.
		super.onActivityCreated(savedInstanceState);
		//透明背景
		getNeedWindow().setBackgroundDrawable(new ColorDrawable(0x0000000));
		// Full screen width, with height following the wheel layout.
		getNeedWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Selected positions per column; countryIndext becomes -1 when the chosen city has no country
	 * list.
	 */
	int provinceIndext = 0;
	int cityIndext = 0;
	int countryIndext = 0;
	/**
	 * Names of the current selection passed to the callback; country becomes an empty string when
	 * there is no country list.
	 */
	String province;
	String city;
	String country;
	List<ProvinceDataModel> provinceList; // 省
	/**
	 * Sub-lists of the currently chosen province and city; commit reads codes from them at
	 * cityIndext and countryIndext.
	 */
	List<CityDataModel> cityDataModelList;
	List<CountryDataModel> countryDataModelList;


	/**
	 * Name lists handed to the wheels, cleared and refilled on each data change.
	 */
	List<String> provinces = new ArrayList<>();
	List<String> citys = new ArrayList<>();
	List<String> countrys = new ArrayList<>();

	/**
	 * Copies every province name and shows them with provinceIndext selected.
	 */
	private void setProvinceData(List<ProvinceDataModel> provinceList, int provinceIndext) {
		provinces.clear();
		for (int i = 0; i < provinceList.size(); i++) {
			provinces.add(provinceList.get(i).getName());
		}

		wvProvince.setItems(provinces, provinceIndext);

	}

	/**
	 * Loads the given province's city list into cityDataModelList and the city wheel. When that
	 * list is null or empty, it returns before refreshing citys or the wheel.
	 */
	private void seCityData(int provinceIndext, int cityIndext) {
		cityDataModelList = provinceList.get(provinceIndext).getCityList();
		if (cityDataModelList == null || cityDataModelList.isEmpty()) {
			return;
		}
		citys.clear();
		for (int i = 0; i < cityDataModelList.size(); i++) {
			citys.add(cityDataModelList.get(i).getName());
		}

		wvCity.setItems(citys, cityIndext);

	}

	/**
	 * Reads the country list of the city at cityIndext in the current cityDataModelList, so
	 * seCityData must have run for the same province first. A null or empty list returns early,
	 * which also keeps a countryIndext of -1 from reaching setItems.
	 */
	private void setCountryData(int cityIndext, int countryIndext) {
		countryDataModelList = cityDataModelList.get(cityIndext).getCountryList();

		if (countryDataModelList == null || countryDataModelList.isEmpty()) {
			return;
		}

		countrys.clear();
		for (int i = 0; i < countryDataModelList.size(); i++) {
			countrys.add(countryDataModelList.get(i).getName());
		}

		wvCountry.setItems(countrys, countryIndext);
	}

	TextView tvCancel;
	TextView tvComit;
	WheelView wvProvince;
	WheelView wvCity;
	WheelView wvCountry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();

		// The province tree comes from the application instance, not from arguments. onCreateView
		// indexes it at 0 on every level, so each level needs at least one entry.
		provinceList = ChangTouApplication.getInstance().provinces;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Dialog dialog = getNeedDialog();
		Window window = getNeedWindow();
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		// Bottom gravity places the window at the screen's lower edge.
		localLayoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(localLayoutParams);
		dialog.setCanceledOnTouchOutside(true);//控制对话框以外区域对窗口是否响应 true，响应，false，不响应
		dialog.setCancelable(true);//控制由用户按键事件而响应的取消对话框做出响应 true,响应，false不响应

		View layoutView =  inflater.inflate(R.layout.dialog_city, container, false);

		tvCancel = layoutView.findViewById(R.id.tv_cancel);
		tvComit =  layoutView.findViewById(R.id.tv_commit);
		wvProvince =  layoutView.findViewById(R.id.wv_province);
		wvCity =  layoutView.findViewById(R.id.wv_city);
		wvCountry =  layoutView.findViewById(R.id.wv_country);

		tvCancel.setOnClickListener(this);
		tvComit.setOnClickListener(this);
		// The first element is selected at every level. The name fields are set along with the
		// indices, so a commit without scrolling returns the first province, city and country.
		province = provinceList.get(0).getName();
		provinceIndext = 0;
		setProvinceData(provinceList, 0);
		city = provinceList.get(0).getCityList().get(0).getName();
		cityIndext = 0;
		seCityData(0, 0);
		country = provinceList.get(0).getCityList().get(0).getCountryList().get(0).getName();
		countryIndext = 0;
		setCountryData(0, 0);

		wvProvince.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position, String selectedItem) {
				provinceIndext = position;
				province = selectedItem;

				// A province change resets the city to index 0 and the third column to its first
				// entry or to the empty state. Example: picking province 2, whose first city has
				// no country list, sets country to "" and countryIndext to -1, and
				// setCountryData(0, -1) then returns before using -1.
				cityDataModelList = provinceList.get(position).getCityList();
				city = cityDataModelList.get(0).getName();
				cityIndext = 0;
				seCityData(position, cityIndext);
				countryDataModelList = cityDataModelList.get(0).getCountryList();

				if(countryDataModelList != null && !countryDataModelList.isEmpty()){
					country = countryDataModelList.get(0).getName();
					countryIndext = 0;
				}else{
					country = "";
					countryIndext = -1;
				}

				// setCountryData reads cityDataModelList at index 0, the city that was just reset.
				setCountryData(0, countryIndext);

			}
		});

		wvCity.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position, String selectedItem) {
				cityIndext = position;
				city = selectedItem;
				// A city change re-reads the country list from the city at position in the current
				// province, resetting the third column the same way.
				countryDataModelList = cityDataModelList.get(position).getCountryList();

				if(countryDataModelList != null && !countryDataModelList.isEmpty()){
					country = countryDataModelList.get(0).getName();
					countryIndext = 0;
				}else{
					country = "";
					countryIndext = -1;
				}


				setCountryData(position, countryIndext);
			}
		});

		wvCountry.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position, String selectedItem) {
				// Ignores selections while the current city has no country list, so country stays
				// an empty string.
				if (countryDataModelList == null || countryDataModelList.isEmpty()) {
					return;
				}
				countryIndext = position;
				country = selectedItem;
			}
		});



		return layoutView;
	}

	/**
	 * Receives the chosen names and codes on commit; while it is null, commit only dismisses.
	 */
	ShareInfoCallback cityOnClickLinstener;
	public void setCityOnClickLinstener(ShareInfoCallback cityOnClickLinstener) {
		this.cityOnClickLinstener = cityOnClickLinstener;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_commit:
				// Codes come from the same indices as the names. With no country list the code is
				// an empty string, so the -1 index is never used. Example: province 1, city 3 and
				// an empty third level give onShare(province, city, "", provinceCode, cityCode,
				// "").
				String provinceCode = provinceList.get(provinceIndext).getCode();
				String cityCode = cityDataModelList.get(cityIndext).getCode();
				String countryCode = (countryDataModelList != null && !countryDataModelList.isEmpty())? countryDataModelList.get(countryIndext).getCode():"";
				if(cityOnClickLinstener != null){
					cityOnClickLinstener.onShare(province, city, country, provinceCode, cityCode, countryCode);
				}
				dismiss();
				break;
			case R.id.tv_cancel:
				dismiss();
				break;
		}
		// Every click, whether commit or cancel, is reported to the analytics helper after the
		// switch.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * This override and the ones below call super first, then forward the event to
	 * FragmentTrackHelper.
	 */
	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
