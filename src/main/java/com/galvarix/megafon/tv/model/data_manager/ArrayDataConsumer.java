/*
 * Callbacks a list source uses to report changed, inserted or removed items as a start position
 * and a count.
 */
package com.galvarix.megafon.tv.model.data_manager;

public interface ArrayDataConsumer {
    void onItemRangeChanged(int itemPosition, int length);
    void onItemRangeInserted(int fromPosition, int length);
    void onItemRangeRemoved(int fromPosition, int length);

}
