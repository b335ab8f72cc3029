/*
 * Supplies the Cast framework's options; the receiver application ID is read from a string
 * resource, so changing the receiver means editing resources rather than code.
 */
package com.galvarix.megafon.tv.refactored.player.chromecast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.galvarix.megafon.tv.R

class CastOptionsProvider : OptionsProvider {
    /**
     * Returning null registers no session providers beyond the built-in Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? = null

    override fun getCastOptions(context: Context): CastOptions =
            CastOptions
                    .Builder()
                    .setReceiverApplicationId(context.getString(R.string.chromecast_receiver_application_id))
                    .build()

    companion object
}
