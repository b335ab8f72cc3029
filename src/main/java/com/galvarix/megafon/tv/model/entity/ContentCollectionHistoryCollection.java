package com.galvarix.megafon.tv.model.entity;

/**
 * Collection deserialized for the "history_collection" style.
 */
public class ContentCollectionHistoryCollection extends ContentCollection implements FullWidthGridItem {
}
