package com.galvarix.megafon.tv.model.entity;

/**
 * Marker interface for content objects those could be played offline.
 */
public interface IOfflineContent {
}
