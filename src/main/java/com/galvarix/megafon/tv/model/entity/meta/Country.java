/*
 * Country with a domestic flag read from JSON and an excluded flag set only in code; equality and
 * hashing add the excluded flag to those of the base item.
 */
package com.galvarix.megafon.tv.model.entity.meta;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Country extends MetaInfoItem {

    @JsonProperty
    private boolean domestic;

    private boolean mExcluded;


    public Country() { }

    public Country(int id, String name, String displayName, boolean isExcluded) {
        super(id, name, displayName);
        mExcluded = isExcluded;
    }

    public boolean isDomestic() {
        return domestic;
    }

    public boolean isExcluded() {
        return mExcluded;
    }

    public void setExcluded(boolean isExcluded) {
        mExcluded = isExcluded;
    }

    @Override
    public boolean equals(Object o) {
        // Two countries that are equal in their base fields but differ in exclusion are unequal.
        return super.equals(o) && isExcluded() == ((Country)o).isExcluded();
    }

    @Override
    public int hashCode() {
        // Folds the flag in so that equal countries keep equal hashes.
        return super.hashCode() * 31 + (mExcluded ? 1 : 0);
    }
}
