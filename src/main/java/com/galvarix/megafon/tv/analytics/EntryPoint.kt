/*
 * Names the screen or block from which the user reached content, and each one carries the string
 * reported as its analytics value. It is Serializable so it can travel alongside EcommerceProduct.
 */
package com.galvarix.megafon.tv.analytics

import java.io.Serializable

sealed class EntryPoint(val value: String): Serializable {
	object MyFavorites: EntryPoint("Избранное")
	object MyPurchases: EntryPoint("Оплаченное")

	object Banner: EntryPoint("Banner")
	object SimilarContent: EntryPoint("Блок “Похожие”")
	object PackageDetails: EntryPoint("Карточка пакета")

	object Search: EntryPoint("Поиск")
	object SportSection: EntryPoint("Спорт")
	object TvSchedule: EntryPoint("Расписание")
	object TvSection: EntryPoint("ТВ")

	/**
	 * The value puts a fixed prefix before the collection name. Equality and hash use only name,
	 * so two instances for the same collection compare equal.
	 */
	class CollectionDetails(val name: String): EntryPoint("Подборка $name") {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is CollectionDetails) return false

			if (name != other.name) return false

			return true
		}

		override fun hashCode(): Int {
			return name.hashCode()
		}

		override fun toString(): String {
			return "CollectionDetails(name=$name)"
		}
	}

	object Other: EntryPoint("Другое")
}
