/*
 * Reports the legacy type and subtype of the active network to a callback. It is triggered when
 * connectivity capabilities change or the cellular service state changes. register() adds a
 * ConnectivityManager callback for a default request and, by API level, either a TelephonyCallback
 * or a deprecated PhoneStateListener. unregister() removes the same instances. Every signal goes
 * through onNetworkTypeUpdated, which reads activeNetworkInfo and posts the values on the main
 * thread.
 */
package com.galvarix.megafon.tv.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class NetworkTypeObserver(
    private val context: Context,
    private val onNetworkTypeChanged: (type: Int?, subtype: Int?) -> Unit
) {
    /**
     * SupervisorJob keeps one failing delivery from cancelling later launches in this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            onNetworkTypeUpdated()
        }
    }

    // Only available on Android 12 (API 31) and newer; null otherwise
    private val telephonyCallback: TelephonyCallback? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            object : TelephonyCallback(), TelephonyCallback.ServiceStateListener {
                override fun onServiceStateChanged(serviceState: ServiceState) =
                    onNetworkTypeUpdated()
            }
        } else {
            null
        }
    }

    private val telephonyListener = object : PhoneStateListener() {
        @Suppress("DEPRECATION")
        override fun onServiceStateChanged(serviceState: ServiceState?) = onNetworkTypeUpdated()
    }

    fun register() {
        connectivityManager?.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and newer the lazy value is never null, so this return only satisfies the
            // nullable type.
            val callback = telephonyCallback ?: return
            // The main executor delivers service-state changes on the main thread.
            telephonyManager?.registerTelephonyCallback(context.mainExecutor, callback)
        } else {
            @Suppress("DEPRECATION")
            telephonyManager?.listen(telephonyListener, PhoneStateListener.LISTEN_SERVICE_STATE)
        }
    }

    fun unregister() {
        connectivityManager?.unregisterNetworkCallback(networkCallback)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Mirrors register(): the API 31 path must remove the same TelephonyCallback that
            // register() added.
            telephonyManager?.unregisterTelephonyCallback(telephonyCallback ?: return)
        } else {
            @Suppress("DEPRECATION")
            telephonyManager?.listen(telephonyListener, PhoneStateListener.LISTEN_NONE)
        }
    }

    /**
     * When there is no active network, nothing is reported.
     */
    private fun onNetworkTypeUpdated() {
        @Suppress("DEPRECATION")
        val info = connectivityManager?.activeNetworkInfo ?: return

        // Type and subtype are read from info inside the launched block, which runs on
        // Dispatchers.Main, so the callback always runs on the main thread even when the network
        // callback fires on another thread.
        coroutineScope.launch { onNetworkTypeChanged(info.type, info.subtype) }
    }

    /**
     * Looked up on each access. A null service makes register() and unregister() skip it.
     */
    private val connectivityManager: ConnectivityManager?
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val telephonyManager: TelephonyManager?
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
}
