// Stands in for FragNav's FragNavSwitchController: how a history strategy asks for a tab switch.
package com.ncapdevi.fragnav

interface FragNavSwitchController {
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?)
}
