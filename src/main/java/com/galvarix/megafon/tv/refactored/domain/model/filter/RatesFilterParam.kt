/*
 * Groups the rating filters under one collection parameter. Its name and display name both come
 * from the filter_rate string, and its display value is empty.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper

class RatesFilterParam : CollectFilterParam() {

    override val name: String
        get() = ResHelper.getString(R.string.filter_rate)

    override val displayName: String
        get() = ResHelper.getString(R.string.filter_rate)

    override val displayValue: String
        get() = ""
}
