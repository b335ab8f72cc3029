/*
 * A ContentViewModel subtype for recently watched items, built from an existing view model through
 * the parent constructor and adding no state of its own.
 */
package com.galvarix.megafon.tv.model.entity;

import com.galvarix.megafon.tv.model.entity.content.BaseContent;

public class RecentWatchedContentViewModel<T extends BaseContent> extends ContentViewModel<T> {
    public RecentWatchedContentViewModel(ContentViewModel<T> otherContentViewModel) {
        super(otherContentViewModel);
    }

}
