/*
 * Favourites section made of a total count and an item list, bound to the JSON keys "count" and
 * "packages". The factory builds one from items that are already converted.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FavoritesSectionCollection<T> implements Entity {
    @JsonProperty("count")
    private int count;
    @JsonProperty("packages")
    private List<T> packages;

    @JsonProperty("packages")
    public List<T> getItems() {
        return packages;
    }

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    /**
     * Keeps the passed list itself and the count as given, with no check that the two agree.
     */
    public static <T> FavoritesSectionCollection<T> fromPackages(List<T> packages, int count) {
        FavoritesSectionCollection<T> collection =  new FavoritesSectionCollection<>();
        collection.count = count;
        collection.packages = packages;
        return collection;
    }
}
