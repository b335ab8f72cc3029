/*
 * JSON model of a titled set of content view models, read from packages_list.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;

import java.io.Serializable;
import java.util.List;

public class PersonalOfferSet implements Serializable, Entity {
    @JsonProperty private String title;
    @JsonProperty("packages_list") private List<ContentViewModel> contentList;

    public String getTitle() {
        return title;
    }

    public List<ContentViewModel> getContentList() {
        return contentList;
    }
}
