package com.galvarix.megafon.tv.market.lib;

/**
 * Android resource ID for a layout; code refers to it by name, not by value.
 */
public final class R$layout {
  public static final int view_item_tile_stub = 2131558975;
}
