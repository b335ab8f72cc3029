/*
 * Content carrying genre ids from the "genres" JSON field. The list starts empty and the setter
 * turns null into an empty list, so getGenreIds returns a list. Diffing adds the genre list to the
 * base comparison.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentWithGenre extends BaseContent {

    @JsonProperty(value = "genres")
    private List<Integer> genreIds = new ArrayList<>();

    public ContentWithGenre() {

    }

    public ContentWithGenre(ContentKind kind, String id) {
        super(kind, id);
    }

    public ContentWithGenre(BaseContent baseContent) {
        // Copies only kind and id; the genre list starts empty.
        super(baseContent.getKind(), baseContent.getId());
    }

    @JsonProperty(value = "genres")
    public List<Integer> getGenreIds() {
        return genreIds;
    }

    @JsonProperty(value = "genres")
    public void setGenreIds(List<Integer> genreIds) {
        // Replaces null with a new empty list.
        if (genreIds == null) {
            genreIds = new ArrayList<>();
        }
        this.genreIds = genreIds;
    }

    @Override
    public boolean isContentsTheSame(Object otherObject) {
        ContentWithGenre otherContent = (ContentWithGenre)otherObject;
        // The super call casts the argument first; the genre lists are then compared through
        // CommonUtils.equals.
        return super.isContentsTheSame(otherObject) && (CommonUtils.equals(genreIds, otherContent.genreIds));
    }
}
