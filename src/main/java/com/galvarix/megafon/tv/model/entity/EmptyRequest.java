package com.galvarix.megafon.tv.model.entity;

/**
 * Request without body
 */
public final class EmptyRequest implements Entity {
}
