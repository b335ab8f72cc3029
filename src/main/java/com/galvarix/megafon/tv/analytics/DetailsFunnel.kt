/*
 * Funnel labels for details screens; the similar-items funnels build their label from the title.
 */
package com.galvarix.megafon.tv.analytics

sealed class DetailsFunnel(value: String) : ScreenFunnel(value) {
    /**
     * For example, movieName "X" gives "Фильм / X / Похожие".
     */
    data class MovieSimilar(val movieName: String) : DetailsFunnel("Фильм / $movieName / Похожие")
    data class SeriesSimilar(val seriesName: String) : DetailsFunnel("Сериал / $seriesName / Похожие")

    object MixedPackage : DetailsFunnel("Пакет смешанный")
    object HistoryDetailed : DetailsFunnel("История")
}
