package com.galvarix.megafon.tv.model.entity;

/**
 * Response without body
 */
public final class EmptyResponse implements Entity {
}
