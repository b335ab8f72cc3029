/*
 * Filter set for one content kind: genres for that kind, countries, years from the metadata
 * minimum to the current year, then the two rating filters.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind

import org.joda.time.DateTime

class PackageFilterSet(
    contentKind: ContentKind,
    analyticsName: String,
) : FilterSet("PackageFilterSet", analyticsName) {

    /**
     * These filters are not kept in fields, so callers reach them only through filterParams.
     */
    init {
        GenreFilter(MetadataManager.get().getGenresForFilter(contentKind)).apply { addFilterParam(this) }
        CountryFilter(MetadataManager.get().countriesForFilter).apply { addFilterParam(this) }
        YearFilter(MetadataManager.get().moviesFilterMinYear, DateTime.now().year).apply { addFilterParam(this) }
        addFilterParam(KinopoiskFilter())
        addFilterParam(ImdbFilter())
    }
}
