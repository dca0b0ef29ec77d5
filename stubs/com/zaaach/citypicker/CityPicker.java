// Stand-in for CityPicker (com.zaaach.citypicker; not served by Maven Central).
package com.zaaach.citypicker;

import com.zaaach.citypicker.model.LocatedCity;

/** Takes the located city and its locate state (132 = located) for the picker to offer. */
public class CityPicker {

    private static final CityPicker INSTANCE = new CityPicker();

    private LocatedCity locatedCity;
    private int locateState;

    public static CityPicker getInstance() {
        return INSTANCE;
    }

    public void locateComplete(LocatedCity location, int state) {
        // Only stored; CityPicker passes them to its open picker dialog, which shows the located
        // city.
        locatedCity = location;
        locateState = state;
    }
}
