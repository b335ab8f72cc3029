// Stands in for FragNav's UniqueTabHistoryStrategy: back at a tab's root returns to the tab visited before.
package com.ncapdevi.fragnav.tabhistory

import com.ncapdevi.fragnav.FragNavSwitchController

class UniqueTabHistoryStrategy(internal val fragNavSwitchController: FragNavSwitchController) {
    // Visited tabs, each once, the current one last.
    internal val history = ArrayList<Int>()

    internal fun onSwitch(index: Int) {
        history.remove(index)
        history.add(index)
    }
}
