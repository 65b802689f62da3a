/*
 * Parses the district tree from an asset JSON into the application singleton, once per process.
 * loadDistrictData returns at once when provinces is already set; otherwise it observes
 * AssetReader's load with the activity as lifecycle owner, and on a successful, non-null result
 * Gson turns the text into a list of ProvinceDataModel.
 */
package com.seltavia.util;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltavia.ChangTouApplication;
import com.seltavia.asset.AssetReader;
import com.seltavia.model.user.ProvinceDataModel;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;

import java.util.List;

/**
 * Loads the province, city and county tree from assets/district.json into
 * ChangTouApplication.provinces, where the address picker reads it. Loaded once per process.
 */
public class DistrictLoader {

    public static void loadDistrictData(FragmentActivity activity) {
        if (ChangTouApplication.getInstance().provinces != null) {
            return;
        }
        // Observation is bound to the activity's lifecycle, and provinces stays null until the
        // result arrives, so calls made before then each start another load.
        AssetReader.INSTANCE.loadJson(activity.getAssets(), "district.json").observe(activity,
                new Observer<LiveResource<String>>() {
                    @Override
                    public void onChanged(LiveResource<String> resource) {
                        // Loading and error states leave provinces untouched, so a later call can
                        // try again.
                        if (resource.status == ResourceStatus.SUCCESS && resource.data != null) {
                            ChangTouApplication.getInstance().provinces = new Gson().fromJson(resource.data,
                                    new TypeToken<List<ProvinceDataModel>>() {
                                    }.getType());
                        }
                    }
                });
    }
}
