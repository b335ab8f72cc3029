/*
 * Converts between dp and pixels with the system display density, truncating toward zero.
 */
package com.galvarix.megafon.tv.refactored.extension

import android.content.res.Resources

val Int.toDp
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.toPx
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
