package com.galvarix.megafon.tv

import android.content.Context
import android.content.Intent

/**
 * The launcher activity named in the manifest. The splash screen itself lives in the base class.
 */
class SplashActivity : com.galvarix.megafon.tv.refactored.ui.splash.SplashActivity() {

    companion object {
        @JvmStatic
        fun buildIntent(context: Context): Intent = Intent(context, SplashActivity::class.java)

        /**
         * Carries the push's "push_id" and "link" over as the extras the splash reads. A missing
         * value is left out, since the splash takes any "link" extra present as the link to open.
         */
        @JvmStatic
        fun buildPushMessageIntent(context: Context, data: Map<String, String>): Intent {
            val intent = buildIntent(context)
            data["push_id"]?.let { intent.putExtra("push_id", it) }
            data["link"]?.let { intent.putExtra("link", it) }
            return intent
        }
    }
}
