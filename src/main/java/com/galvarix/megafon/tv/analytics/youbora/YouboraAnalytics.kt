/*
 * Builds a new Youbora plugin options object with the configured account code, and uses the
 * household id as username or an empty string when none exists.
 */
package com.galvarix.megafon.tv.analytics.youbora

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.npaw.youbora.lib6.plugin.Options

object YouboraAnalytics {

    fun getOptions(): Options {
        with(Options()) {
            accountCode = AppInstance.getConfig().youboraAccount
            username = UserProfileManager.get().household?.id ?: ""
            return this
        }
    }

}
