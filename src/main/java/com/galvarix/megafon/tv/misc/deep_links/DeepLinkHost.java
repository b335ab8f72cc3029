/*
 * Lists deep-link host names as enum constants, including an unknown entry.
 */
package com.galvarix.megafon.tv.misc.deep_links;

public enum DeepLinkHost {
    menu, content, register, auth, search, promocodes, profile, unknown
}
