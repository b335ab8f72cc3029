/*
 * Supplies an icon value for the tab page at a given position.
 */
package com.galvarix.megafon.tv.app.main.adapter;

public interface ITabWithIconAdapter {
    int getPageIcon(int position);
}
