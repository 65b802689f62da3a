/*
 * Top of the province, city, country tree, holding a code, a name and a list of CityDataModel. It
 * is Serializable, so the whole tree can be serialized only if every city and country in the lists
 * also serializes.
 */
package com.seltavia.model.user;

import java.io.Serializable;
import java.util.List;

public class ProvinceDataModel implements Serializable {
    List<CityDataModel> cityList;
    String code;
    String name;

    public List<CityDataModel> getCityList() {
        return cityList;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCityList(List<CityDataModel> cityList) {
        this.cityList = cityList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
