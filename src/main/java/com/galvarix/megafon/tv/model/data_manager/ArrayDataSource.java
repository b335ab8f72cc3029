/*
 * Contract for a list source that loads data into a list, reports changes to an attached consumer
 * and supports item lookup, reload and stop. LoadTrigger is an empty marker class that
 * implementations can place among the items.
 */
package com.galvarix.megafon.tv.model.data_manager;

public interface ArrayDataSource {
    void initWithConsumer(ArrayDataConsumer consumer);
    void deinit();
    int getItemCount();
    Object getItem(int position);
    void stop();
    void reloadContent();
    void refreshData();
    void loadData();
    void setLoadTrigger(LoadTrigger loadTrigger);
    boolean isDataFiltered();
    boolean isLoadFinished();
    boolean isEmpty();
    int getItemPosition(Object item);

    class LoadTrigger {}

}
