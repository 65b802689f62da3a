/*
 * City level of a province, city, country tree: ProvinceDataModel lists CityDataModel entries, and
 * each city lists CountryDataModel entries. It implements Serializable, so serializing a city also
 * requires its list and every element in it to be serializable.
 */
package com.seltavia.model.user;

import java.io.Serializable;
import java.util.List;

public class CityDataModel implements Serializable {
    String code;
    List<CountryDataModel> countryList;
    String name;

    public String getCode() {
        return code;
    }

    public List<CountryDataModel> getCountryList() {
        return countryList;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryList(List<CountryDataModel> countryList) {
        this.countryList = countryList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
