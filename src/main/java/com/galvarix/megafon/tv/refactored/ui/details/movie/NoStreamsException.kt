/*
 * Signals that no downloadable stream came back, keeping any popup from the response.
 */
package com.galvarix.megafon.tv.refactored.ui.details.movie

import com.galvarix.megafon.tv.model.entity.dialogs.Popup

data class NoStreamsException(val popup: Popup?) : Exception("No streams available for download")
