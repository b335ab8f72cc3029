/*
 * Country that stands for several countries at once: its id string joins the member ids with
 * commas, so members with id strings "3" and "7" give "3,7".
 */
package com.galvarix.megafon.tv.model.entity.meta;

import android.text.TextUtils;

import java.util.ArrayList;

public class CountryGroup extends Country {

    private ArrayList<String> mCountries = new ArrayList<>();

    public CountryGroup(int id, String name, boolean isExcluded) {
        super(id, name, name, isExcluded);
    }

    public void clear() { mCountries.clear(); }

    /**
     * Stores only the id string; adding the same country twice lists it twice, and remove drops
     * one occurrence.
     */
    public void add(Country country) { mCountries.add(country.getIdString()); }

    public void remove(Country country) { mCountries.remove(country.getIdString()); }

    @Override
    public String getIdString() {
        return TextUtils.join(",", mCountries);
    }
}
