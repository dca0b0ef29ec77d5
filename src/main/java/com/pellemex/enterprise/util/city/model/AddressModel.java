/*
 * Loads the province, city and district tree from a raw JSON resource once per process and answers
 * lookups by name over it. getInstance parses the file on first use, and every later call returns
 * the same object. Gson fills the Province, City and District classes field by field, so their
 * field names must match the JSON keys. The name lookups scan the lists in file order and return
 * the first match. The address helpers only join names and do not check them against the data.
 */
package com.pellemex.enterprise.util.city.model;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellemex.enterprise.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Provinces, their cities and districts with their codes, read once from res/raw/address.json.
 */
public class AddressModel {

    /**
     * Set only after a complete parse, so a failed read leaves it null and the next call tries
     * again.
     */
    private static AddressModel instance;

    public List<Province> provinces;

    public static synchronized AddressModel getInstance() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(Utils.getApp().getResources().openRawResource(R.raw.address), "UTF-8")) {
                AddressModel model = new AddressModel();
                model.provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
                }.getType());
                instance = model;
            } catch (IOException e) {
                throw new IllegalStateException("address data unreadable", e);
            }
        }
        return instance;
    }

    /**
     * Province, city and district as one text; a municipality's city is not repeated.
     */
    public String getAddress(String province, String city, String district) {
        // city must not be null. For example, province "A", city "A" and district "D" give "AD",
        // while city "B" gives "ABD".
        return province + (city.equals(province) ? "" : city) + district;
    }

    public String getFullAddress(String province, String city, String district, String street) {
        return getAddress(province, city, district) + street;
    }

    /**
     * @return the province of that name, or null
     */
    public Province getProvince(String name) {
        for (Province province : provinces) {
            if (province.name.equals(name)) {
                return province;
            }
        }
        return null;
    }

    public static class Province {
        public String name;
        public String code;
        public List<City> cities;

        /**
         * @return the city of that name in this province, or null
         */
        public City getCity(String name) {
            for (City city : cities) {
                if (city.name.equals(name)) {
                    return city;
                }
            }
            return null;
        }
    }

    public static class City {
        public String name;
        public String code;
        public List<District> districts;

        public String getCityCode() {
            return code;
        }

        /**
         * District names are unique in the data, so one is found by name alone.
         *
         * @return the district of that name, or null
         */
        public static District getDistrict(String name) {
            // Goes through getInstance, so it needs no model reference and may trigger the first
            // load. With duplicate names, the first match in province, city, district order wins.
            for (Province province : getInstance().provinces) {
                for (City city : province.cities) {
                    for (District district : city.districts) {
                        if (district.name.equals(name)) {
                            return district;
                        }
                    }
                }
            }
            return null;
        }
    }

    public static class District {
        public String name;
        public String code;

        public String getDistrictCode() {
            return code;
        }
    }
}
