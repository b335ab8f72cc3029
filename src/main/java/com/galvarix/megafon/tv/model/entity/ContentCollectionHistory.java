package com.galvarix.megafon.tv.model.entity;

/**
 * Collection deserialized for the "history" style.
 */
public class ContentCollectionHistory extends ContentCollection {
}
