/*
 * Builds flat, serializable product records for ecommerce analytics from several shapes of
 * content. Each `from` overload picks where the id, name and kind come from. It then turns genre
 * ids and country ids into display names through MetadataManager, drops any empty name and joins
 * the rest with commas. When a channel is known, the channel identifies the product and the
 * programme title goes into programName. None of these factories sets seasonName.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentDetails
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.ContentWithGenre
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.ProgramDetails
import com.galvarix.megafon.tv.model.entity.content.Series

import java.io.Serializable

/**
 * Product description used for ecommerce analytics events.
 */
data class EcommerceProduct(
	/*
	 * The unique ID (SKU) of the product.
	 */
	val id: String,
	/*
	 * The name of the product.
	 */
	val name: String,
	/*
	 * The type of product.
	 */
	val kind: ContentKind,
	/*
	 * A comma-separated list of genres associated with this content.
	 */
	val genres: String? = null,
	/*
	 * A comma-separated list of countries associated with this content.
	 */
	val countries: String? = null,
	/*
	 * @kind = Series, additional info
	 */
	val seasonName: String? = null,
	/*
	 * @kind = Program(TV), additional info
	 */
	val programName: String? = null,
) : Serializable {
	companion object {
		/**
		 * Placeholder with an empty id, an empty name and Unknown kind, returned when there is no
		 * content to describe.
		 */
		fun stub() = EcommerceProduct(id = "", name = "", kind = ContentKind.Unknown)

		@JvmStatic
		fun from(baseContent: BaseContent?): EcommerceProduct {
			// Null content gives the stub instead of throwing, so callers may pass content that is
			// possibly missing.
			if(baseContent == null) return stub()

			val id = baseContent.id
			val name = baseContent.name
			val kind = baseContent.kind

			// Unlike the other overloads, a programme keeps its own id and name here, and that
			// name is also copied into programName.
			val programName = if(baseContent.kind == ContentKind.Programme) baseContent.name else null

			// Genre names are looked up with the content's own kind. Ids whose name comes back
			// empty are dropped: ids [a, b] resolving to "X" and "" give "X". If every name is
			// empty the result is "", not null. Null genreIds give null.
			val genres = if(baseContent is ContentWithGenre)
				baseContent.genreIds?.mapNotNull {
					val name = MetadataManager.get().getGenreName(baseContent.kind, it)
					if(name.isNotEmpty()) name else null
				}?.joinToString(",")
			else
				null

			// Only Movie and Series carry country ids, so every other kind leaves countries null.
			val countryIds = when(baseContent) {
				is Movie -> baseContent.countryIds
				is Series -> baseContent.countryIds
				else -> null
			}

			val countries = countryIds?.mapNotNull {
				val name = MetadataManager.get().getCountryName(it)
				if(name.isNotEmpty()) name else null
			}?.joinToString(",")

			return EcommerceProduct(id, name, kind, genres = genres, countries = countries, programName = programName)
		}

		/**
		 * Use only for TV content
		 */
		@JvmStatic
		fun from(channelId: String, channelName: String, programName: String?)
			= EcommerceProduct(channelId, channelName, ContentKind.Channel, programName = programName)

		@JvmStatic
		fun from(vm: ContentViewModel<*>): EcommerceProduct {
			// A present channel supplies id, name and kind, and the content title then becomes
			// programName. Without a channel, the content describes itself and programName stays
			// null.
			val id = vm.channel?.id ?: vm.content.id
			val name = vm.channel?.name ?: vm.content.name
			val kind = vm.channel?.kind ?: vm.content.kind

			val programName = if(vm.channel != null) vm.content.name else null

			// Genres and countries still come from the content, even when a channel supplies the
			// id.
			val genres = (vm.content as? ContentWithGenre)?.genreIds?.mapNotNull {
				val name = MetadataManager.get().getGenreName(vm.content.kind, it)
				if(name.isNotEmpty()) name else null
			}?.joinToString(",")

			val countryIds = when(val content = vm.content) {
				is Movie -> content.countryIds
				is Series -> content.countryIds
				else -> null
			}

			val countries = countryIds?.mapNotNull {
				val name = MetadataManager.get().getCountryName(it)
				if(name.isNotEmpty()) name else null
			}?.joinToString(",")

			return EcommerceProduct(id, name, kind, genres = genres, countries = countries, programName = programName)
		}

		fun from(details: ContentDetails<*>): EcommerceProduct =
			details.let { d ->
				val content = if (d is ProgramDetails) d.channel else d.baseContent

				// For ProgramDetails the channel replaces the base content. Genres and countries
				// are therefore resolved from the channel's type, while programName comes from the
				// details' own name.
				val id = content.id
				val name = content.name
				val kind = content.kind

				val programName = if(d is ProgramDetails) d.name else null

				val genres = (content as? ContentWithGenre)?.genreIds?.mapNotNull {
					val name = MetadataManager.get().getGenreName(content.kind, it)
					if(name.isNotEmpty()) name else null
				}?.joinToString(",")

				val countryIds = when(content) {
					is Movie -> content.countryIds
					is Series -> content.countryIds
					else -> null
				}

				val countries = countryIds?.mapNotNull {
					val name = MetadataManager.get().getCountryName(it)
					if(name.isNotEmpty()) name else null
				}?.joinToString(",")

				EcommerceProduct(id, name, kind, genres = genres, countries = countries, programName = programName)
			}
	}
}
