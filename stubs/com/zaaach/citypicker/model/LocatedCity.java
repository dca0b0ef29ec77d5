// Stand-in for CityPicker's LocatedCity (com.zaaach.citypicker; not served by Maven Central).
package com.zaaach.citypicker.model;

/** The city the device was located in. */
public class LocatedCity {

    private final String name;
    private final String province;
    private final String code;

    public LocatedCity(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }
}
