/*
 * An id and name pair read from JSON, with unknown fields ignored. It is exposed through the
 * meta-info interface, with the id as the id string and the name as the display name.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.meta.IMetaInfoItem;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterPackageItem implements IMetaInfoItem, Entity, Serializable {
    @JsonProperty
    private String id;
    @JsonProperty
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getIdString() {
        return getId();
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    /**
     * Equal when the classes match and both id and name are equal. This instance's id and name
     * must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FilterPackageItem another = (FilterPackageItem) o;
        return getId().equals(another.getId()) && getName().equals(another.getName());
    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31 * idHash + nameHash, with a null field counting as 0.
        int result = id != null ? id.hashCode() : 0;
        return 31 * result + (name != null ? name.hashCode() : 0);
    }
}
