package com.galvarix.megafon.tv.model.entity.content;

public interface IRateable {

    String getId();

    Integer getUserRating();

    void setUserRating(Integer userRating);

    default boolean isRated() {
        return getUserRating() != null;
    }

    /**
     * A stored rating of -1 marks that rating was skipped.
     */
    default boolean isRateSkipped() {
        return getUserRating() == -1;
    }
}
