/*
 * Formats a megabyte count as disk-space text for display.
 */
package com.galvarix.megafon.tv.refactored.ui.details.movie

import android.content.Context
import com.galvarix.megafon.tv.R

fun Int.mbToDiskSpace(ctx: Context): String {
    // Above 1024 uses gigabytes, so 2048 gives 2.0; exactly 1024 stays in megabytes.
    return if (this > 1024) ctx.getString(R.string.disc_space_gb, this / 1024.0) else ctx.getString(R.string.disc_space_mb, this)
}

@JvmName("mbToDiskSpaceOf") fun mbToDiskSpace(mb: Int, ctx: Context) = mb.mbToDiskSpace(ctx)
