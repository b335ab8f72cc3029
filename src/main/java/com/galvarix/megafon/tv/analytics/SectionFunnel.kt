/*
 * Top-level app sections as screen funnel labels; because each is a ScreenFunnel, any of them can
 * be the parent of a SectionCollection. Content-kind variants build their label from the kind's
 * plural name, passing true for the preview labels and false for the per-type lists.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.model.entity.content.ContentKind

sealed class SectionFunnel(value: String) : ScreenFunnel(value) {

    object Main : SectionFunnel("Новое и лучшее")

    object Movies : SectionFunnel("Фильмы")

    object Series : SectionFunnel("Сериалы")

    object Kids : SectionFunnel("Детям")

    object Sport : SectionFunnel("Спорт")

    data class TV(private val suffix: String) :
        SectionFunnel("ТВ / $suffix")

    object Packages : SectionFunnel("Пакеты")

    data class FavoritesPreview(val previewType: ContentKind) :
        SectionFunnel("Моё / Избранное / ${previewType.toStringPlural(true)}")

    data class FavoriteType(val type: ContentKind) :
        SectionFunnel("Моё / Избранные ${type.toStringPlural(false)}")

    data class PurchasesPreview(val previewType: ContentKind) :
        SectionFunnel("Моё / Оплаченное / ${previewType.toStringPlural(true)}")

    /**
     * Shares its name with the analytics PurchaseType enum; inside SectionFunnel, the short name
     * refers to this class.
     */
    data class PurchaseType(val type: ContentKind) :
        SectionFunnel("Моё / Оплаченные ${type.toStringPlural(false)}")

    data class HistoryPreview(val previewType: ContentKind) :
        SectionFunnel("Моё / История / ${previewType.toStringPlural(true)}")
}
