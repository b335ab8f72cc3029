// Stand-in for the ad network SDK's in-stream request configuration (page id, category, parameters).
package com.yandex.mobile.ads.instream

class InstreamAdRequestConfiguration(
    val pageId: String,
    val category: String? = null,
    val parameters: Map<String, String> = emptyMap()
)
