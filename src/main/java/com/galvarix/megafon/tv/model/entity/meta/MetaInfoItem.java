/*
 * Holds a catalogue metadata entry read from JSON (id, name, alias, filter-visibility flag) plus a
 * display name that is only set through constructors or setDisplayName. getDisplayName falls back
 * to name whenever no display name is set, and equals, toString and the copy constructors all rely
 * on that fallback. Equality covers class, id, name and effective display name, while the hash
 * covers class, id and name.
 */
package com.galvarix.megafon.tv.model.entity.meta;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaInfoItem implements Entity, IMetaInfoItem, Serializable {
    @JsonProperty
    private int id;
    @JsonProperty
    private String name;
    @JsonProperty("show_in_filters")
    private boolean shownInFilters;
    @JsonProperty
    private String alias;

    /**
     * Has no JSON annotation; while it is null, getDisplayName returns name instead.
     */
    private String displayName;

    @SuppressWarnings("unused") // for json deserialization
    public MetaInfoItem() {
    }

    /**
     * Copies the raw field, so a null display name stays null and keeps falling back to the source
     * item's name.
     */
    public MetaInfoItem(MetaInfoItem item) {
        this(item.id, item.name, item.displayName);
    }

    public MetaInfoItem(MetaInfoItem item, String displayName) {
        this(item.id, item.name, displayName);
    }

    /**
     * For example, new MetaInfoItem(5, "Drama") both names and displays as "Drama".
     */
    public MetaInfoItem(int id, String name) {
        this(id, name, name);
    }

    public MetaInfoItem(int id, String name, String displayName) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String getDisplayName() {
        return (displayName != null) ? displayName : name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isShownInFilters() {
        return shownInFilters;
    }

    @Override
    public boolean equals(Object obj) {
        // Needs the exact same runtime class, so a subclass instance never equals a base instance;
        // alias and shownInFilters are ignored.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MetaInfoItem other = (MetaInfoItem) obj;
        return this.getId() == other.getId() &&
                this.getName().equals(other.getName()) &&
                this.getDisplayName().equals(other.getDisplayName());
    }

    /**
     * Display name is left out of the hash, so items that equals accepts (same class, id, name)
     * still hash alike.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.getClass().getSimpleName().hashCode();
        result = 31 * result + this.id;
        result = 31 * result + this.name.hashCode();
        return result;
    }

    @Override
    public String getIdString() {
        return Integer.toString(getId());
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
