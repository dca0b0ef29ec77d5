/*
 * Shows a dialog of three side-by-side wheels chained province to city to district, where each
 * wheel's list comes from the entry selected on the wheel before it. onCreateDialog builds the
 * wheels, puts the initial names from setInitialAddress on them, then listens for changes. A new
 * province refills cities and districts from their first entries, and a new city refills
 * districts. The picker values double as indexes into the AddressModel lists, and the selected*
 * helpers turn them back into entries when the user confirms.
 */
package com.pellemex.enterprise.util.city.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.pellemex.enterprise.ui.register.RegisterInfoActivity;
import com.pellemex.enterprise.util.city.model.AddressModel;

import java.util.List;

/**
 * Picks province, city and district from AddressModel and hands the names to the listener (no street).
 */
public class AddressPickerDialog extends DialogFragment {

    private RegisterInfoActivity.AddressSelectListener listener;
    /**
     * The initial names are kept until onCreateDialog reads them, so setInitialAddress must be
     * called before the dialog is shown.
     */
    private String province;
    private String city;
    private String district;

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public void setAddressSelectListener(RegisterInfoActivity.AddressSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The names to show first; unknown or null names start at the first entry.
     */
    public void setInitialAddress(String province, String city, String district, String street) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        provincePicker = new NumberPicker(getActivity());
        cityPicker = new NumberPicker(getActivity());
        districtPicker = new NumberPicker(getActivity());
        // Width 0 with weight 1 makes the three wheels share the row equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        root.addView(provincePicker, params);
        root.addView(cityPicker, params);
        root.addView(districtPicker, params);

        List<AddressModel.Province> provinces = AddressModel.getInstance().provinces;
        String[] names = new String[provinces.size()];
        // Index 0 stays when no name matches; with repeated names the last match wins, since the
        // loop does not stop.
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).name;
            if (names[i].equals(province)) {
                selected = i;
            }
        }
        // The province wheel must hold its value before fillCities, which reads it through
        // selectedProvince.
        fill(provincePicker, names, selected);
        fillCities(city, district);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Null initial names put the city and district wheels back on their first entries.
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setTitle("选择地址")
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Reads the wheels' current values at click time; the street argument
                            // is always empty.
                            listener.onAddressSelected(selectedProvince().name, selectedCity().name,
                                    selectedCity().districts.get(districtPicker.getValue()).name, "");
                        }
                    }
                })
                .create();
    }

    /**
     * Wheel value and list index agree because fill lists the names in the model's order starting
     * from 0.
     */
    private AddressModel.Province selectedProvince() {
        return AddressModel.getInstance().provinces.get(provincePicker.getValue());
    }

    private AddressModel.City selectedCity() {
        return selectedProvince().cities.get(cityPicker.getValue());
    }

    /**
     * Refills the city wheel for the current province and then the districts, keeping a matching
     * initial city or district when one is given.
     */
    private void fillCities(String initialCity, String initialDistrict) {
        List<AddressModel.City> cities = selectedProvince().cities;
        String[] names = new String[cities.size()];
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
            if (names[i].equals(initialCity)) {
                selected = i;
            }
        }
        fill(cityPicker, names, selected);
        // Runs after the city wheel is set, so selectedCity sees the new value.
        fillDistricts(initialDistrict);
    }

    private void fillDistricts(String initialDistrict) {
        List<AddressModel.District> districts = selectedCity().districts;
        String[] names = new String[districts.size()];
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).name;
            if (names[i].equals(initialDistrict)) {
                selected = i;
            }
        }
        fill(districtPicker, names, selected);
    }

    private static void fill(NumberPicker picker, String[] names, int selected) {
        // The old names go first, or a shorter list would not fit the old range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // The range runs from 0 to length minus 1, one value per name; for example, 3 names give
        // values 0, 1 and 2.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(selected);
        // Turned off so the wheel stops at the first and last names instead of looping.
        picker.setWrapSelectorWheel(false);
    }
}
