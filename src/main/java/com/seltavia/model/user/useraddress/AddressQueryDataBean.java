/*
 * A read-only record with getters only that gives each region level, province, city and county,
 * both a display name and a code, beside the recipient and the street-level detail.
 */
package com.seltavia.model.user.useraddress;

/**
 * The user's stored shipping address, as the address query returns it.
 */
public class AddressQueryDataBean {

    /**
     * The recipient's name and phone are separate from detailAddress, which holds the part below
     * county level.
     */
    private String name;
    private String phone;
    private String detailAddress;
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * These three codes match the three names above level by level, and like the names they are
     * strings.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }
}
