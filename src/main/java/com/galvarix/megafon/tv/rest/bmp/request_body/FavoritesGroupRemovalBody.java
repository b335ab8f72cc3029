/*
 * Jackson body listing content kinds and package ids, sent as "kinds" and "package_ids"; both
 * lists start empty and only grow.
 */
package com.galvarix.megafon.tv.rest.bmp.request_body;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FavoritesGroupRemovalBody {

  @JsonProperty
  private List<ContentKind> kinds = new ArrayList<>();

  @JsonProperty("package_ids")
  private List<String> packageIds = new ArrayList<>();


  /**
   * Appends and keeps duplicates; a null collection makes addAll throw NullPointerException.
   */
  public void addKinds(Collection<ContentKind> collection) {
    kinds.addAll(collection);
  }

  public void addPackageIds(Collection<String> collection) {
    packageIds.addAll(collection);
  }

  public List<ContentKind> getKinds() {
    return kinds;
  }

  /**
   * Returns the live list, so changes to it go into the serialized body.
   */
  public List<String> getPackageIds() {
    return packageIds;
  }

}
