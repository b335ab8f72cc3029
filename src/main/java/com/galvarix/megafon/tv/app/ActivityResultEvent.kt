package com.galvarix.megafon.tv.app

import android.content.Intent

/**
 * An activity result, posted on the bus for the fragments and dialogs that wait for it.
 */
data class ActivityResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)
