/*
 * Link styles; history is the only value defined.
 */
package com.galvarix.megafon.tv.model.entity;

public enum LinkStyle {
    history
}
