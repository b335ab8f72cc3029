/*
 * Fetches an lpdid over HTTP and caches it in private SharedPreferences. updateLpdid returns at
 * once if a value is already stored. Otherwise it rewrites the configured URL, calls it on the IO
 * dispatcher through a Retrofit interface and stores the returned value. getLpdid only reads that
 * cache, so it returns null until an update has succeeded.
 */
package ru.welsavia.channelone.tv1player.providers

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

import ru.welsavia.channelone.tv1player.api.entries.Lpdid
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.await

internal object AdFoxProvider {

    suspend fun updateLpdid(context: Context, adfoxGetIdUrl: String?, httpClient: Retrofit) {
        // Any stored value ends the call before network work, so the request runs only while the
        // key is absent.
        getLpdidFromStorage(context)?.also { return }
        withContext(Dispatchers.IO) {
            if (adfoxGetIdUrl.isNullOrEmpty()) return@withContext
            val api = httpClient.create(AdApi::class.java)
            try {
                // A null call, response or value leaves storage unchanged; exceptions are logged
                // and swallowed.
                api.getLpdid(buildLpdidRequestUrl(adfoxGetIdUrl))?.await()?.value?.also {
                    putLpdidToStorage(context, it)
                }
            } catch (e: Exception) {
                Loggi.e(LOG_TAG, e)
            }
        }
    }

    fun getLpdid(context: Context): String? {
        return getLpdidFromStorage(context)
    }

    private fun putLpdidToStorage(context: Context, lpdid: String?) {
        context
            .getSharedPreferences(LPDID_SP_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(LPDID_SP_KEY, lpdid)
            .apply()
    }

    private fun getLpdidFromStorage(context: Context): String? {
        return context
            .getSharedPreferences(LPDID_SP_NAME, Context.MODE_PRIVATE)
            .getString(LPDID_SP_KEY, null)
    }

    private fun buildLpdidRequestUrl(adfoxGetIdUrl: String): String {
        // Turns a t=xml parameter after ? or & into t=json, and fills every {{rand}} placeholder,
        // case-insensitively, with one random number.
        val random = Mustache.randomU32Int
        return adfoxGetIdUrl
            .replace("([?|&])t=xml".toRegex(), "$1t=json")
            .replace("{{rand}}", random.toString(), ignoreCase = true)
    }

    private const val LOG_TAG = "ADFOX_PROVIDER"

    private const val LPDID_SP_NAME = "adfox_prefs"

    private const val LPDID_SP_KEY = "lpdid"

    private interface AdApi {

        @GET
        fun getLpdid(@Url url: String): Call<Lpdid>?
    }
}
