/*
 * A deep link to a collection, checked by requesting that collection's details by alias, kind and
 * query from the BMP API.
 */
package com.galvarix.megafon.tv.misc.deep_links

import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import retrofit2.Call

data class CollectionDetailsDeepLink(
    val collectionAlias: String,
    val referrerScreen: String?,
    val kind: String?,
    val query: String?
) : DeepLink() {
    override fun getType() = DeepLinkScreenType.CollectionDetails
    /**
     * referrerScreen is not part of this request.
     */
    override fun makeValidationCall(): Call<*> = BmpRestClient.getApi().getCollectionDetails(collectionAlias, kind, query)
}
