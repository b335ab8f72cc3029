/*
 * Finds Chromecast devices on the local network with a repeating IO coroutine: it restarts
 * discovery, waits, then reads the found devices keyed by name. When the set of names differs from
 * the previous scan, the stored map is replaced and the registered listener gets a copy of the
 * devices on the main thread. isAvailableDevices reads that map. stop cancels the discovery and
 * stream jobs and halts discovery on an IO coroutine.
 */
package ru.welsavia.channelone.tv1player.cast

import su.litvak.chromecast.api.v2.ChromeCast
import su.litvak.chromecast.api.v2.ChromeCasts
import java.net.InetAddress
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.api.entries.CafSender
import ru.welsavia.channelone.tv1player.util.Loggi

class ChromeCastService(private val cafSender: CafSender) : CoroutineScope {

    companion object {
        /**
         * Each cycle takes about 15 s: 5 s waiting for discovery results plus a 10 s pause.
         */
        private const val CHROMECAST_DISCOVERY_UPDATE_PERIOD = 10000L
        private const val CHROMECAST_DISCOVERY_TIMEOUT = 5000L
    }

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Replaced as a whole after a scan and never changed in place.
     */
    private var devicesByName = hashMapOf<String, ChromeCast>()

    private var onDeviceListChangedListener: ((List<ChromeCast>) -> Unit)? = null
    private var chromeCastDiscoveryJob: Job? = null
    private var chromeCastStreamJob: Job? = null

    var isStreaming = false
        private set

    fun startDiscovery(deviceIpAddress: InetAddress) {
        // Periodically rescans the network and notifies the listener when the set of device names changes
        chromeCastDiscoveryJob = launch(Dispatchers.IO) {
            while (isActive) {
                try {
                    ChromeCasts.restartDiscovery(deviceIpAddress)

                    delay(CHROMECAST_DISCOVERY_TIMEOUT)

                    try {
                        val newDevicesByName = hashMapOf<String, ChromeCast>()
                        ChromeCasts.get().forEach { chromeCast ->
                            newDevicesByName[chromeCast.name] = chromeCast
                        }

                        val newDeviceNames = newDevicesByName.keys
                        val deviceNames = devicesByName.keys

                        // Only names are compared, so a different device under an unchanged name
                        // is neither stored nor reported.
                        if (newDeviceNames != deviceNames) {
                            devicesByName = newDevicesByName
                            withContext(Dispatchers.Main) {
                                onDeviceListChangedListener?.invoke(ArrayList(devicesByName.values))
                            }
                        }
                    } catch (e: Exception) {
                        Loggi.e("CHROMECAST_EXCEPTION", e)
                    }
                } catch (e: Exception) {
                    Loggi.e("CHROMECAST_EXCEPTION", e)
                }

                // The pause also runs after a failure, so errors do not cause back-to-back
                // retries.
                delay(CHROMECAST_DISCOVERY_UPDATE_PERIOD)
            }
        }
    }

    fun isAvailableDevices() = devicesByName.isNotEmpty()

    fun onDeviceListChanged(listener: (List<ChromeCast>) -> Unit) {
        this.onDeviceListChangedListener = listener
    }

    fun stop() {
        isStreaming = false
        chromeCastDiscoveryJob?.cancel()
        chromeCastStreamJob?.cancel()

        // The stopDiscovery call runs on a new coroutine under the shared job, which stop does not
        // cancel.
        launch(Dispatchers.IO) {
            ChromeCasts.stopDiscovery()
        }
    }
}
