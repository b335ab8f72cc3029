/*
 * Numbers product dimensions, taking the TV index on television devices; tvValue defaults to
 * mobileValue.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.utils.AppUtils

enum class ProductDimension(mobileValue: Int, tvValue: Int = mobileValue) {
    SeasonName(15), ProgramName(27), InPackage(28);

    val value = if (AppUtils.isTelevision()) tvValue else mobileValue
}
