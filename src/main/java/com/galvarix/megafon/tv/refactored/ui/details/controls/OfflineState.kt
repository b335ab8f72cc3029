/*
 * The offline download states the offline button can show; the progress and series states carry
 * the numbers its label formats.
 */
package com.galvarix.megafon.tv.refactored.ui.details.controls

sealed class OfflineState {
    object Disabled : OfflineState()
    object Default : OfflineState()
    class ProgressMovie(val progress: Int) : OfflineState()
    class ProgressSeries(val progress: Int, val filesCount: Int) : OfflineState()
    object Paused : OfflineState()
    object Error : OfflineState()
    object CompleteMovie : OfflineState()
    class CompleteSeries(val filesCount: Int) : OfflineState()
}
