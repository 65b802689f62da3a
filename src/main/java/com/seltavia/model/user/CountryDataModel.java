package com.seltavia.model.user;

import java.io.Serializable;

/**
 * Leaf of the region tree (province, city, country): a county with its code and name.
 */
public class CountryDataModel implements Serializable {
    String code;
    String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
