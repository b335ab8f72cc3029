/*
 * Deprecated meta item keyed by a package id string, which is also what getIdString reports.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.meta.MetaInfoItem;

@Deprecated
public class PackageMetaItem extends MetaInfoItem {
    @JsonProperty("package_id")
    private String packageId;

    public PackageMetaItem() {
    }

    /**
     * Passes the hash of the package id to the parent as its numeric id, so pPackageId must be
     * non-null.
     */
    public PackageMetaItem(String pPackageId, String pName) {
        super(pPackageId.hashCode(), pName);
        packageId = pPackageId;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only if the parent's check passes and both package ids match. This object's
        // package id must be non-null.
        return super.equals(o)
                && getPackageId().equals(((PackageMetaItem) o).getPackageId());
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31
                + getPackageId().hashCode();
    }

    public String getPackageId() {
        return packageId;
    }

    @Override
    public String getIdString() {
        return getPackageId();
    }
}
